package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

/**
 * Stand-in for the union SDK's subscription query listener (the SDK itself can't be had here).
 */
public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> epSubscriptionInfoList);

    void onFailure(String errMsg);
}
