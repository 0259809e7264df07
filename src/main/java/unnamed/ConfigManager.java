/*
 * Static store for the SDK's configs, split into two layers. An in-memory layer holds per-position
 * strategies, pre-strategy ids and receive times, plus lazily loaded global and auto-strategy
 * configs. A private SharedPreferences file backs them with JSON strings. Persistent data goes
 * through the put and get helpers. These silently do nothing, or return null, while
 * DebugConfig.getApp() is null. Writes use apply, so they are in memory at once but reach disk
 * asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告 SDK 的配置存取：全局配置、各广告位的策略、自动策略、高价池配置、产品位映射和广告源 ID。
 * 本次运行收到的配置放在内存里；需要跨启动保留的（可缓存的广告位策略、全局配置及保存时间、
 * 自动策略、产品位映射、广告源配置）同时写入 SharedPreferences。
 */
public class ConfigManager {
    private static final String PREFS = "ygsdk_config";
    private static final String KEY_GLOBAL = "global_config";
    private static final String KEY_GLOBAL_TIME = "global_config_time";
    private static final String KEY_AUTO = "auto_strategy";
    private static final String KEY_PRODUCT = "product_positions";
    private static final String KEY_SOURCES = "app_source_config";
    private static final String KEY_POSITION = "position_";

    /**
     * Filled only by saveConfig during this run. The persisted copies are read only through
     * getCachedConfig, never into this map.
     */
    private static final Map<String, PositionConfigBean> positionConfigs = new ConcurrentHashMap<>();
    /**
     * Keeps the last non-null strategy id per position. A later config without a stgId does not
     * clear an earlier one.
     */
    private static final Map<String, String> preStgIds = new ConcurrentHashMap<>();
    private static final Map<String, Long> receiveTimes = new ConcurrentHashMap<>();
    private static volatile PositionConfig globalConfig;
    private static volatile AutoStrategyConfig autoConfig;
    private static volatile HighEcpmPositionConfigBean highEcpmBean;
    private static volatile String firstSessionId;

