package com.ec.union.ad.sdk.platform;

/**
 * Stand-in for the ad SDK's load error (the SDK itself can't be had here).
 */
public class ECAdError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public ECAdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + mErrorCode + ", message=" + mErrorMessage + "}";
    }
}
