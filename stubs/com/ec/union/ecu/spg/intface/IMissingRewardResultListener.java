package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

/**
 * Stand-in for the union SDK's missing-order listener (the SDK itself can't be had here).
 */
public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo payResultInfo);

    void onFailure(String errMsg);
}
