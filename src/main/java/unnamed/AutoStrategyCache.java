/*
 * Caches auto-strategy configurations as protobuf files, one per strategy id, in an AutoConfig
 * folder under the disk cache directory. It also fills strategy tables from the config that
 * ConfigManager currently holds. Callers give resolveCachedConfigs a list of tables, or
 * parseCachedConfigs a JSON array of them. findCachedItems supplies each entry's tables, the
 * callback gets the full list in one call, and entries left without tables go to
 * downloadMissingConfigs. Each successful download leads to applyCachedStrategy, which reads the
 * file back, converts it and passes it to ConfigManager, or asks the loader to download again when
 * the file is unreadable or holds no tables.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动策略配置缓存
 */
public class AutoStrategyCache {

    public static AutoStrategyCache instance;

    /**
     * Created on first call with the app from DebugConfig. The loader stays null until setLoader is
     * called, so it must be set before any path that downloads.
     */
    public static AutoStrategyCache getInstance() {
        if (instance == null) {
            instance = new AutoStrategyCache(DebugConfig.getApp());
        }
        return instance;
    }

    public static final String configDirName = "AutoConfig";
    public static final String cacheSubDir = null; // 默认配置存储的目录名

    public final Context context;
    /**
     * Assigned by setLoader; applyCachedStrategy calls redownload on it and downloadMissingConfigs
     * calls download on it.
     */
    public ConfigDownloader loader;

    public AutoStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * 读取自动策略配置
     * @param autoId config id
     */
    public @Nullable AdAutoStrategy readStrategy(String autoId) throws Exception {
        // getConfigFile creates the folder if it is absent, so a missing file gives null here,
        // while a file that exists but fails protobuf parsing throws.
        File file = getConfigFile(autoId);
        if (file.exists() && file.canRead()) {
            return parseStrategyFile(file);
        }
        return null;
    }

