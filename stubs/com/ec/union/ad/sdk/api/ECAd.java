package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ad SDK's ad object: no ad network is reached. A load makes the ad ready at
 * once, or fails with the code that a test set; a show reports the show, a reward video's reward
 * and the close of interstitials and videos through the listener. Everything is logged.
 */
public class ECAd {
    private static final String TAG = "ECAd";
    // Error code for the next load of any ad; 0 lets it succeed.
    private static int sNextLoadErrorCode;

    private final IECAdListener mListener;
    private final ECAdType mType;
    private boolean mReady;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        mListener = listener;
        mType = type;
        log("created");
    }

    // Test only: the next load fails with this code.
    public static void failNextLoad(int errorCode) {
        sNextLoadErrorCode = errorCode;
    }

    public void loadAd(String slotId) {
        log("loadAd " + slotId);
        int errorCode = sNextLoadErrorCode;
        sNextLoadErrorCode = 0;
        mReady = errorCode == 0;
        if (mReady) {
            mListener.onAdReady();
        } else {
            mListener.onAdFailed(new ECAdError(errorCode, "no ad loaded"));
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd(String slotId) {
        if (!mReady) {
            loadAd(slotId);
            if (!mReady) {
                return;
            }
        }
        log("showAd " + slotId);
        mListener.onAdShow();
        if (mType == ECAdType.REWARDVIDEO) {
            mListener.onAdReward();
        }
        // Banner and feed stay on screen; the others close after being watched.
        if (mType != ECAdType.BANNER && mType != ECAdType.FEED) {
            mReady = false;
            log("closed");
            mListener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged orientation=" + newConfig.orientation);
    }

    private void log(String message) {
        Log.i(TAG, mType + " " + message);
    }
}
