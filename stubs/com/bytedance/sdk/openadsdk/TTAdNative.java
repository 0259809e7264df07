// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the ad requester and its result callbacks.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadRewardVideoAd(String codeId, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

    void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener);

    void loadNativeAd(AdSlot slot, NativeAdListener listener);

    void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener);

    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis);

    /**
     * Every listener callback here defaults to an empty body, unlike the SDK, which declares them
     * abstract so an implementation must override each one.
     */
    interface RewardVideoAdListener {
        default void onError(int code, String message) { }
        default void onRewardVideoAdLoad(TTRewardVideoAd ad) { }
        default void onRewardVideoCached() { }
        default void onRewardVideoCached(TTRewardVideoAd ad) { }
    }

    interface FullScreenVideoAdListener {
        default void onError(int code, String message) { }
        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) { }
        default void onFullScreenVideoCached() { }
        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) { }
    }

    interface NativeAdListener {
        default void onError(int code, String message) { }
        default void onNativeAdLoad(List<TTNativeAd> ads) { }
    }

    interface NativeExpressAdListener {
        default void onError(int code, String message) { }
        default void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { }
    }

    interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) { }
        default void onSplashLoadFail(CSJAdError error) { }
        default void onSplashRenderSuccess(CSJSplashAd ad) { }
        default void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) { }
    }
}