    /**
     * 从缓存中读取自动策略配置
     * @param id 配置id
     * @param url 配置的下载链接
     */
    public void applyCachedStrategy(String id, String url) {
        AdAutoStrategy autoStrategy = null;
        // A read or parse error is only printed, which leaves autoStrategy null so it takes the
        // redownload branch below.
        try {
            autoStrategy = readStrategy(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null message, a null table list and an empty table list all count as a broken cache,
        // so a file that parses but holds zero tables is still downloaded again.
        if (autoStrategy == null || autoStrategy.getAdAutoStrategyTablesList() == null
                || autoStrategy.getAdAutoStrategyTablesList().size() <= 0) {
            // 缓存数据无效，重新下载
            AdLog.error("ygsdk_AUTO_STG",
                    "自动策略缓存解析失败,可能是缓存文件已损坏，删除并重新下载配置：" + id);
            loader.redownload(id, url);
        } else {
            // The protobuf message becomes the config model, is tagged with the URL that was
            // passed in, and is handed to ConfigManager.updateAutoStrategy.
            AutoStrategyConfig.AutoStrategyConfigTables config =
                    StrategyConverter.convert(autoStrategy);
            config.setUrl(url);
            ConfigManager.updateAutoStrategy(config);
        }
    }

    /**
     * Reads the whole file as one AdAutoStrategy protobuf message; I/O and parse errors propagate
     * to the caller.
     */
    public @Nullable AdAutoStrategy parseStrategyFile(File file) throws Exception {
        FileInputStream inputStream = new FileInputStream(file);
        return AdAutoStrategy.parseFrom(inputStream);
    }

    /**
     * 分析所有的缓存配置
     * @param tables 所有的配置
     * @param callback 读取到缓存，或者没有缓存结束之后的回调
     */
    @WorkerThread
    public void resolveCachedConfigs(ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> tables,
                                     ResultCallback5<List<AutoStrategyConfig.AutoStrategyConfigTables>> callback) {
        // A null or empty list reports an empty list to a non-null callback and starts no
        // download.
        if (tables == null || tables.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }

        List<AutoStrategyConfig.AutoStrategyConfigTables> noCachedTables = new ArrayList<>();
        List<AutoStrategyConfig.AutoStrategyConfigTables> result = new ArrayList<>();
        // One snapshot of the current config serves as the cache source for every entry in the
        // loop.
        AutoStrategyConfig currentConfig = ConfigManager.getAutoConfig();
        // 遍历配置，找出有缓存的配置，把缓存的表设置到配置中
        for (int i = 0; i < tables.size(); i++) {
            AutoStrategyConfig.AutoStrategyConfigTables item = tables.get(i);
            // 检查当前的配置是否有缓存
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = findCachedItems(currentConfig, item.getAutoStrategyId());
            // findCachedItems returns null when the id is unknown and an empty list when the id is
            // known but has no tables; both cases lead to a download, and only the log line
            // differs.
            if (items != null && items.size() > 0) {
                item.setAdAutoStrategyTables(items);
                result.add(item);
            } else {
                if (items == null) {
                    AdLog.info("ygsdk_AUTO_STG",
                            "自动策略配置：" + item.getAutoStrategyId() + "，没有缓存配置，需要下载 ");
                } else {
                    AdLog.info("ygsdk_AUTO_STG",
                            "自动策略配置：" + item.getAutoStrategyId() + "，有缓存,但表是空的，重新下载看看");
                }

                noCachedTables.add(item);
                // Uncached entries are still added, without tables, so the callback sees every
                // input entry in input order.
                result.add(item);
            }
        }
        // The callback runs before downloads start, so uncached entries reach it without tables;
        // their data arrives later through applyCachedStrategy.
        callback.onResult(result);
        // 下载没有缓存数据的自动策略配置
        if (noCachedTables.size() > 0) {
            downloadMissingConfigs(result, noCachedTables);
        }
    }

    /**
     * 解析缓存配置
     * @param array     缓存中的配置
     * @param callback  读取到缓存，或者没有缓存结束之后的回调
     */
    @WorkerThread
    public void parseCachedConfigs(JSONArray array, ResultCallback5<List<AutoStrategyConfig.AutoStrategyConfigTables>> callback) {
        // Same flow as resolveCachedConfigs, except that fastjson binds each JSON element to
        // AutoStrategyConfigTables, and a null or empty array reports null instead of an empty
        // list.
        if (array != null && array.length() != 0) {
            List<AutoStrategyConfig.AutoStrategyConfigTables> noCachedTables = new ArrayList<>();
            List<AutoStrategyConfig.AutoStrategyConfigTables> result = new ArrayList<>();
            AutoStrategyConfig currentConfig = ConfigManager.getAutoConfig();
            // 遍历配置，找出有缓存的配置，把缓存的表设置到配置中
            for (int i = 0; i < array.length(); i++) {
                // 解析出配置
                JSONObject jsonObject = array.optJSONObject(i);
                String strategyJson = jsonObject.toString();
                AutoStrategyConfig.AutoStrategyConfigTables item =
                        JSON.parseObject(strategyJson, AutoStrategyConfig.AutoStrategyConfigTables.class);

                // 检查当前的配置是否有缓存
                ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = findCachedItems(currentConfig, item.getAutoStrategyId());
                if (items != null && items.size() > 0) {
                    item.setAdAutoStrategyTables(items);
                    result.add(item);
                } else {
                    if (items == null) {
                        AdLog.info("ygsdk_AUTO_STG",
                                "自动策略配置：" + item.getAutoStrategyId() + "，没有缓存配置，需要下载");
                    } else {
                        AdLog.info("ygsdk_AUTO_STG",
                                "自动策略配置：" + item.getAutoStrategyId() + "，有缓存,但表是空的，重新下载看看");
                    }

                    noCachedTables.add(item);
                    result.add(item);
                }
            }
            callback.onResult(result);
            // 下载没有缓存数据的自动策略配置
            if (noCachedTables.size() > 0) {
                downloadMissingConfigs(result, noCachedTables);
            }
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    public File getCachedFile(String id) {
        File file = getConfigFile(id);
        if (file.exists() && file.canRead()) {
            return file;
        }
        return null;
    }

    /**
     * The path is the disk cache dir, then AutoConfig, then the id, so id abc gives
     * cacheDir/AutoConfig/abc; the folder is created on demand.
     */
    public File getConfigFile(String id) {
        File cacheDir = StorageUtils.getDiskCacheDir(context, cacheSubDir);
        File cacheDir2 = new File(cacheDir, configDirName);
        if (!cacheDir2.exists()) {
            cacheDir2.mkdirs();
        }
        return new File(cacheDir2, id);
    }

    public final void downloadMissingConfigs(List<AutoStrategyConfig.AutoStrategyConfigTables> result, List<AutoStrategyConfig.AutoStrategyConfigTables> noCachedTables) {
        if (noCachedTables.size() == 0) {
            return;
        }
        // The latch holds one count per entry, and entries that already have tables count down at
        // once: three entries with one already filled start at 3 and drop to 2 before any
        // download.
        CountDownLatch latch = new CountDownLatch(noCachedTables.size());
        long startTime = System.currentTimeMillis();
        for (AutoStrategyConfig.AutoStrategyConfigTables table : noCachedTables) {
            String url = table.getUrl();
            String id = table.getAutoStrategyId();
            if (table.getAdAutoStrategyTables() != null && table.getAdAutoStrategyTables().size() > 0) {
                // 如果已经有缓存，不同步下载
                latch.countDown();
            } else {
                // On success, applyCachedStrategy reads the config file for the same id back from
                // disk and converts it.
                loader.download(id, url, new DownloadCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        latch.countDown();
                        applyCachedStrategy(id, url);
                    }

                    @Override
                    public void onFail(String err) {
                        // Failures count down too, so the latch tracks finished attempts, not
                        // successes.
                        latch.countDown();
                    }
                });
            }
        }
        // The wait runs on another thread, so this method returns without blocking on the
        // downloads.
        ThreadUtil.execute(() -> logDownloadWait(latch, startTime));
    }

    public static void logDownloadWait(CountDownLatch latch, long startTime) {
        try {
            // Waits at most 30 seconds; on timeout the logged remaining count is the number of
            // downloads not yet finished, so 3 started and 1 done logs 2.
            boolean finish = latch.await(30, TimeUnit.SECONDS);
            String status = finish ? "完成" : "超时";
            long cost = System.currentTimeMillis() - startTime;
            AdLog.info("ygsdk_AUTO_STG",
                    "下载自动策略配置" + status + "剩余个数：" + latch.getCount() + ", 耗时：" + cost + "ms");
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * 查找缓存
     * @param cacheConfig   缓存数据
     * @param autoId        配置的id
     * @return null： 未找到id
     *         empty：找到id，但是没有数据
     */
    public final ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> findCachedItems(AutoStrategyConfig cacheConfig, String autoId) {
        if (cacheConfig == null) {
            return null;
        }
        // v2 配置
        if (cacheConfig.getAutoV2Strategies() != null && cacheConfig.getAutoV2Strategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables strategyConfig : cacheConfig.getAutoV2Strategies()) {
                // autoId must be non-null because equals is called on it; the matching entry's
                // table list is returned as is, which may be null or empty.
                if (autoId.equals(strategyConfig.getAutoStrategyId())) {
                    // 有数据
                    return strategyConfig.getAdAutoStrategyTables();
                }
            }
        }

        // v1 配置
        if (cacheConfig.getAutoStrategies() != null && cacheConfig.getAutoStrategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables strategyConfig : cacheConfig.getAutoStrategies()) {
                if (autoId.equals(strategyConfig.getAutoStrategyId())) {
                    // 有数据
                    return strategyConfig.getAdAutoStrategyTables();
                }
            }
        }

        // 查找不到id，需要下载
        return null;
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a null or missing file
     * gives false, and a thrown exception is logged and also gives false.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                AdLog.error(null, "删除文件异常：" + file.getAbsoluteFile());
                return false;
            }
        }
        return false;
    }

    public void saveConfig(AutoStrategyConfig.AutoStrategyConfigTables config) {
        ConfigManager.saveAutoStrategy(config);
    }

    public void setLoader(ConfigDownloader loader) {
        this.loader = loader;
    }

}
