/*
 * Process-wide holder of ad source ID configs, keyed by ad type. init or initDefault must run
 * before getInstance, or getInstance throws. clearCache empties the current map and then reloads
 * it from ConfigManager.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class DynamicIdCache {
    public static final String TAG = "ygsdk_AD_SOURCE";

    public static DynamicIdCache instance;
    public Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    public static DynamicIdCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DynamicIdCache must init first");
        }
        return instance;
    }

    /**
     * The map is emptied first, so a reader sees no configs until initDefault installs the freshly
     * loaded map.
     */
    public static void clearCache() {
        if (instance != null) {
            instance.adSourceConfigs.clear();
        }
        initDefault();
    }

    @Deprecated
    public static void init(Context context) {
        if (instance == null) {
            instance = new DynamicIdCache();
        }
        // The whole map is replaced rather than merged, and the context argument is never read.
        instance.adSourceConfigs = ConfigManager.loadConfigs();
        AdLog.debug(TAG, "当前配置下发的ID：" + instance.adSourceConfigs.toString());
    }

    public static void initDefault() {
        init(null);
    }

    /**
     * Returns null both when no map is loaded and when adType has no entry.
     */
    public AdSourceIDConfig getConfig(String adType) {
        if (adSourceConfigs == null) {
            return null;
        }
        if (!adSourceConfigs.containsKey(adType)) {
            return null;
        }
        return adSourceConfigs.get(adType);
    }

    /**
     * Hands back the live map, so edits by callers change the cache; a null map yields a new empty
     * map instead.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        return adSourceConfigs == null ? new HashMap<>() : adSourceConfigs;
    }
}
