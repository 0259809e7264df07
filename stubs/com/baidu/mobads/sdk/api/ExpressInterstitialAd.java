// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api, not served): an interstitial ad request; every load ends in "no fill" on a later main-thread turn.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private String appSid;
    private RequestParameters parameters;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) { this.listener = listener; }
    public void setAppSid(String appSid) { this.appSid = appSid; }
    public void setRequestParameters(RequestParameters parameters) { this.parameters = parameters; }

    /**
     * No request is ever sent, so onADLoaded never comes, isReady stays false and show displays
     * nothing, unlike the SDK.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAd(3040001, "no fill");
            }
        });
    }

    public boolean isReady() { return false; }
    public String getECPMLevel() { return null; }
    public void show(Activity activity) { }
}
