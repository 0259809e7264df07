/*
 * Runs a singleton ad preload pipeline. startPreLoad fetches a PreLoadBean once, and
 * onPreLoadBeanReceived starts up to adLoadQueueSize loads from its position list. Each load's
 * callback then takes the next entry from that same list, so the list works as a queue drained by
 * a few parallel chains. loadingGroupIds, guarded by cacheLock, marks ids being loaded so that
 * both preLoadConfig and preLoadGroup skip duplicates. preloadingConfigs tracks in-flight configs;
 * once it is empty and isCheck is true, the high-value pool fill starts. runCacheCompare bids a
 * copied worker against the first cached loader, and startAutoFillFallbackPool starts the fallback
 * pool load once.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载以及自动填充管理器，负责配置拉取、物理/虚拟广告位的预加载以及高价值广告池填充
 *
 */
public class PreLoadManager {

    /**
     * Base log tag; runCacheCompare and preLoadGroup append "_" plus the position or group id to
     * it.
     */
    public static final String LOG_TAG = "ygsdk_AD_LOAD_PRE_LOAD";
    /** 当前加载中的广告组 ID，避免对同一组/物理位重复加载 */
    public final Set<String> loadingGroupIds = new HashSet<>();
    /** 当前正在预加载的配置列表 */
    public final List<PreLoadBean.AdConfigBean> preloadingConfigs = new CopyOnWriteArrayList<>();
    /** 并发访问缓存集合时的读写锁 */
    public final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /** 高价值填充是否已经启动 */
    public final AtomicBoolean highValueFilling = new AtomicBoolean(false);
    /** 预加载流程是否已经启动 */
    public final AtomicBoolean preLoadStarted = new AtomicBoolean(false);
    /** 兜底广告池自动填充是否已经启动 */
    public final AtomicBoolean autoFillStarted = new AtomicBoolean(false);
    /** 下发的预加载广告允许同时请求的数量 */
    public int concurrentRequestLimit = 3;


    /**
     * The holder-class idiom creates the instance on first call, and JVM class initialization
     * keeps that creation thread-safe.
     */
    public static PreLoadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 触发兜底广告池自动填充流程，只会触发一次。
     */
    public void startAutoFillFallbackPool() {
        // Only the first caller flips the flag, so concurrent or repeated calls start the fallback
        // pool load at most once.
        if (autoFillStarted.compareAndSet(false, true)) {
            AdLog.info(LOG_TAG, "开始自动填充兜底广告池");
            BottomAdPoolManager.getInstance().startLoad();
        }
    }
    /**
     * 尝试进行缓存比价，选择共享池或普通缓存池中的第一条缓存参与比价。
     */
    public void runCacheCompare(AdWorker adWorker) {
        if (adWorker == null) {
            return;
        }
        String phPosId = adWorker.getPhysicalPosIdCode();
        // Looks up the config by the physical position id. Without a config, or with cache bidding
        // off, nothing is loaded.
        PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(phPosId);
        if (positionConfigBean != null) {
            if (positionConfigBean.isCacheNotEmptyAutoBidding()) {
                // 广告位开启了缓存比价，需要和缓存比价
                AdLoader adLoader;
                // 优先判断当前共享池是否有缓存代码位
                adLoader = AdCachePool.getPublicFactory()
                        .findSharedLoader(adWorker.getAdPositionTypeStr(), adWorker.getPhysicalPosIdCode(), adWorker.getVAdPosIdValue(),
                                false);
                if (adLoader != null) {
                    AdLog.debug(LOG_TAG, "当前共享池有缓存代码位");
                } else {
                    AdLog.debug(LOG_TAG, "当前共享池无缓存代码位");
                    // 读取普通缓存池是否有缓存
                    adLoader = AdCachePool.getTempFactory().getFirstLoader(adWorker.getActualPosId());
                    if (adLoader == null) {
                        AdLog.debug(LOG_TAG, "当前普通缓存池无缓存代码位");
                    } else {
                        AdLog.debug(LOG_TAG, "当前普通缓存池有缓存代码位");
                    }
                }
                // Neither pool has a loader, so there is nothing to bid against.
                if (adLoader == null) {
                    // 当前物理广告位无缓存
                    return;
                }
                AdLog.info(LOG_TAG + "_" + phPosId, "缓存比价开始：当前缓存池序号第一广告源，adSource=" + adLoader.getSource()
                        .getAdSourceName() + "，positionId=" + adLoader.getPositionId() + "，ecpm=" + adLoader.getEcpm());
                // Bids through a copy rather than through adWorker itself.
                AdWorker copyWorker = AdWorker.copyWorker(adWorker);
                // The cached loader's ecpm becomes the bid floor. For example, a cached loader at
                // ecpm 12.5 asks the copy to fill only above 12.5, with the cached loader's
                // position, source, load id and extra info carried along.
                EcpmCompareBean ecpmBean = new EcpmCompareBean();
                ecpmBean.setPositionId(adLoader.getPositionId());
                ecpmBean.setSourceType(adLoader.getSource().getAdSourceName());
                ecpmBean.setEcpm(adLoader.getEcpm());
                ecpmBean.setLoadId(adLoader.getLoadInfo().getLoadId());
                ecpmBean.setExtraInfo(adLoader.getExtraInfoOrNull());
                AdLog.debug(LOG_TAG, "开始执行缓存比价，填充的最低Ecpm为：" + adLoader.getEcpm());
                copyWorker.loadEcpm(ecpmBean);
            } else {
                // 广告位未开启缓存比价
                AdLog.debug(LOG_TAG, "物理位未开启缓存比价");
            }
        }
    }


