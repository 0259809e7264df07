/*
 * Hands out the SDK's device id from DeviceIdUtil.getOrCreateId under one fixed key, and init only
 * makes that call early. Without a context, whatever DeviceIdUtil.cachedDeviceId holds is
 * returned, or "" when it holds nothing.
 */
package unnamed;

import android.content.Context;

/**
 * SDK 用的设备 ID：第一次取时定下，存进应用私有文件，之后一直用它。
 */
public class DeviceIds {
    private static final String KEY = "ygsdk_device";

    private DeviceIds() {
    }

    public static void init(Context context) {
        if (context != null) {
            getDeviceId(context);
        }
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return DeviceIdUtil.cachedDeviceId != null ? DeviceIdUtil.cachedDeviceId : "";
        }
        return DeviceIdUtil.getOrCreateId(context, KEY);
    }
}
