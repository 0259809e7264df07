// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): initialisation, which succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static TTAdConfig config;
    private static TTAdManager manager;

    /**
     * Only stores the config and builds the no-fill requester, ignoring the context; the SDK sets
     * itself up from both.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        manager = new NoFillAdManager(context);
    }

    /** Reports success on a later main-thread turn once init has run, else failure. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (manager != null) {
                callback.success();
            } else {
                callback.fail(4000, "init not called");
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
