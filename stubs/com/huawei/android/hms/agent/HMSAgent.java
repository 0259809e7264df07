// Stand-in for Huawei HMSAgent: connecting succeeds at once, and the push token is a local id kept in the app's
// preferences.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class HMSAgent {
    private static Context appContext;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        appContext = activity.getApplicationContext();
        if (handler != null) new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(0));
    }

    public static class Push {
        /** The token itself reaches the app's push receiver; the handler gets the result code. */
        public static void getToken(GetTokenHandler handler) {
            int rst = -1;
            if (appContext != null) {
                SharedPreferences prefs = appContext.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
                // The id is only stored here and never handed to a push receiver, unlike HMSAgent,
                // whose token arrives through the app's receiver.
                if (!prefs.contains("token")) prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
                rst = 0;
            }
            int result = rst;
            if (handler != null) new Handler(Looper.getMainLooper()).post(() -> handler.onResult(result));
        }
    }
}
