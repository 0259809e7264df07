// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the requester used here: every request ends in "no fill" on a later main-thread turn.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Every load here reports "no fill" through the listener's failure callback on a later main-thread
 * turn, and both bidding-token lookups return null, whereas the SDK's requester fetches real ads.
 */
class NoFillAdManager implements TTAdManager, TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill";
    private final Handler main = new Handler(Looper.getMainLooper());

    NoFillAdManager(Context context) {
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return this;
    }

    @Override
    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return null;
    }

    @Override
    public String getBiddingToken(String codeId, boolean isExpress, int adType) {
        return null;
    }

    @Override
    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, NO_FILL_MSG)));
    }
}
