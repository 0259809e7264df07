// Stand-in for Shumei anti-fraud: the device id is a local one kept in the app's preferences, and the server id
// callback is handed that id once the SDK is created.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId = "";
    private static IServerSmidCallback callback;

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    public static void registerServerIdCallback(IServerSmidCallback serverIdCallback) {
        callback = serverIdCallback;
    }

    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = "B" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        IServerSmidCallback listener = callback;
        String id = deviceId;
        // onError is never called in this stub, unlike the Shumei SDK, which reports a failed
        // server request through it.
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(id));
        return true;
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