    private static SharedPreferences prefs() {
        Context app = DebugConfig.getApp();
        return app != null ? app.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply returns without waiting for the disk write, which makes it cheap to call from
            // any thread.
            prefs.edit().putString(key, value).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, null) : null;
    }

    // ---------------------------------------------------------------- 广告位策略

    /** 这次运行中最近收到的广告位策略，没有时为 null。 */
    public static PositionConfigBean getPositionConfig(String positionId) {
        return positionId != null ? positionConfigs.get(positionId) : null;
    }

    /** 记下广告位策略，下次请求时用它的策略 ID 作为 preStgId。 */
    public static void saveConfig(String positionId, PositionConfigBean config) {
        if (positionId == null || config == null) {
            return;
        }
        positionConfigs.put(positionId, config);
        if (config.getStgId() != null) {
            preStgIds.put(positionId, config.getStgId());
        }
    }

    /** 记下并持久保存广告位策略，接口失败时可以用它。 */
    public static void saveCachedConfig(String positionId, PositionConfigBean config) {
        saveConfig(positionId, config);
        if (positionId != null && config != null) {
            // Stored under "position_" plus the position id, for example "position_1001", as the
            // bean's JSON.
            put(KEY_POSITION + positionId, JSON.toJSONString(config));
        }
    }

    /** 持久保存的广告位策略，标记为来自缓存；没有时为 null。 */
    public static PositionConfigBean getCachedConfig(String positionId) {
        String json = get(KEY_POSITION + positionId);
        if (json == null) {
            return null;
        }
        // Each call parses a new bean, so marking it as from-cache never affects the in-memory
        // config held for the same position.
        PositionConfigBean config = JSON.parseObject(json, PositionConfigBean.class);
        if (config != null) {
            config.setConfigFromCache(true);
        }
        return config;
    }

    public static boolean hasPreStgId(String positionId) {
        return positionId != null && preStgIds.containsKey(positionId);
    }

    public static String getPreStgId(String positionId) {
        return positionId != null ? preStgIds.get(positionId) : null;
    }

    /**
     * Records the wall-clock time, in milliseconds, at which the config for a position arrived,
     * overwriting any earlier time.
     */
    public static void onConfigReceived(String positionId) {
        if (positionId != null) {
            receiveTimes.put(positionId, System.currentTimeMillis());
        }
    }

    /** 这次运行第一次请求配置时的会话 ID。 */
    public static synchronized String getFirstSessionId() {
        // The method is synchronized, so two threads racing on the first call cannot create two
        // different session ids.
        if (firstSessionId == null) {
            firstSessionId = ErrorReporter.newSessionId();
        }
        return firstSessionId;
    }

    // ---------------------------------------------------------------- 全局配置

    public static PositionConfig getConfig() {
        // The stored copy is read lazily, once. After that the in-memory value is returned and the
        // store is not re-read.
        if (globalConfig == null) {
            String json = get(KEY_GLOBAL);
            if (json != null) {
                globalConfig = JSON.parseObject(json, PositionConfig.class);
            }
        }
        return globalConfig;
    }

    public static PositionConfig getPositionConfig() {
        return getConfig();
    }

    public static void saveConfig(PositionConfig config) {
        // Saving null clears only the in-memory value. The stored JSON stays, so the next
        // getConfig loads it again.
        globalConfig = config;
        if (config != null) {
            put(KEY_GLOBAL, JSON.toJSONString(config));
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                // The save time goes through a separate edit after the config JSON. Both use
                // apply, so neither blocks.
                prefs.edit().putLong(KEY_GLOBAL_TIME, System.currentTimeMillis()).apply();
            }
        }
    }

    /** 全局配置保存的时间（毫秒），没有保存过时为 0。 */
    public static long getConfigSaveTime() {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getLong(KEY_GLOBAL_TIME, 0L) : 0L;
    }

    // ---------------------------------------------------------------- 自动策略

    public static AutoStrategyConfig getAutoConfig() {
        if (autoConfig == null) {
            String json = get(KEY_AUTO);
            if (json != null) {
                autoConfig = JSON.parseObject(json, AutoStrategyConfig.class);
            }
        }
        return autoConfig;
    }

    public static AutoStrategyConfig getAutoStrategyConfig() {
        return getAutoConfig();
    }

    /** 有保存的自动策略时，可以先用它而不请求接口。 */
    public static boolean isStrategyCacheEnabled() {
        // This reads from the store on first use. Any previously saved auto strategy, in memory or
        // persisted, enables the cache.
        return getAutoConfig() != null;
    }

    public static void saveAutoStrategy(AutoStrategyConfig config) {
        autoConfig = config;
        if (config != null) {
            put(KEY_AUTO, JSON.toJSONString(config));
        }
    }

    public static void saveAutoStrategy(AutoStrategyConfig.AutoStrategyConfigTables table) {
        updateAutoStrategy(table);
    }

    /** 用下载到的策略表替换自动策略中同一 ID 的表。 */
    public static synchronized void updateAutoStrategy(AutoStrategyConfig.AutoStrategyConfigTables table) {
        AutoStrategyConfig config = getAutoConfig();
        // Nothing happens until an auto-strategy config exists in memory or in the store.
        if (config == null || table == null) {
            return;
        }
        // The same table is looked up in both the v1 and v2 strategy lists, and every match in
        // either list is replaced.
        replace(config.getAutoStrategies(), table);
        replace(config.getAutoV2Strategies(), table);
        saveAutoStrategy(config);
    }

    private static void replace(List<AutoStrategyConfig.AutoStrategyConfigTables> tables,
                                AutoStrategyConfig.AutoStrategyConfigTables table) {
        if (tables == null) {
            return;
        }
        for (int i = 0; i < tables.size(); i++) {
            // Every entry whose id equals the table's id is replaced, not only the first. A table
            // with a null id matches nothing.
            if (table.getAutoStrategyId() != null && table.getAutoStrategyId().equals(tables.get(i).getAutoStrategyId())) {
                tables.set(i, table);
            }
        }
    }

    // ---------------------------------------------------------------- 高价池

    public static HighEcpmPositionConfigBean getHighEcpmBean() {
        // Kept only in memory, so it is null after a restart until saveHighEcpmConfig is called
        // again.
        return highEcpmBean;
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean bean) {
        highEcpmBean = bean;
    }

    // ---------------------------------------------------------------- 产品位映射

    public static void saveProductPositions(Map<String, String> positions) {
        put(KEY_PRODUCT, JSON.toJSONString(positions));
    }

    public static Map<String, String> getProductPositions() {
        String json = get(KEY_PRODUCT);
        if (json == null) {
            // With nothing stored, this returns a new empty mutable map rather than null.
            return new HashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() { });
    }

    // ---------------------------------------------------------------- 广告源 ID

    /** 服务端下发的广告源 ID 配置（JSON 数组）。 */
    public static void saveAppSourceConfig(String json) {
        put(KEY_SOURCES, json);
    }

    /** 按广告源名字取出保存的 ID 配置。 */
    public static Map<String, AdSourceIDConfig> loadConfigs() {
        Map<String, AdSourceIDConfig> configs = new HashMap<>();
        String json = get(KEY_SOURCES);
        if (json != null) {
            List<AdSourceIDConfig> list = JSON.parseArray(json, AdSourceIDConfig.class);
            // If the parser yields null, the loop runs over an empty list and nothing is added.
            for (AdSourceIDConfig config : list != null ? list : new ArrayList<AdSourceIDConfig>()) {
                if (config != null && config.platform != null) {
                    // Entries without a platform are skipped. When two entries share a platform,
                    // the later one in the array wins.
                    configs.put(config.platform, config);
                }
            }
        }
        return configs;
    }
}
