/*
 * Caches the automatic strategy config in memory behind a soft reference and persists it to an
 * MMKV store. getStrategy serves the in-memory copy and falls back to loadStrategyFromDisk, which
 * reads a comma-joined id list and then the JSON saved under each id. Writing is split in two.
 * persistStrategy saves only the id list and a timestamp, and deletes entries for ids that dropped
 * out. persistStrategyItem saves each item's JSON under its own id. Update methods change memory
 * at once and hand disk writes to ThreadUtil.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动策略配置缓存（通过MMKV持久化）
 *
 */
public class AutoStrategyCache2 {
    public static final String STORE_NAME = "CONFIG_AUTO_STRATEGY_CONFIG";
    public static final String CONFIG_V4_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_V4";
    public static final String CONFIG_V3_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_V3";
    public static final String LOCAL_TIME_KEY = "CONFIG_AUTO_STRATEGY_CONFIG_LOCAL_TIME";
    public static final String KEY_ID_V4 = "CONFIG_AUTO_STRATEGY_CONFIG_V4_KEY_ID";
    /**
     * Only the V4 key is stored here in the shown code. The soft reference may be cleared under
     * memory pressure, after which getStrategy reloads from disk.
     */
    public static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    /**
     * 获取策略配置，内存中没有时从磁盘加载
     */
    public static AutoStrategyConfig getStrategy() {
        String key = CONFIG_V4_KEY;
        SoftReference<Object> ref = memoryCache.get(key);
        // A missing entry and a cleared reference both lead to a disk load.
        Object value = (ref != null) ? ref.get() : null;
        if (value instanceof AutoStrategyConfig) {
            return (AutoStrategyConfig) value;
        } else {
            AutoStrategyConfig config = loadStrategyFromDisk();
            // A null load is not cached, so each later call reads the disk again until data
            // exists.
            if (config != null) {
                memoryCache.put(key, new SoftReference<Object>(config));
            }
            return config;
        }
    }

