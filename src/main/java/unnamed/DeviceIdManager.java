/*
 * Process-wide singleton created eagerly. Its single DeviceIdCache is shared by every caller of
 * getInstance().getCache().
 */
package unnamed;

/**
 * Holds the process-wide DeviceIdCache.
 */
public final class DeviceIdManager {
    public static final DeviceIdManager INSTANCE = new DeviceIdManager();

    public final DeviceIdCache cache = new DeviceIdCache();

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public DeviceIdCache getCache() {
        return cache;
    }
}
