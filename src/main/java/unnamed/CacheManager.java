/*
 * Picks, per ad type, one cached ad to report from the high-price pool and the shared pool. Each
 * pool collector walks its sets and runs every entry through a chained filter (time in pool, then
 * minimum eCPM, then not already shown), keeping the first accepted entry per set. The composite
 * collector then merges the two per-type maps, and the higher eCPM wins. queryAll passes
 * notifyUse=true, which lets already-notified entries take priority and then strips them out;
 * queryByType passes false and posts the winner for one type to the main thread. Filter config is
 * read from ConfigManager on every check, so a changed config applies at the next query.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 缓存池广告查询管理器：
 * 按过滤链扫描高价池和共享池，多池比价后按广告类型返回最高价的缓存广告（包括共享池和高价池）
 */
public class CacheManager {
    /**
     * Used only when the position config or its request-frequency config is absent; a present
     * config's highPriceCacheTime replaces it, even when that value is 0.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;  // 默认入池扫描时长 10分钟
    public static final int MILLIS_PER_SECOND = 1000;  // 每秒毫秒数
    public static final int MILLIS_PER_MINUTE = 60 * 1000;  // 每分钟毫秒数

    public static final String LOG_TAG = "ygsdk_AD_CACHE_NOTIFY";

    /**
     * May be null; queryAll then still runs the full collection, with its logging and
     * notified-entry removal, but reports nothing.
     */
    public final CacheCallback callback;
    /**
     * Shared by both queries. Each filter calls its inner filter first, so an entry failing an
     * earlier check never reaches the later checks or their logs.
     */
    public final Filter filterChain;  // 过滤链条
    public final Collector collector;  // 收集器

    public CacheManager(CacheCallback callback) {
        this.callback = callback;

        // 过滤链：外层过滤器先执行内层过滤器，检查顺序为 入池时长 -> 最低Ecpm -> 已展示
        filterChain = new ShownFilter(new MinEcpmFilter(new ExpiryFilter(null)));
        // 收集链：分别收集高价池和共享池，再按广告类型比价
        collector = new CompositeCollector(new HighPriceCollector(), new SharedPoolCollector());
    }

    /**
     * 扫描符合条件的所有缓存池广告，并回调结果
     * 注意：本方法必在子线程中调用
     */
    @WorkerThread
    public void queryAll() {
        // With notifyUse=true, already-notified entries take priority during collection and are
        // then removed, so a type whose best entry was notified before is absent from the results
        // rather than replaced by a cheaper one.
        final HashMap<Integer, CacheEntry> entryMap = collector.collect(filterChain, true);
        if (callback != null) {
            // The callback runs on this worker thread, unlike queryByType, which posts to the main
            // thread; the composite collector always returns a new map, so the empty-map fallback
            // is only reached defensively.
            final HashMap<Integer, CacheEntry> results =
                entryMap == null ? new HashMap<Integer, CacheEntry>() : entryMap;
            callback.onResults(results);
        }
    }

