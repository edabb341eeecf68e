package com.ec.union.ecu.spg.model;

/**
 * Stand-in for the union SDK's pay request (the SDK itself can't be had here).
 */
public class PayInfo {
    private String mCpOrderId;
    private String mPayCode;

    public String getCpOrderId() {
        return mCpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public String getPayCode() {
        return mPayCode;
    }

    public void setPayCode(String payCode) {
        mPayCode = payCode;
    }
}
