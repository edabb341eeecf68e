package com.ec.union.ad.sdk.api;

/**
 * Stand-in for the ad SDK's ad types (the SDK itself can't be had here).
 */
public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
