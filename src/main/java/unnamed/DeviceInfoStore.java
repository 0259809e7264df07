/*
 * Keeps device values in one MMKV store, opened through MmkvProvider on each call, behind a single
 * eagerly built instance. requestImei stores DeviceIdProvider2.getImei's result, "", under "imei";
 * getKey gives null before any saveKey, and getLong gives 0 for a missing key.
 */
package unnamed;

import android.content.Context;

/**
 * 设备信息的本地存储：接入方给的密钥、IMEI（不申请权限，取不到）和计数值。
 */
public class DeviceInfoStore {
    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();
    private static final String STORE = "ygsdk_device_info";

    public static DeviceInfoStore getInstance() {
        return INSTANCE;
    }

    public void requestImei(Context context) {
        String imei = DeviceIdProvider2.getImei(context);
        MmkvProvider.getMmkv(STORE).encode("imei", imei);
    }

    public void saveKey(String key) {
        MmkvProvider.getMmkv(STORE).encode("key", key);
    }

    public String getKey() {
        return MmkvProvider.getMmkv(STORE).decodeString("key", null);
    }

    public long getLong(String key) {
        return MmkvProvider.getMmkv(STORE).decodeLong(key, 0L);
    }
}
