package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/**
 * Stand-in for the union SDK's pay listener (the SDK itself can't be had here).
 */
public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo payResultInfo);

    void onFailure(String errMsg);

    void onCancel();
}
