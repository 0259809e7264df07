/*
 * Finds ad material that is cached more than once, evicts those entries, refills the affected
 * slots, and keeps a per-day record of seen materials. checkDuplicateMaterial first checks the
 * server's repeat-not-show config through isDuplicateCheckEnabled. It then scans the normal,
 * high-price, shared and fallback pools with collectDuplicates, which marks matching loaders
 * invalid and collects them by key, and passes the collected loaders to reloadAds. reloadAds asks
 * shouldReloadAd before starting a fresh high-cache load for each one. recordAndRefresh stores a
 * material and then calls checkCrossDay, which reruns initData when the day has changed since
 * lastCheckedDay.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 物料重复检测
 */
public class MaterialDuplicateChecker {
    public static final String WIND_CONTROL_TAG = "ygsdk_WIND_CONTROL";
    /**
     * compareAndSet sets this flag at the start of a scan. A call that arrives while it is true
     * skips its scan entirely instead of waiting for the running one.
     */
    public static final AtomicBoolean isChecking = new AtomicBoolean();
    public static String cachedKey = "";
    public static String cachedTag = "";
    /**
     * initData writes this from DateUtil.getCurrentTime, and checkCrossDay compares it with the
     * current time. It is volatile because initData is handed to ThreadUtil.execute while other
     * threads read it.
     */
    public static volatile long lastCheckedDay = 0L;