    /**
     * 查询指定类型最高价的缓存广告，并回调结果
     * 注意：本方法必在子线程中调用
     */
    @WorkerThread
    public void queryByType(final int type, final AdCallback callback) {
        // With notifyUse=false, notified entries get no priority and are not removed, and
        // equal-eCPM ties go to the more recently cached entry.
        final HashMap<Integer, CacheEntry> entryMap = collector.collect(filterChain, false);
        final CacheEntry entry = entryMap.get(type);
        if (entry == null) {
            AdLog.log(LOG_TAG, "没有找到类型为[" + type + "]的可用缓存");
            // Both outcomes are delivered on the main thread; entry is final so the Runnable can
            // capture it.
            ThreadUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                    deliverEmpty(callback);
                }
            });
        } else {
            ThreadUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                    deliverAd(callback, entry);
                }
            });
        }
    }

    public static void logAllResults(HashMap<Integer, CacheEntry> entryMap) {
        logBestAds(entryMap);
    }

    public static void deliverAd(AdCallback cb, CacheEntry entry) {
        // Only the type, eCPM and the entry's count are passed on, so the caller never receives
        // the loader itself.
        cb.onResult(new AdStatSnapshot(entry.loader.getAdType(), entry.loader.getEcpm(), entry.getCount()));
    }

    public static void deliverEmpty(AdCallback cb) {
        // A null result tells the caller that no cached ad of the requested type passed the
        // filters.
        cb.onResult(null);
    }

    /**
     * Log-only; it runs after notified entries were removed, so when that removal empties the map
     * the nothing-found message is logged instead.
     */
    public static void logBestAds(HashMap<Integer, CacheEntry> entryMap) {
        if (entryMap.size() > 0) {
            for (Integer key : entryMap.keySet()) {
                CacheEntry e = entryMap.get(key);
                AdLoader loader = e == null ? null : e.loader;
                if (loader == null) {
                    continue;
                }

                // The pool kind comes from the loader's flags, and the shared flag is checked
                // before the high-price flag.
                AdLog.log(LOG_TAG, "最终【多池比价】得【" +
                    (loader.isSharedPool() ? "共享池" : (loader.isHighEcpmPool() ? "高价池" : "未知缓存池")) +
                    "】广告，类型为" + key + ", sceneId:" + loader.getSceneId() +
                    ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
            }
        } else {
            AdLog.log(LOG_TAG, "多个缓存池都未找到合适的空闲广告，本轮查询结束！");
        }
    }

    /**
     * 分池收集列表相关接口定义，收集指定缓存池符合条件的数据
     */
    public interface Collector {
        /**
         * 按广告类型收集符合过滤条件的最高价数据
         */
        HashMap<Integer, CacheEntry> collect(Filter f, boolean notifyUse);
    }

    /**
     * 收集高价池数据
     */
    public static final class HighPriceCollector implements Collector {
        @Override
        public HashMap<Integer, CacheEntry> collect(Filter f, boolean notifyUse) {
            // Each SortedSet is one pool; entries are visited in the set's own ordering, which
            // decides which entry counts as that set's pick.
            Collection<? extends SortedSet<CacheEntry>> factories =
                AdCachePool.getHighEcpmFactory().getPools();
            // An empty pool list only logs; the loops then do nothing and an empty map is
            // returned.
            if (factories.size() == 0) {
                AdLog.log(LOG_TAG, "扫描出【高价池】为空");
            }

            HashMap<Integer, CacheEntry> result = new HashMap<>();

            for (SortedSet<CacheEntry> entries : factories) {
                for (CacheEntry entry : entries) {
                    // Only the first accepted entry of each set is used: every path below ends in
                    // break, so later entries of that set, even of other types, are skipped.
                    if (f.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int type = loader.getAdType();
                        // With notifyUse a notified entry overwrites whatever another set already
                        // placed for this type, so it can later be removed as notified. Example:
                        // set A supplies an unnotified type 1 entry, set B's first accepted type 1
                        // entry is notified, and the result holds B's.
                        if (notifyUse && entry.isNotified()) {
                            // 本缓存已在之前查询中通知过，所以直接放入结果集合，跳过
                            AdLog.log(LOG_TAG, "查询到【高价池】广告，类型为" + loader.getAdType() +
                                ", positionId:" + loader.getPositionId() + ", ecpm:" +
                                loader.getEcpm() + "【已通知过】");
                            result.put(type, entry);
                            break;
                        }
                        // Otherwise the first set to supply a type keeps it; later sets' entries
                        // of that type are dropped here without comparing eCPM.
                        if (result.get(type) == null) {
                            // 该类型的最高价未找到，本条缓存可用
                            AdLog.log(LOG_TAG, "查询到合适的空闲【高价池】广告，类型为" +
                                loader.getAdType() + ", positionId:" + loader.getPositionId() +
                                ", ecpm:" + loader.getEcpm());
                            result.put(type, entry);
                        }
                        break;
                    }
                }
            }

            // Log-only pass; the map is not changed.
            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    CacheEntry e = result.get(key);
                    AdLoader loader = e == null ? null : e.loader;
                    if (loader == null) {
                        continue;
                    }

                    AdLog.log(LOG_TAG, "比价得的空闲【高价池】广告，类型为" + key +
                        ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                }
            } else {
                AdLog.log(LOG_TAG, "未找到合适的空闲【高价池】广告");
            }

            return result;
        }
    }

    /**
     * 收集共享池缓存数据
     */
    public static final class SharedPoolCollector implements Collector {
        @Override
        public HashMap<Integer, CacheEntry> collect(Filter f, boolean notifyUse) {
            // Same walk as HighPriceCollector but over the public pools; its result is merged
            // after the high-price result.
            Collection<? extends SortedSet<CacheEntry>> factories =
                AdCachePool.getPublicFactory().getPools();
            if (factories.size() == 0) {
                AdLog.log(LOG_TAG, "扫描出【共享池】为空");
            }

            HashMap<Integer, CacheEntry> result = new HashMap<>();

            for (SortedSet<CacheEntry> entries : factories) {
                for (CacheEntry entry : entries) {
                    if (f.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int type = loader.getAdType();
                        // Same notified-entry override as in the high-price walk, limited to the
                        // shared pools.
                        if (notifyUse && entry.isNotified()) {
                            // 本缓存已在之前查询中通知过，所以直接放入结果集合，跳过
                            AdLog.log(LOG_TAG, "查询到【共享池】广告，类型为" + loader.getAdType() +
                                ", positionId:" + loader.getPositionId() + ", ecpm:" +
                                loader.getEcpm() + "【已通知过】");
                            result.put(type, entry);
                            break;
                        }
                        if (result.get(type) == null) {
                            // 该类型的最高价未找到，本条缓存可用
                            AdLog.log(LOG_TAG, "查询到合适的空闲【共享池】广告，类型为" +
                                loader.getAdType() + ", positionId:" + loader.getPositionId() +
                                ", ecpm:" + loader.getEcpm());
                            result.put(type, entry);
                        }
                        break;
                    }
                }
            }

            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    CacheEntry e = result.get(key);
                    AdLoader loader = e == null ? null : e.loader;
                    if (loader == null) {
                        continue;
                    }

                    AdLog.log(LOG_TAG, "池内比价得空闲【共享池】广告，类型为" + key +
                        ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                }
            } else {
                AdLog.log(LOG_TAG, "未找到合适的空闲【共享池】广告");
            }

            return result;
        }
    }

    /**
     * 依次执行各收集源的收集，同类型重复时以ecpm高的一方胜出。
     * 最后返回全局最高价集合。
     */
    public static final class CompositeCollector implements Collector {
        /**
         * Visited in construction order, high-price then shared; an entry from a later source
         * replaces an earlier one only when its eCPM is higher or when mergeEntry's tie rule picks
         * it.
         */
        public final List<Collector> sources;

        public CompositeCollector(Collector... collectors) {
            // Fixed-size list view over the argument array.
            this.sources = Arrays.asList(collectors);
        }

        @Override
        public HashMap<Integer, CacheEntry> collect(Filter f, boolean notifyUse) {
            final HashMap<Integer, CacheEntry> result = new HashMap<>();
            // 逐个收集源找最优集合
            for (Collector source : sources) {
                HashMap<Integer, CacheEntry> entries = source.collect(f, notifyUse);
                if (entries == null) {
                    continue;
                }
                for (Map.Entry<Integer, CacheEntry> item : entries.entrySet()) {
                    mergeEntry(result, item.getKey(), item.getValue(), notifyUse);
                }
            }

            // Notified entries are removed only after every source is merged, so a notified entry
            // still blocks cheaper entries of its type from other pools.
            if (notifyUse) {
                logRemoved(result);
            }

            // Logging sees the map after that removal.
            logAllResults(result);

            return result;
        }

        /**
         * 合并结果集合
         */
        public final void mergeEntry(HashMap<Integer, CacheEntry> result,
                                Integer key, CacheEntry entry, boolean notifyUse) {
            // The first source to report a type seeds the slot; later ones must beat it.
            if (!result.containsKey(key)) {
                result.put(key, entry);
            } else {
                final CacheEntry origin = result.get(key);
                // A missing origin or loader counts as eCPM 0, so any entry with a positive eCPM
                // replaces it.
                final double originEcpm = origin == null || origin.loader == null
                    ? 0 : origin.loader.getEcpm();
                // Double.compare gives a negative value when the new entry is cheaper, and there
                // is no case for that, so the existing entry stays. Example: existing 12.0 and new
                // 15.0 replaces; new 9.0 keeps 12.0.
                switch (Double.compare(entry.loader.getEcpm(), originEcpm)) {
                    case 0: {
                        // On a tie with notifyUse the existing entry is kept but inherits the
                        // notified flag, so logRemoved then drops the type; e.g. high-price 10.0
                        // unnotified and shared 10.0 notified leaves no entry for that type.
                        if (notifyUse) {
                            // ecpm 相同时，任意一个被通知过，就把已有的缓存标记为已通知
                            if (origin.isNotified() || entry.isNotified()) {
                                origin.setNotified(true);
                            }
                        } else {
                            // 按缓存时间判断，早的败
                            if (origin.getCacheTime() < entry.getCacheTime()) {
                                // Without notifyUse the newer cache time wins; equal times keep
                                // the existing entry.
                                result.put(key, entry);
                            }
                        }
                        break;
                    }
                    case 1: {
                        // 当前广告ecpm大于原ecpm，放入此广告
                        result.put(key, entry);
                        break;
                    }
                }
            }
        }

        /**
         * 移除已被通知过的广告
         */
        public final void logRemoved(HashMap<Integer, CacheEntry> result) {
            // Removes as well as logs: every entry whose notified flag is set leaves the map. Keys
            // are gathered first because removing while iterating entrySet would throw
            // ConcurrentModificationException.
            if (result != null && result.size() > 0) {
                List<Integer> removeList = new ArrayList<>();
                for (Map.Entry<Integer, CacheEntry> item : result.entrySet()) {
                    if (item.getValue().isNotified()) {
                        removeList.add(item.getKey());
                    }
                }

                // 移除集合中已通知过的广告
                if (removeList.size() > 0) {
                    for (Integer type : removeList) {
                        CacheEntry removed = result.remove(type);
                        if (removed != null) {
                            AdLoader adLoader = removed.loader;
                            AdLog.log(LOG_TAG, "最终【多池比价】，【" +
                                (adLoader.isSharedPool() ? "共享池" :
                                (adLoader.isHighEcpmPool() ? "高价池" : "未知缓存池")) +
                                "】广告，类型为" + type + ", sceneId:" + adLoader.getSceneId() +
                                ", positionId:" + adLoader.getPositionId() + ", ecpm:" + adLoader.getEcpm() +
                                ",已通知过，移出通知集合");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the entry may be reported; since filters are chained, each verdict
     * includes its inner filter's verdict.
     */
    public interface Filter {
        boolean accept(CacheEntry entry);
    }

    public static abstract class BaseFilter implements Filter {
        /**
         * Checked before this filter's own test; null ends the chain and counts as a pass.
         */
        public Filter filter;

        public BaseFilter(Filter filter) {
            this.filter = filter;
        }

        /**
         * Returns null when there is no position config or it holds no request-frequency config;
         * the config is re-read on every call.
         */
        public PositionConfig.ReqFreqConfig getConfig() {
            return ConfigManager.getPositionConfig() == null ?
                null : ConfigManager.getPositionConfig().adReqFreqConfig;
        }
    }

    /**
     * 最低Ecpm过滤器：广告ecpm不低于服务器为该广告类型配置的阈值才通过，
     * 未配置阈值则不通过
     */
    public static final class MinEcpmFilter extends BaseFilter {
        public MinEcpmFilter(Filter filter) {
            super(filter);
        }

        @Override
        public boolean accept(CacheEntry entry) {
            // The inner expiry filter runs first; an entry it rejects skips this check and its
            // log.
            boolean pass = this.filter == null || this.filter.accept(entry);
            if (pass) {
                AdLoader loader = entry.loader;
                int type = loader.getAdType();
                double loaderEcpm = loader.getEcpm();
                boolean ecpmPass = false;
                boolean nullConfig = true;
                List<PositionConfig.EcpmItem> itemList =
                    getConfig() == null ?
                        null : getConfig().highPriceUnShowRecycleFields;
                if (itemList != null) {
                    // The first config item whose positionType equals the ad type decides.
                    // Example: type 2 with eCPM 8.0 against a threshold of 10.0 fails, while 10.0
                    // passes because the comparison is inclusive.
                    for (PositionConfig.EcpmItem item : itemList) {
                        if (type == item.positionType) {
                            ecpmPass = loaderEcpm >= item.ecpm;
                            AdLog.log(LOG_TAG, "检查广告，类型：【" + type + "】，代码位Id:【" +
                                loader.getPositionId() + "】，Ecpm：【" + loaderEcpm +
                                "】, 服务器配置最底Ecpm阈值：【" + item.ecpm + "】" +
                                (ecpmPass ? "【通过】" : "【不通过】"));
                            nullConfig = false;
                            break;
                        }
                    }
                }

                pass = ecpmPass;

                // 如果服务器未配置该广告类型价格最低阈值，不通过
                if (nullConfig) {
                    pass = false;
                    AdLog.log(LOG_TAG, "检查广告，类型：【" + type + "】，代码位Id:【" +
                        loader.getPositionId() + "】，Ecpm：【" + loaderEcpm +
                        "】, 服务器【未配置】该广告类型对应的Ecpm阈值，【不通过】");
                }
            }

            return pass;
        }
    }

    /**
     * 入池时长过滤器：广告未失效且入池时长达到服务器配置的扫描时间才通过
     */
    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(Filter filter) {
            super(filter);
        }

        @Override
        public boolean accept(CacheEntry entry) {
            boolean result;
            boolean pass = this.filter == null || this.filter.accept(entry);
            if (pass) {
                // 默认 10 分钟
                int expiredMinutes = getConfig() == null ? DEFAULT_EXPIRY_MINUTES :
                    getConfig().highPriceCacheTime;
                long cacheTime = entry.getCacheTime();
                // Assumes cacheTime was taken from the same elapsedRealtime clock, which keeps
                // counting through deep sleep and ignores wall-clock changes.
                long inPoolDuration = SystemClock.elapsedRealtime() - cacheTime;
                int type = entry.loader.getAdType();
                String posId = entry.loader.getPositionId();
                // An expired entry is rejected whatever its time in the pool.
                if (entry.isExpired()) {
                    result = false;
                    AdLog.log(LOG_TAG, "检查广告，类型：【" + type + "】，代码位Id:【" +
                        posId + "】，已入池：【" + inPoolDuration / MILLIS_PER_SECOND +
                        "】秒, 超过失效时间");
                } else {
                    // The minute count is widened to long before multiplying. Example: 10 minutes
                    // is 600000 ms, so an entry cached 570000 ms ago (logged as 570 s) is rejected
                    // and one cached 600000 ms ago passes; a configured 0 passes every unexpired
                    // entry.
                    result = inPoolDuration >= (long) expiredMinutes * MILLIS_PER_MINUTE;
                    AdLog.log(LOG_TAG, "检查广告，类型：【" + type + "】，代码位Id:【" +
                        posId + "】，已入池：【" + inPoolDuration / MILLIS_PER_SECOND +
                        "】秒, 服务器配置入池扫描时间为：【" + expiredMinutes + "】分钟，" +
                        (result ? "【通过】" : "【不通过】"));
                }
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * 已展示过滤器
     */
    public static final class ShownFilter extends BaseFilter {
        public ShownFilter(Filter filter) {
            super(filter);
        }

        @Override
        public boolean accept(CacheEntry entry) {
            // Outermost filter, so its not-shown check runs last, after the expiry and eCPM
            // checks.
            boolean pass = this.filter == null || this.filter.accept(entry);
            if (pass) {
                // 未被展示过的广告才通过
                pass = !entry.loader.isShown();

                // Logged only for entries that passed the inner filters.
                AdLog.log(LOG_TAG, "检查广告，类型：【" + entry.loader.getAdType() + "】，代码位Id:【" +
                    entry.loader.getPositionId() + "】是否已被展示：【" + entry.loader.isShown() + "】," +
                    (pass ? "【通过】" : "【不通过】"));
            }

            return pass;
        }
    }
}
