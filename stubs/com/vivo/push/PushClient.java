// Stand-in for vivo push: registration gives a local id kept in the app's preferences; aliases are kept there too.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (!prefs.contains("regId")) prefs.edit().putString("regId", UUID.randomUUID().toString()).apply();
    }

    public void turnOnPush(IPushActionListener listener) {
        int state = prefs.contains("regId") ? 0 : 101;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        prefs.edit().putString("alias", alias).apply();
        // Always answers 0 once stored locally; vivo reports the server's result, which can fail.
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        prefs.edit().remove("alias").apply();
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }
}
