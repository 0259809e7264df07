// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served): the callbacks of an interstitial ad.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() { }
    default void onADExposed() { }
    default void onADExposureFailed() { }
    default void onAdClick() { }
    default void onAdClose() { }
    default void onAdFailed(int code, String message) { }
    default void onNoAd(int code, String message) { }
    default void onAdCacheSuccess() { }
    default void onAdCacheFailed() { }
    default void onVideoDownloadSuccess() { }
    default void onVideoDownloadFailed() { }
    default void onLpClosed() { }
}