    /**
     * Write lock, because HashSet is not thread-safe. Removing an id that is not present does
     * nothing.
     */
    public final void removeLoadingGroup(String groudId) {
        cacheLock.writeLock().lock();
        try {
            loadingGroupIds.remove(groudId);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * 触发单个分层广告组的预加载操作。
     */
    public void preLoadStratifyGroup(AdLoaderStratifyGroup adLoaderStratifyGroup) {
        // Always uses the cache-empty mode, so the config checks in preLoadGroup apply.
        preLoadGroup(adLoaderStratifyGroup, true);
    }
    /**
     * 根据广告组当前状态决定是仅在缓存为空时补量还是强制补量。
     *
     * @param isCacheEmptyFill true 表示缓存为空才填充，false 表示无论缓存情况都强制填充
     */
    public void preLoadGroup(AdLoaderStratifyGroup adLoaderStratifyGroup, boolean isCacheEmptyFill) {
        // Null guard; with a null group there is no pool key to mark.
        if (adLoaderStratifyGroup == null) {
            AdLog.error(LOG_TAG, "adLoaderStratifyGroup 参数为空，后续重新预加载逻辑自动跳过");
            return;
        }
        String adType = adLoaderStratifyGroup.getAdType();
        String groupId = adLoaderStratifyGroup.poolKey;
        if (isCacheEmptyFill) {
            AdLog.info(LOG_TAG + "_" + groupId, adLoaderStratifyGroup.groupTag + "非强制自动填充缓存池");
            // In this mode the config is looked up by ad type, unlike runCacheCompare, which looks
            // it up by physical position id.
            PositionConfigBean positionConfigBean = ConfigManager.getPositionConfig(adType);
            if (positionConfigBean != null) {
                // 有配置代码位信息
                boolean isAutoFill = positionConfigBean.isCacheEmptyAutoPush();
                // Returns before the group is marked as loading, so a later call can still try.
                if (!isAutoFill) {
                    // 不自动填充
                    AdLog.info(LOG_TAG + "_" + groupId,
                            adLoaderStratifyGroup.groupTag + "缓存池已空，设置缓存池空禁止自动填充缓存池");
                    return;
                } else {
                    AdLog.info(LOG_TAG + "_" + groupId,
                            adLoaderStratifyGroup.groupTag + "缓存池已空，设置缓存池空自动填充缓存池");
                }
                // An invalid link also stops the fill without marking the group.
                if (!adLoaderStratifyGroup.checkLinkValid()) {
                    AdLog.info(LOG_TAG + "_" + groupId,
                            adLoaderStratifyGroup.groupTag + "不执行自动填充缓存池，此AdLoaderStratifyGroup可能还有正在加载的广告没有放进去缓存池");
                    return;
                }
            } else {
                // With no config for the ad type, the fill still goes ahead to the loading check.
                AdLog.info(LOG_TAG + "_" + groupId, adLoaderStratifyGroup.groupTag + "广告位缓存规则无缓存");
            }
        } else {
            // Forced mode skips every config and link check.
            AdLog.info(LOG_TAG + "_" + groupId, adLoaderStratifyGroup.groupTag + "强制自动填充缓存池");
        }

        boolean groupLoading = isGroupLoading(groupId);
        if (groupLoading) {
            AdLog.info(LOG_TAG + "_" + groupId, adLoaderStratifyGroup.groupTag + "当前广告组正在缓存中，忽略重复调用");
        } else {
            // The mark stays until one of the listener callbacks below removes it. If neither
            // callback ever fires, every later call for this group is ignored.
            addLoadingGroup(groupId);
            AdLog.info(LOG_TAG + "_" + groupId, "预加载开始:" + adLoaderStratifyGroup.groupTag + "开始自动填充缓存池");
            // 复制请求后开始加载，加载结束后移除加载中标记
            AdWorker adWorker = adLoaderStratifyGroup.getRequest();
            // Loads through a copy of the group's request, with its own listener attached.
            AdWorker copyWorker = AdWorker.copyWorker(adWorker);
            // The listener is attached before any load starts, so even a fast result clears the
            // mark.
            copyWorker.initListener(new AdLoadCallback() {

                @Override
                public void onAdFailed(String msg) {
                    AdLoadCallback.super.onAdFailed(msg);
                    removeLoadingGroup(groupId);
                }

                @Override
                public void onAdLoaded() {
                    AdLoadCallback.super.onAdLoaded();
                    removeLoadingGroup(groupId);
                }
            });
            // Four cases: virtual with cache-empty fill calls loadCacheAndFill; virtual forced
            // calls loadCacheOnly; physical with cache-empty fill calls loadBiddingFill; physical
            // forced calls loadBidding.
            if (adWorker.isVirtualPos()) {
                if (isCacheEmptyFill) {
                    copyWorker.loadCacheAndFill();
                } else {
                    copyWorker.loadCacheOnly();
                }
            } else {
                if (isCacheEmptyFill) {
                    copyWorker.loadBiddingFill();
                } else {
                    copyWorker.loadBidding();
                }

            }

        }
    }

    /**
     * Set semantics: adding an id twice keeps one entry, so a single remove clears it.
     */
    public final void addLoadingGroup(String groupId) {
        cacheLock.writeLock().lock();
        try {
            loadingGroupIds.add(groupId);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * Read lock, so several threads can check at once while writers are excluded.
     */
    public final boolean isGroupLoading(String groupId) {
        try {
            cacheLock.readLock().lock();
            return loadingGroupIds.contains(groupId);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * 继续处理下一个待预加载的广告组配置。
     */
    public final void preLoadNext(List<PreLoadBean.AdConfigBean> configList, boolean isCheck) {
        // Takes only the head of the list and relies on preLoadConfig to remove it. An empty list
        // does nothing and does not trigger the high-value check.
        if (!configList.isEmpty()) {
            PreLoadBean.AdConfigBean next = configList.get(0);
            preLoadConfig(configList, next, isCheck);
        }
    }

    public final void fillHighValuePool() {
        // The first caller wins; later calls, including those from fillHighValuePoolNow, only
        // return.
        if (highValueFilling.compareAndSet(false, true)) {
            AdLog.info(LOG_TAG, "开始填充高价值广告池");
            ConfigRequestManager.getInstance().startAutoFill(concurrentRequestLimit);
        }
    }

    public final void onPreLoadBeanReceived(PreLoadBean bean, boolean isCheck) {
        // Stops before touching the bean if DebugConfig is not initialized.
        if (!DebugConfig.isInitialized()) {
            AdLog.error(null, "请先初始化再调用 AdPreLoader.preLoadAd");
            return;
        }
        // A queue size of 0 sets maxParallelLoads to 0, because the list size is never below 0.
        // The loop then starts nothing, and with a non-empty list the high-value check is never
        // reached.
        int size = bean.adLoadQueueSize;
        concurrentRequestLimit = size;
        AdLog.info(LOG_TAG, "下发的预加载广告允许同时请求数量，" + concurrentRequestLimit);
        List<PreLoadBean.AdConfigBean> positionList = bean.positionList;
        AdLog.info(LOG_TAG, "预加载下发的物理广告位 " + positionList.toString());
        // No load callbacks will come, so the high-value check runs here directly.
        if (positionList.isEmpty()) {
            AdLog.info(LOG_TAG, "预加载下发的物理广告位为空");
            checkHighValuePool(isCheck);
            return;
        }
        // The chain count is the smaller of the limit and the list size: limit 3 with 5 entries
        // starts 3 chains, and with 2 entries starts 2.
        int maxParallelLoads = concurrentRequestLimit;
        if (positionList.size() < concurrentRequestLimit) {
            maxParallelLoads = positionList.size();
        }
        for (int i = 0; i < maxParallelLoads; i++) {
            // A cache hit moves on to the next entry synchronously, so one iteration can drain
            // several entries; this check stops the loop when nothing is left.
            if (!positionList.isEmpty()) {
                PreLoadBean.AdConfigBean tempBean = positionList.get(0);
                preLoadConfig(positionList, tempBean, isCheck);
            } else {
                return;
            }
        }
    }

    /**
     * Three cases: isCheck with nothing in flight starts the fill; isCheck false only logs and
     * leaves the fill to a manual call; isCheck with loads still running waits for a later
     * callback to call this again.
     */
    public final void checkHighValuePool(boolean isCheck) {
        if (isCheck && preloadingConfigs.isEmpty()) {
            // 如果要开始高价值填充池
            fillHighValuePool();
        } else if (!isCheck) {
            AdLog.debug(LOG_TAG, "分离预加载广告和高价池广告的调用时机，请之后手动调用高价池广告预加载");
        } else {
            AdLog.debug(LOG_TAG, "等待预加载广告还没处理完，再开始高价池广告");
        }
    }

    /**
     * 针对单个广告配置发起预加载请求。
     */
    public final void preLoadConfig(List<PreLoadBean.AdConfigBean> configList, PreLoadBean.AdConfigBean adConfigBean, boolean isCheck) {
        String adPosId = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        String tempAdPosId;
        // The virtual id is the key whenever it is non-empty. For example, physical P with virtual
        // V gives key V, while physical P alone gives key P.
        if (TextUtils.isEmpty(vAdPosId)) {
            tempAdPosId = adPosId;
        } else {
            tempAdPosId = vAdPosId;
        }
        // 判断当前缓存池是否有缓存
        boolean poolCache = AdCachePool.getTempFactory().hasCache(tempAdPosId);
        // A cache hit or a duplicate moves on to the next entry synchronously. A cache hit then
        // calls checkHighValuePool, as do the load callbacks and the empty-list case.
        if (poolCache) {
            // 缓存池里有缓存的广告位，无需重新加载
            AdLog.info(LOG_TAG, "当前广告组在缓存池已有，忽略重复调用，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
            configList.remove(adConfigBean);
            preLoadNext(configList, isCheck);
            checkHighValuePool(isCheck);
        } else {
            // On a duplicate, the entry is dropped and the chain moves on without calling
            // checkHighValuePool. The high-value check is left to the callback of the load already
            // holding this key.
            boolean groupLoading = isGroupLoading(tempAdPosId);
            if (groupLoading) {
                AdLog.info(LOG_TAG, "当前广告组正在预加载缓存中，忽略重复调用，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                configList.remove(adConfigBean);
                preLoadNext(configList, isCheck);
            } else {
                // Marked before the worker is built, so a concurrent call with the same key sees
                // it as loading.
                addLoadingGroup(tempAdPosId);
                // The placement always uses the physical id; the virtual id only chooses the
                // preload method below.
                AdPlacement adPlacement = new AdPlacement(adPosId);
                AdWorker adWorker = new AdWorker(DebugConfig.getApp(), adPlacement, new AdConfig2(), new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String msg) {
                        // Clears the mark, drops the config from the in-flight list, continues
                        // this chain with the same list, then runs the high-value check. The
                        // remove comes first, so the finished config no longer blocks the fill.
                        AdLoadCallback.super.onAdFailed(msg);
                        removeLoadingGroup(tempAdPosId);
                        preloadingConfigs.remove(adConfigBean);
                        AdLog.info(LOG_TAG, "预加载结束，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                        AdLog.info(LOG_TAG, "正在加载的广告位，数量：" + preloadingConfigs.size() + "，列表" + preloadingConfigs.toString());
                        preLoadNext(configList, isCheck);
                        checkHighValuePool(isCheck);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Mirrors onAdFailed: success and failure both continue the chain and run
                        // the check.
                        AdLoadCallback.super.onAdLoaded();
                        removeLoadingGroup(tempAdPosId);
                        preloadingConfigs.remove(adConfigBean);
                        AdLog.info(LOG_TAG, "预加载结束，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                        AdLog.info(LOG_TAG, "正在加载的广告位，数量：" + preloadingConfigs.size() + "，列表" + preloadingConfigs.toString());
                        preLoadNext(configList, isCheck);
                        checkHighValuePool(isCheck);
                    }
                });
                // The entry moves from the queue to the in-flight list before the preload starts.
                // If a callback fired synchronously inside the preload call, its remove would
                // still find the entry.
                configList.remove(adConfigBean);
                preloadingConfigs.add(adConfigBean);
                if (!TextUtils.isEmpty(vAdPosId)) {
                    adWorker.preloadVirtualPos();
                } else {
                    adWorker.preloadPhysicalPos();
                }
                AdLog.info(LOG_TAG, "开始预加载，物理广告位：" + adPosId + "，虚拟广告位：" + vAdPosId);
                AdLog.info(LOG_TAG, "正在加载的广告位，数量：" + preloadingConfigs.size() + "，列表" + preloadingConfigs.toString());
            }
        }
    }

    /**
     * Holder class for the lazily created singleton.
     */
    public static class InstanceHolder {
        public static final PreLoadManager INSTANCE = new PreLoadManager();
    }

    // ==================== 启动/状态控制 ====================

    /** 拉取预加载配置并开启预加载流程 */
    public void startPreLoad(boolean isCheck) {
        // Only one fetch can start at a time. Success leaves the flag set, so later calls are
        // rejected; failure clears it, so startPreLoad can be called again.
        if (preLoadStarted.compareAndSet(false, true)) {
            StatsReporter.onPreLoadStart();
            // The success path hands the bean and the caller's isCheck value on, so that value
            // governs the whole pipeline.
            AdController.getInstance(DebugConfig.getApp()).fetchPreLoad(new ConfigCallback<PreLoadBean>() {
                @Override
                public void onSuccess(PreLoadBean preLoadBean) {
                    onPreLoadBeanReceived(preLoadBean, isCheck);
                }

                @Override
                public void onFail(String msg) {
                    preLoadStarted.set(false);
                }
            });
        } else {
            AdLog.error(LOG_TAG, "已启动过预加载，请不要重复调用");
        }
    }

    public boolean isHighValueFilling() {
        return highValueFilling.get();
    }

    public boolean isPreLoadStarted() {
        return preLoadStarted.get();
    }

    /**
     * Goes through the same once-only guard, so it can start the fill only if nothing has started
     * it yet; it is the manual call for runs with isCheck false.
     */
    public void fillHighValuePoolNow() {
        fillHighValuePool();
    }

    /** 使用默认参数启动预加载，等价于 startPreLoad(true) */
    public void startPreLoadDefault() {
        startPreLoad(true);
    }
}
