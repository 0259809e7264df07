// Stand-in for the Kuaishou ad SDK's ad loader: the ad server is not here, so every load ends in no fill on a later main-thread turn.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public final class KsLoadManager {
    private static final int NO_FILL = 204;
    private static final String NO_FILL_MSG = "no ad to fill the request";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        // Ignores the scene and never calls onInterstitialAdLoad, unlike the SDK's server request.
        mainHandler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        // Likewise never calls onFullScreenVideoAdLoad.
        mainHandler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
