/*
 * Picks one device identifier and its type by falling through sources in a fixed order: a live
 * UDID, a live IMEI, a live serial, then values stored in the shared DeviceIdManager cache.
 * Subclasses supply the live values, a hash function and a bit mask, where bit 1 allows serial,
 * bit 2 IMEI and bit 4 UDID. Whether a pseudo id ends up cached decides which of the two
 * cache-based paths runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.c.b;

public abstract class DeviceIdProvider {

    /**
     * 获取设备id
     */
    public DeviceIdResult resolveDeviceId(Context context) {
        // 1、udid可以获取到，直接返回。
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceIdResult(b.UDID, udid);
        }
        // 2、imei可以获取到直接返回。
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new DeviceIdResult(b.IMEI, imei);
        }

        // This runs before the serial check, so the pseudo id is cached on every call that gets
        // this far, even when a serial is then returned.
        boolean isCached = ensureCachedPseudoId();
        String serial = getSerial();
        if (!TextUtils.isEmpty(serial)) {
            // With a cached pseudo id the raw serial is returned as b.SN; otherwise its hash is
            // returned tagged b.UDID.
            if (isCached) {
                return new DeviceIdResult(b.SN, serial);
            } else {
                return new DeviceIdResult(b.UDID, hashId(serial));
            }
        }
        if (isCached) {
            return resolveIds(getIdFlags(), context);
        }
        return resolveFallbackIds(getIdFlags(), context);
    }

    /**
     * 需要子类重写
     */
    public abstract int getIdFlags();
    public abstract String getSerial();
    public abstract String getUdid();
    public abstract String getImei();
    public abstract String hashId(String id);

    /**
     * 需要缓存的id。
     */
    public final boolean ensureCachedPseudoId() {
        DeviceIdCache deviceIdCache = DeviceIdManager.getInstance().getCache();
        if (TextUtils.isEmpty(deviceIdCache.getPseudoId())) {
            String pseudoId = DeviceIdGenerator.generatePseudoId();
            deviceIdCache.setPseudoId(pseudoId);
        }
        return !TextUtils.isEmpty(deviceIdCache.getPseudoId());
    }

    /**
     * 自动填充id
     */
    public final DeviceIdResult resolveFallbackIds(int ids, Context context) {
        String cachedSerial = "";
        // Bits 1 and 4 together, e.g. flags 5, give the hashed cached serial as b.UDID whether or
        // not that serial is empty.
        if ((ids & 1) != 0 && (ids & 4) != 0) {
            String cachedSn = getCachedSerial(context);
            return new DeviceIdResult(b.UDID, hashId(cachedSn));
        }

        if ((ids & 1) != 0) {
            cachedSerial = getCachedSerial(context);
            if (!TextUtils.isEmpty(cachedSerial)) {
                return new DeviceIdResult(b.SN, cachedSerial);
            }
        }

        if ((ids & 2) != 0) {
            String cachedIMEI = getCachedImei(context);
            return new DeviceIdResult(b.IMEI, cachedIMEI);
        }

        // This is reached only with bit 2 clear, and the value is then either the initial empty
        // string or a serial found empty or null.
        return new DeviceIdResult(b.EMPTY, cachedSerial);
    }

    public final DeviceIdResult resolveIds(int flags, Context context) {
        String cachedId = "";
        // Tries UDID, then IMEI, then serial; e.g. flags 6 with no cached UDID but a cached IMEI
        // returns that IMEI. The serial branch returns even when the serial is empty.
        if ((flags & 4) != 0) {
            cachedId = getCachedUdid();
            if (!TextUtils.isEmpty(cachedId)) {
                return new DeviceIdResult(b.UDID, cachedId);
            }
        }

        if ((flags & 2) != 0) {
            cachedId = getCachedImei(context);
            if (!TextUtils.isEmpty(cachedId)) {
                return new DeviceIdResult(b.IMEI, cachedId);
            }
        }

        if ((flags & 1) != 0) {
            String cachedSN = getCachedSerial(context);
            return new DeviceIdResult(b.SN, cachedSN);
        }

        return new DeviceIdResult(b.EMPTY, cachedId);
    }

    /**
     * Each getCached method generates its value only when the cache holds none, then stores it, so
     * an empty generator result is retried on the next call.
     */
    public final String getCachedSerial(Context context) {
        DeviceIdCache deviceIdCache = DeviceIdManager.getInstance().getCache();
        if (TextUtils.isEmpty(deviceIdCache.getSerial())) {
            String serial = DeviceIdGenerator.generateSerial(context);
            deviceIdCache.setSerial(serial);
        }
        return deviceIdCache.getSerial();
    }

    public final String getCachedImei(Context context) {
        DeviceIdCache deviceIdCache = DeviceIdManager.getInstance().getCache();
        if (TextUtils.isEmpty(deviceIdCache.getImei())) {
            String imei = DeviceIdGenerator.generateImei(context);
            deviceIdCache.setImei(imei);
        }
        return deviceIdCache.getImei();
    }

    public final String getCachedUdid() {
        DeviceIdCache deviceIdCache = DeviceIdManager.getInstance().getCache();
        if (TextUtils.isEmpty(deviceIdCache.getUdid())) {
            String udid = DeviceIdGenerator.generateUdid();
            deviceIdCache.setUdid(udid);
        }
        return deviceIdCache.getUdid();
    }
}
