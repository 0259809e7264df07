/*
 * Reads raw device facts from the platform: the ANDROID_ID setting through the content resolver,
 * and the active network through ConnectivityManager. Every method is static and takes the
 * caller's Context; a null context never throws but gives an empty id, false or "NONE".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识和网络状态的原始来源：ANDROID_ID（取不到时生成一个）、IMEI（不申请权限，总为空）。
 */
public class DeviceIdProvider2 {
    private DeviceIdProvider2() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Any RuntimeException from the settings lookup and a null value both become "", so
        // callers test for empty rather than null.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** ANDROID_ID，取不到时一个新生成的 ID。 */
    public static String getDeviceId(Context context) {
        String id = context != null ? getAndroidId(context) : "";
        // The fallback is a random UUID without its dashes, 32 hex characters; it is not stored,
        // so each call without an ANDROID_ID gives a new value.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString().replace("-", "") : id;
    }

    public static String getImei(Context context) {
        return "";
    }

    /** 零点后十分钟内的配置刷新是否错开（默认错开）。 */
    public static boolean isMidnightDebounceEnabled() {
        // Fixed to true; nothing here can turn it off.
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "WIFI"、"MOBILE"，没有网络时为 "NONE"。 */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