    /**
     * 检查重复的素材Id的缓存，并重新加载
     *
     * @param adSourceName 广告源名称
     * @param requestId    素材Id
     * @param adPositionId 代码位Id
     * @param positionType 广告类型
     * @param isFlow       true 为Bid，false 为瀑布流
     */
    public static void checkDuplicateMaterial(Context context, String adSourceName, String requestId, String adPositionId, int positionType, boolean isFlow) {
        // The enabled check comes first, so the "not enabled" message is logged only when a
        // request id was given. An empty id with the check enabled returns silently below.
        if (!isDuplicateCheckEnabled(adSourceName, positionType, isFlow)) {
            if (!TextUtils.isEmpty(requestId)) {
                AdLog.logInfo(WIND_CONTROL_TAG, "服务端未开启[" + adSourceName + "]该类型[" + positionType + "]的"
                        + (isFlow ? "Bid" : "瀑布流") + "素材重复控制");
            }
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        AdLog.logInfo(WIND_CONTROL_TAG, "开始检测缓存池是否有相同的素材，代码位[" + adPositionId + "], requestId：" + requestId);
        // The flag is cleared after all four pools are scanned and reloadAds returns, or when any step throws.
        if (isChecking.compareAndSet(false, true)) {
            try {
            // 需要重新填充的缓存
            ArrayMap<String, AdLoader> reloadCaches = new ArrayMap<>();
            AdLog.logInfo(WIND_CONTROL_TAG, "开始检测普通池");
            // 检测普通池
            collectDuplicates(AdCacheManager.getNormalPool().getAllCaches(), adSourceName, requestId, adPositionId, reloadCaches, "普通池-");
            AdLog.logInfo(WIND_CONTROL_TAG, "开始检测高价池");
            // 检测高价池
            collectDuplicates(AdCacheManager.getHighPricePool().getAllCaches(), adSourceName, requestId, adPositionId, reloadCaches, "高价池-");
            AdLog.logInfo(WIND_CONTROL_TAG, "开始检测共享池");
            // 检测共享池
            collectDuplicates(AdCacheManager.getSharedPool().getAllCaches(), adSourceName, requestId, adPositionId, reloadCaches, "共享池-");
            AdLog.logInfo(WIND_CONTROL_TAG, "开始检测兜底池");
            // 检测兜底池
            collectDuplicates(AdCacheManager.getFallbackPool().getAllCaches(), adSourceName, requestId, adPositionId, reloadCaches, "兜底池-");
            reloadAds(context, reloadCaches);
            } finally {
                isChecking.set(false);
            }
            AdLog.logInfo(WIND_CONTROL_TAG, "缓存池检测重复素材[结束]");
        } else {
            AdLog.logInfo(WIND_CONTROL_TAG, "上一轮检查正在进行中，本次跳过");
        }
    }

    public static void recordAndRefresh(String materialName, String adSourceName, String adPositionId) {
        MaterialCacheManager.getInstance().record(materialName, adSourceName, adPositionId);
        checkCrossDay();
    }

    /**
     * 当前广告源，当前广告位是否开启素材重复控制
     *
     * @param adSourceName 广告源名称
     * @param positionType 广告类型
     * @param isFlow       true 为Bid，false 为瀑布流
     * @return true 开启， false 未开启
     */
    public static boolean isDuplicateCheckEnabled(String adSourceName, int positionType, boolean isFlow) {
        // An empty source name or a non-positive type turns the check off before any config is
        // read.
        if (TextUtils.isEmpty(adSourceName) || positionType <= 0) {
            return false;
        }
        // A null at any step from the position config to adReqRepeatNotShowConfigList, or an empty
        // list, ends in false.
        PositionConfig.ReqFreqConfig config = ConfigManager.getPositionConfig() != null ? ConfigManager.getPositionConfig().adReqFreqConfig : null;
        List<PositionConfig.BidLimit> bidLimits = null;
        if (config != null) {
            bidLimits = config.adReqRepeatNotShowConfigList;
        }
        if (!(bidLimits != null && bidLimits.size() > 0)) {
            // 服务端未配置
            return false;
        }
        // The first entry whose platform equals the source and whose type list contains
        // positionType decides the result: waterfall is always on, and bidding follows limitBid.
        // Example: with the single entry {platform "X", types [1,3], limitBid false},
        // ("X",3,false) gives true, ("X",3,true) gives false, and ("X",2,false) gives false.
        for (PositionConfig.BidLimit bidLimit : bidLimits) {
            if (adSourceName.equals(bidLimit.platform)) {
                List<Integer> adTypes = bidLimit.adPositionTypeList;
                if (adTypes != null && adTypes.contains(positionType)) {
                    if (!isFlow) {
                        // 瀑布流
                        return true;
                    } else {
                        // Bid
                        return bidLimit.limitBid;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Whether the duplicate check applies to this source on the position's ad type.
     */
    public static boolean isDuplicate(String adSourceName, String positionId, boolean isFlow) {
        // The position type comes from the config looked up by this id, and a missing config turns
        // the check off.
        com.yao.guang.adcore.ad.data.PositionConfigBean config = ConfigManager.getPositionConfig(positionId);
        return config != null && isDuplicateCheckEnabled(adSourceName, config.getAdPositionType(), isFlow);
    }

    public static boolean isDuplicate(String adSourceName, AdRequestInfo info, boolean isFlow) {
        // The request's scene id is used as the position id for the config lookup.
        return info != null && isDuplicate(adSourceName, info.getSceneId(), isFlow);
    }

    /**
     * 判断是否要重新加载该广告位
     *
     * @param adLoader 广告位
     * @return true 可以继续加载， false 不可加载
     */
    public static boolean shouldReloadAd(AdLoader adLoader) {
        if (adLoader == null || adLoader.getAdRequest() == null) {
            return false;
        }
        AdWorker adRequest = adLoader.getAdRequest();
        // The checks run in order and the first hit stops. Loads that came from the high-price
        // pool, the fallback pool or startup preload are never refilled, and neither is a slot
        // that still has an entry in any pool under this request's keys.
        if (adRequest.isFromHighPricePool()) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-来源于高价池");
            return false;
        }
        if (adRequest.isFromFallbackPool()) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-来源于兜底池");
            return false;
        }
        if (adRequest.isStartupPreload()) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-来源于启动预加载");
            return false;
        }
        if (AdCacheManager.getNormalPool().getCache(adRequest.getNormalPoolKey()) != null) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-普通池有缓存");
            return false;
        }
        // The high-price pool is consulted unless a cache config exists and says to ignore it, so
        // a request with no cache config still checks it.
        if (!(adRequest.getCacheConfig() != null && adRequest.getCacheConfig().isHighPriceCacheIgnored())
                && AdCacheManager.getHighPricePool().getCache(adRequest.getHighPricePoolKey(), true) != null) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-高价池有缓存");
            return false;
        }
        if (AdCacheManager.getSharedPool().getCache(adRequest.getSharedPoolKey(), adRequest.getSharedPoolType(), adRequest.getSharedPoolSource(), true) != null) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-共享池有缓存");
            return false;
        }
        if (AdCacheManager.getFallbackPool().getCache(adRequest.getFallbackPoolKey()) != null) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "代码位" + adLoader.getCodePositionId() + "]无需加载-兜底池有缓存");
            return false;
        }
        // This is reached only when none of the origins above apply and all four pools are empty
        // for this request's keys.
        return true;
    }

    /**
     * 重新加载指定的广告位
     *
     * @param reloadCaches 需要重新加载的广告位
     */
    public static void reloadAds(Context context, ArrayMap<String, AdLoader> reloadCaches) {
        if (reloadCaches == null || reloadCaches.isEmpty()) {
            return;
        }
        boolean isReloaded = false;
        // Each collected loader is judged on its own. isReloaded only records whether at least one
        // reload started, so the "nothing to refill" message can be logged.
        for (String key : reloadCaches.keySet()) {
            AdLoader adLoader = reloadCaches.get(key);
            if (adLoader != null && shouldReloadAd(adLoader)) {
                isReloaded = true;
                reloadAd(context, adLoader);
            }
        }
        if (!isReloaded) {
            AdLog.logInfo(WIND_CONTROL_TAG, "不需要重新填充广告位的素材");
        }
    }

    /**
     * 初始化
     */
    public static void initData() {
        // The day is stamped before the cleanup and init run, so checkCrossDay calls made
        // meanwhile see the new day and do not start another round.
        lastCheckedDay = DateUtil.getCurrentTime();
        logDeleteCount();
        MaterialCacheManager.getInstance().init();
    }

    /**
     * 重新加载
     * @param context     上下文
     * @param adLoader 广告加载器
     */
    public static void reloadAd(Context context, AdLoader adLoader) {
        if (context != null && adLoader != null) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：广告[物理位" + adLoader.getPositionId() + "]开始重新加载");
            // Only the loader's position id carries over. A new AdWorker is built for it and asked
            // for loadHighCache, and the invalidated loader itself is not used again here.
            AdPlacement placement = new AdPlacement(adLoader.getPositionId());
            AdWorker adRequest = new AdWorker(context, placement);
            adRequest.loadHighCache();
        }
    }

    public static void logDeleteCount() {
        AdLog.logInfo(WIND_CONTROL_TAG, "风控-素材数据，成功删除旧数据:" + MaterialCacheManager.getInstance().deleteOldData() + "条");
    }

    /**
     * 初始化
     */
    public static void initOnServerTime() {
        // 初始化素材
        AdLog.logInfo(WIND_CONTROL_TAG, "拿到服务器时间，初始化风控-素材数据，并删除今天之前的旧数据");
        // initData is handed to ThreadUtil.execute instead of being run inline on the calling
        // thread.
        ThreadUtil.execute(MaterialDuplicateChecker::initData);
    }

    /**
     * 是否已包含了该素材
     */
    public static boolean hasCachedMaterial(String materialName, String adSourceName) {
        return MaterialCacheManager.getInstance().contains(materialName, adSourceName);
    }

    /**
     * 检测跨天行为
     */
    public static void checkCrossDay() {
        // recordAndRefresh calls this after every record, so the first record on a new day
        // triggers the cleanup and init again.
        if (!DateUtil.isSameDay(lastCheckedDay, DateUtil.getCurrentTime())) {
            // 跨天了
            AdLog.logInfo(WIND_CONTROL_TAG, "检测到跨天行为，再次触发风控-素材的数据初始化");
            initOnServerTime();
        }
    }

    /**
     * 收集有重复缓存的素材Id
     *
     * @param allCache     要收集的缓存
     * @param adSourceName 广告源
     * @param requestId    要查找的素材Id
     * @param adPositionId 代码位Id
     * @param reloadCaches 收集到的缓存
     * @param logTag       日志前缀
     */
    public static void collectDuplicates(Collection<? extends SortedSet<CacheEntry>> allCache, String adSourceName, String requestId, String adPositionId, ArrayMap<String, AdLoader> reloadCaches, String logTag) {
        // A null or empty pool collection logs and returns without touching reloadCaches.
        if (allCache == null || allCache.isEmpty()) {
            AdLog.logDebug(WIND_CONTROL_TAG, "素材重复检测：" + logTag + "无缓存广告");
            return;
        }
        boolean hasSame = false;
        for (SortedSet<CacheEntry> cacheEntries : allCache) {
            if (cacheEntries == null) {
                continue;
            }
            for (CacheEntry cacheEntry : cacheEntries) {
                if (cacheEntry == null) {
                    continue;
                }
                AdLoader adLoader = cacheEntry.adLoader;
                if (adLoader == null) {
                    continue;
                }
                String cachePositionId = adLoader.getCodePositionId();
                String cacheRequestId = adLoader.getAdInfo().getMaterialId();
                // A cached loader matches only when source name, code position id and material id
                // all equal the inputs. The inputs are the receivers of equals, so they must be
                // non-null; checkDuplicateMaterial has already rejected an empty requestId.
                if (adSourceName.equals(adLoader.getAdSource().getAdSourceName()) && adPositionId.equals(cachePositionId) && requestId.equals(cacheRequestId)) {
                    // When the loader has no cache key, its physical position id is used as the
                    // map key instead.
                    String key = TextUtils.isEmpty(adLoader.getCacheKey()) ? adLoader.getPositionId() : adLoader.getCacheKey();
                    AdLog.logWarn(WIND_CONTROL_TAG, "素材重复检测：" + logTag + "剔除素材重复的缓存" + key + "：" + adLoader.getCodePositionId() + "，素材Id:" + cacheRequestId);
                    // 标记为失效
                    adLoader.setInvalid(true);
                    adLoader.setStatus(8);
                    reloadCaches.put(key, adLoader);
                    hasSame = true;
                }
            }
        }
        if (!hasSame) {
            AdLog.logInfo(WIND_CONTROL_TAG, "素材重复检测：" + logTag + "有缓存，但无重复素材Id[" + requestId + "]的缓存，正常");
        }
    }
}
