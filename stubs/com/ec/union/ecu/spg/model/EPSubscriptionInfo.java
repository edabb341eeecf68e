package com.ec.union.ecu.spg.model;

/**
 * Stand-in for the union SDK's subscription record (the SDK itself can't be had here). Times are
 * in milliseconds since the epoch.
 */
public class EPSubscriptionInfo {
    private final String mPayCode;
    private final long mPurchaseTime;
    private final long mExpirationDate;

    public EPSubscriptionInfo(String payCode, long purchaseTime, long expirationDate) {
        mPayCode = payCode;
        mPurchaseTime = purchaseTime;
        mExpirationDate = expirationDate;
    }

    public String getPayCode() {
        return mPayCode;
    }

    public boolean isSubsValid() {
        return mExpirationDate > System.currentTimeMillis();
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public long getExpirationDate() {
        return mExpirationDate;
    }

    @Override
    public String toString() {
        return "EPSubscriptionInfo{payCode=" + mPayCode + ", purchaseTime=" + mPurchaseTime
                + ", expirationDate=" + mExpirationDate + "}";
    }
}
