// Stand-in for the Kuaishou ad SDK's entry point: init and start succeed, and its load manager answers every ad request with no fill.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        return true;
    }

    public static void start() {
    }

    /**
     * Ignored here, unlike the SDK, which toggles personalised recommendation.
     */
    public static void setPersonalRecommend(boolean enabled) {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
