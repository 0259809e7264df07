// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): a loaded splash ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface CSJSplashAd {
    View getSplashView();
    void showSplashView(ViewGroup container);
    int getInteractionType();
    Map<String, Object> getMediaExtraInfo();
    void setDownloadListener(TTAppDownloadListener listener);
    void setSplashAdListener(SplashAdListener listener);
    void setSplashClickEyeListener(SplashClickEyeListener listener);
    void showSplashClickEyeView(ViewGroup container);

    /**
     * Callbacks default to empty bodies here; the SDK declares them abstract, so implementers
     * override each.
     */
    interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) { }
        default void onSplashAdClick(CSJSplashAd ad) { }
        default void onSplashAdClose(CSJSplashAd ad, int closeType) { }
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);
        void onSplashClickEyeClick();
        void onSplashClickEyeClose();
    }
}
