package com.ec.union.ecu.spg.model;

/**
 * Stand-in for the union SDK's pay result (the SDK itself can't be had here).
 */
public class PaymentResultInfo {
    private final String mCpOrderId;
    private final String mPayCode;

    public PaymentResultInfo(String cpOrderId, String payCode) {
        mCpOrderId = cpOrderId;
        mPayCode = payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + mCpOrderId + ", payCode=" + mPayCode + "}";
    }
}