    /**
     * 判断本地是否有自动化策略配置
     *
     * @return 是否有缓存的自动化策略配置
     */
    public static boolean hasCachedStrategy() {
        boolean isExist = false;
        String value = null;
        try {
            // Reports true only when the V4 key holds a non-empty string; the content is not
            // parsed.
            value = MmkvProvider.getMmkv(STORE_NAME).decodeString(CONFIG_V4_KEY, null);
            if (!TextUtils.isEmpty(value)) {
                isExist = true;
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            // On failure the report carries the string read so far, which may be null.
            errorInfo.message = value;
            errorInfo.operation = "获取自动化策略";
            ErrorReporter.report(errorInfo);
        }

        return isExist;
    }

    /**
     * 查询磁盘中获取所有自动化数据信息
     */
    public static AutoStrategyConfig loadStrategyFromDisk() {
        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);
        // Starts negative so that adding the end time in finally yields the elapsed milliseconds,
        // e.g. -1000 plus 1250 gives 250.
        long parse_time = -System.currentTimeMillis();
        AutoStrategyConfig autoData = null;
        try {
            String autoId = mmkv.decodeString(KEY_ID_V4);
            String[] autoIdList = null;
            if (!TextUtils.isEmpty(autoId)) {
                autoIdList = autoId.split(",");
            }
            // Without stored ids the method returns null, and the finally block still logs the
            // timing.
            if (autoIdList != null && autoIdList.length != 0) {
                autoData = new AutoStrategyConfig();
                ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> list = new ArrayList<>();
                // All loaded items go into the V2 list, whichever list they were saved from.
                autoData.setAutoV2Strategies(list);
                for (String key : autoIdList) {
                    String itemJSON = mmkv.decodeString(key);
                    // Ids whose value is missing or empty are skipped, so the result can hold
                    // fewer items than the id list.
                    if (!TextUtils.isEmpty(itemJSON)) {
                        AutoStrategyConfig.AutoStrategyConfigTables itemStrategy = JSON.parseObject(itemJSON, AutoStrategyConfig.AutoStrategyConfigTables.class);
                        list.add(itemStrategy);
                    }
                }
            } else {
                return autoData;
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.message = e.getMessage();
            errorInfo.operation = "获取自动化策略";
            ErrorReporter.report(errorInfo);
        } finally {
            parse_time += System.currentTimeMillis();
            AdLog.info("ygsdk_AUTO_STG", "解析缓存的自动策略配置耗时：" + parse_time);
        }

        return autoData;
    }

    /**
     * 更新内存中的策略配置
     */
    public static void updateMemoryCache(AutoStrategyConfig config) {

        // A null config or a null or empty V2 list leaves both memory and disk unchanged.
        if (config == null || config.getAutoV2Strategies() == null || config.getAutoV2Strategies().isEmpty()) {
            return;
        }
        // Memory is updated before the write is queued, so getStrategy sees the new config at
        // once.
        memoryCache.put(CONFIG_V4_KEY, new SoftReference<Object>(config));

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                persistStrategyInternal(config);
            }
        });
    }


    public static void persistStrategyInternal(AutoStrategyConfig config) {
        AutoStrategyCache2.persistStrategy(config);
    }


    @WorkerThread
    public static void persistStrategy(AutoStrategyConfig config) {

        if (config == null) {
            return;
        }

        // Writes only the id index and the save time; the JSON for each item comes from
        // persistStrategyItem.
        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);

        //移除老数据
        mmkv.remove(CONFIG_V3_KEY);

        StringBuilder autoVersion = new StringBuilder();

        // Ids from both lists are joined in order, e.g. ids a and b in the first list and c in the
        // second give the index a,b,c.
        List<AutoStrategyConfig.AutoStrategyConfigTables> allStrategies = new ArrayList<>();

        if (config.getAutoStrategies() != null) {
            allStrategies.addAll(config.getAutoStrategies());
        }
        if (config.getAutoV2Strategies() != null) {
            allStrategies.addAll(config.getAutoV2Strategies());
        }

        try {

            for (int index = 0; index < allStrategies.size(); index++) {
                AutoStrategyConfig.AutoStrategyConfigTables itemConf = allStrategies.get(index);
                autoVersion.append(itemConf.getAutoStrategyId());
                if (index != allStrategies.size() - 1) {
                    autoVersion.append(",");
                }
            }

            String newAutoKey = autoVersion.toString();
            // The previous index is read before it is overwritten so that removeStaleKeys can
            // compare the two.
            String oldAutoKey = mmkv.decodeString(KEY_ID_V4);

            mmkv.encode(KEY_ID_V4, newAutoKey);
            mmkv.encode(LOCAL_TIME_KEY, System.currentTimeMillis());

            removeStaleKeys(mmkv, oldAutoKey, newAutoKey);

            AdLog.info("ygsdk_AUTO_STG", "保存自动策略配置完成,存储全部ID: " + newAutoKey);

        } catch (Exception e) {
            e.printStackTrace();
            AdLog.error("ygsdk_AUTO_STG", "保存自动策略配置失败：" + e);
        }
    }

    /**
     * 移除废弃的key
     */
    public static void removeStaleKeys(MMKV mmkv, String oldAutoKey, String newAutoKey) throws Exception {

        // Without a previous index nothing is removed.
        if (TextUtils.isEmpty(oldAutoKey)) {
            return;
        }

        String[] oldKeyList = oldAutoKey.split(",");
        String[] newKyList = newAutoKey.split(",");

        // Each old id absent from the new index loses its MMKV entry and its cached file, e.g. old
        // a,b,c and new b,d remove a and c.
        for (String key : oldKeyList) {

            boolean isOldKey = true;
            for (String newKey : newKyList) {
                if (key.equals(newKey)) {
                    isOldKey = false;
                    break;
                }
            }

            if (isOldKey) {
                mmkv.remove(key);
                AutoStrategyCache cache = AutoStrategyCache.getInstance();
                cache.deleteFile(cache.getCachedFile(key));
            }
        }
    }


    /**
     * 异步更新相关key
     */
    public static void upsertStrategyItem(final AutoStrategyConfig.AutoStrategyConfigTables w) {

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                persistStrategyItem(w);
            }
        });

        // This log runs on the calling thread and may print before the queued write finishes.
        AdLog.info("ygsdk_AUTO_STG", "更新自动策略缓存：" + w.getAutoStrategyId() + ", 配置列表个数：" + w.getAdAutoStrategyTables().size());
    }

    /**
     * 持久化单条数据
     */
    public static void saveStrategyItem(AutoStrategyConfig.AutoStrategyConfigTables w) {

        // saveStrategyItem and the one-argument persistStrategyItem both fetch the store and
        // delegate in the same way.
        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);
        persistStrategyItem(mmkv, w);
    }

    /**
     * 持久化单条数据
     */
    public static void persistStrategyItem(AutoStrategyConfig.AutoStrategyConfigTables w) {

        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);


        persistStrategyItem(mmkv, w);
    }

    @WorkerThread
    public static void persistStrategyItem(MMKV mmkv, AutoStrategyConfig.AutoStrategyConfigTables w) {
        // Each item is stored as JSON under its own strategy id, the same key loadStrategyFromDisk
        // reads back.
        String itemJSON = JSON.toJSONString(w);
        String key = w.getAutoStrategyId();
        mmkv.encode(key, itemJSON);
    }


    /**
     * 更新某条策略配置
     */
    public static void updateStrategyItem(AutoStrategyConfig.AutoStrategyConfigTables w) {

        // Works on the config returned by getStrategy, so the items changed below are the objects
        // held in memory, and the cached config shows the new tables at once.
        AutoStrategyConfig config = getStrategy();

        Set<AutoStrategyConfig.AutoStrategyConfigTables> allStrategies = new HashSet<>();

        if (config != null) {

            if (config.getAutoStrategies() != null) {
                allStrategies.addAll(config.getAutoStrategies());
            }
            if (config.getAutoV2Strategies() != null) {
                allStrategies.addAll(config.getAutoV2Strategies());
            }
        }

        if (allStrategies.size() > 0) {

            for (final AutoStrategyConfig.AutoStrategyConfigTables item : allStrategies) {
                // Every item whose id matches gets w's tables and its own queued save.
                if (w.getAutoStrategyId().equals(item.getAutoStrategyId())) {
                    item.setAdAutoStrategyTables(w.getAdAutoStrategyTables());
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveStrategyItem(item);
                        }
                    });

                    AdLog.info("ygsdk_AUTO_STG", "更新自动策略缓存：" + item.getAutoStrategyId() + ", 配置列表个数：" + w.getAdAutoStrategyTables().size());
                }
            }
        }
    }


}
