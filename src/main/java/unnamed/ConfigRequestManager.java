/*
 * Drives the preloading of high-eCPM ad pools. It gets the pool configuration, either freshly from
 * AdController or from the bean saved in ConfigManager, and merges its normal and error items. It
 * then starts one AdWorker load per ad position type. In a batch fill, startAutoFill replaces
 * pendingItems and fillBatch starts up to poolCount loads. Each batch load's callback clears its
 * type's in-flight mark and calls fillNextItem, so the list drains one item at a time until
 * nothing is pending or loading; then the filling flag is cleared and the fallback pool is
 * started. Single-type fills go through fillPoolItem and leave pendingItems alone. After any load,
 * scheduleRetry posts a delayed refill with a growing delay while the cache is below its minimum,
 * guarded by retryingTypes and retryCounts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高价值广告池请求管理者
 */
public final class ConfigRequestManager {

    /**
     * Used as the tag for every log line here, and as the prefix of each batch worker's tag, which
     * has the pool id appended.
     */
    public static final String LOG_TAG = "ygsdk_AD_HIGH_ECPM";

    /**
     * Returns the one instance held by SingletonHolder; Java creates it when the holder class is
     * first initialised.
     */
    public static ConfigRequestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 待请求的高价值广告位列表
     */
    public List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();

    /**
     * 正在预加载的高价值广告类型
     */
    public final Set<String> loadedPoolIds = new HashSet<>();
    /**
     * 当前自动填充的高价值值广告池重试次数
     */
    public final Map<String, Integer> retryCounts = new HashMap<>();

    /**
     * 重试 cacheKey 的标记集合
     */
    public final Set<String> retryingTypes = Collections.synchronizedSet(new HashSet<>());
    /**
     * 牵涉到读写当前正在预加载类型的锁
     */
    public final ReadWriteLock loadedLock = new ReentrantReadWriteLock();

    /**
     * 高ecpm请求监听
     */
    public final List<AdEventListener<DataPoint>> listeners = new ArrayList<>();

    /**
     * 是否正在填充中
     */
    public final AtomicBoolean filling = new AtomicBoolean(false);

    /**
     * 请求开始时间
     */
    public long requestStartTime;

    /**
     * 配置获取结束（成功、失败或使用本地配置）的时间
     */
    public long fallbackTime;

    /**
     * 高价广告池配置最近一次拉取成功的时间
     */
    public long lastConfigTime;

    /**
     * Treats each PoolConfig's positionId list as an exclusion list for its ad type. Example: if
     * type 3 lists ["p1","p2"], then "p1" gives false and "p9" gives true. A type with no entry,
     * or with an empty or null list, gives true.
     */
    public boolean shouldUseHighEcpmPool(String positionId, PositionConfigBean config) {
        PositionConfig positionConfig = ConfigManager.getPositionConfig();
        // A null config also ends here with true, before getAdPositionType is read, so it is never
        // dereferenced.
        if (config == null || positionConfig == null || positionConfig.highPoolConfigList == null || positionConfig.highPoolConfigList.size() == 0) {
            AdLog.e(LOG_TAG, "全局配置没有高价池过滤配置，默认开启高价池");
            return true;
        }
        // Builds a debug-only dump of the filter table; it has no effect on the result.
        if (DebugConfig.isDebug()) {
            StringBuilder debugBuilder = new StringBuilder();
            debugBuilder.append("当前高价池过滤配置为：");
            for (PositionConfig.PoolConfig typeConfig : positionConfig.highPoolConfigList) {
                debugBuilder.append("类型【").append(typeConfig.adType).append("】:");
                if (typeConfig.positionId != null) {
                    for (String position : typeConfig.positionId) {
                        debugBuilder.append(position).append(", ");
                    }
                }
                debugBuilder.append("=======");
            }
            AdLog.i(LOG_TAG, debugBuilder.toString());
        }

        int adType = config.getAdPositionType();
        // The first PoolConfig whose adType matches decides the result; later entries with the
        // same adType are never consulted.
        for (PositionConfig.PoolConfig typeConfig : positionConfig.highPoolConfigList) {
            if (adType == typeConfig.adType) {
                if (typeConfig.positionId != null && !typeConfig.positionId.isEmpty()) {
                    boolean result = !typeConfig.positionId.contains(positionId);
                    AdLog.i(LOG_TAG, "检查当前广告位：" + positionId + ", 类型：" + adType + ", 是否启用高价池: " + result);
                    return result;
                }
                AdLog.i(LOG_TAG, "当前广告类型：" + adType + ", 没有配置广告位过滤规则，视为使用高价池");
                return true;
            }
        }
        AdLog.i(LOG_TAG, "当前广告类型：" + adType + ", 没有配置广告位过滤规则，视为使用高价池");
        return true;
    }

    /**
     * 添加高ecpm请求的监听
     *
     * @param listener 添加高ecpm请求监听
     */
    public void addListener(AdEventListener<DataPoint> listener) {
        // ArrayList.add does not check for duplicates, so a listener added twice receives every
        // event twice; removeListener drops only one occurrence.
        this.listeners.add(listener);
    }

    /**
     * 移除高ecpm请求的监听
     *
     * @param listener 要移除的高ecpm请求监听
     * @return 是否操作成功
     */
    public boolean removeListener(AdEventListener<DataPoint> listener) {
        return this.listeners.remove(listener);
    }

    /**
     * 分发事件
     *
     * @param adRequestInfo 广告位信息
     * @param subEventType  事件类型
     */
    public final void dispatchEvent(AdRequestInfo adRequestInfo, int subEventType) {
        // A new DataPoint is built for each listener, with the fixed value 2 and the subEventType.
        // Callers here pass the item's ad position type as the subEventType.
        for (AdEventListener<DataPoint> listener : this.listeners) {
            listener.onEvent(new DataPoint(adRequestInfo, 2, subEventType));
        }
    }

    /**
     * 是否还有高价值广告池正在预加载
     *
     * @return true：有高价值广告缓存池还在预加载中，耐心等待加载
     */
    public final boolean hasLoadedPools() {
        // The read lock lets concurrent checks proceed while markPoolLoaded and markPoolUnloaded
        // hold the write lock to change loadedPoolIds.
        try {
            loadedLock.readLock().lock();
            return loadedPoolIds.size() > 0;
        } finally {
            loadedLock.readLock().unlock();
        }
    }

    /**
     * 强制请求高价广告池配置信息
     * 如果请求失败, 且存在上次的缓存的话, 回调上次的结果
     *
     * @param callback 回调函数
     */
    public void fetchConfig(ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Stamped before the network call; every later loadHighEcpm call receives this value
        // together with fallbackTime.
        requestStartTime = System.currentTimeMillis();
        // Captured before the fetch so that onFail can fall back to the last saved configuration.
        HighEcpmPositionConfigBean lastBean = ConfigManager.getHighEcpmBean();
        AdController.getInstance(DebugConfig.getApp()).fetchHighEcpmConfig(new ConfigCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                // A successful fetch sets lastConfigTime, which keeps isConfigExpired false for
                // the next 12 hours.
                lastConfigTime = System.currentTimeMillis();
                fallbackTime = System.currentTimeMillis();
                // BottomAdPoolManager receives the new config before the caller's callback runs;
                // the bean is saved only after that callback returns.
                BottomAdPoolManager.getInstance().updateConfig(data);
                callback.onSuccess(collectPoolConfigs(data));
                ConfigManager.saveHighEcpmConfig(data);
            }

            @Override
            public void onFail(String error) {
                // fallbackTime marks the end of the config phase whether it succeeded or failed.
                fallbackTime = System.currentTimeMillis();
                ErrorReport errorReport = new ErrorReport();
                errorReport.title = "获取高价值广告池配置";
                errorReport.message = error;
                AdReporter.reportError(errorReport);
                // The saved bean is used here whatever its age, because isConfigExpired is not
                // consulted on this path.
                if (lastBean != null) {
                    AdLog.w(LOG_TAG, " 《强制刷新》 高价值广告池，失败，使用上一次的缓存，回调成功");
                    BottomAdPoolManager.getInstance().updateConfig(lastBean);
                    callback.onSuccess(collectPoolConfigs(lastBean));
                } else {
                    AdLog.w(LOG_TAG, " 《强制刷新》 高价值广告池，失败，也没有可供使用的缓存，回调失败！");
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * 高ecpm预加载
     * <p>
     * 当前正在预加载的高价值缓存类型不再请求
     */
    public final void preloadItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // The string form of the position type is the key shared by loadedPoolIds, retryCounts,
        // retryingTypes and the cache counts.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String adPoolId = item.getAdPoolId();
        // When the type is already loading, the duplicate item is dropped and the chain moves on,
        // so one duplicate cannot stall the batch. preloadItem and fillNextItem call each other
        // here.
        if (isPreloading(positionType)) {
            //排查重复请求，重复请求时触发下一个Item加载
            AdLog.w(LOG_TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + positionType + "，ID：" + adPoolId);
            pendingItems.remove(item);
            fillNextItem();
        } else {
            AdPlacement adPlacement = new AdPlacement(adPoolId);
            AdWorker adWorker = new AdWorker(DebugConfig.getApp(), adPlacement, new AdContainer());
            adWorker.initListener(new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    AdLog.w(LOG_TAG, "预加载结束，高价值类型：" + positionType + "，ID：" + adPoolId);
                    // The type must be unmarked before fillNextItem runs. Otherwise, when this is
                    // the last load, hasLoadedPools would still report it as loading and the fill
                    // would never be seen as finished.
                    markPoolUnloaded(positionType);
                    fillNextItem();
                    dispatchEvent(adWorker.getAdInfo(), item.getAdPositionType());
                    // Passing true resets this type's retry count before the cache check, so any
                    // further retry starts again at the first stage.
                    scheduleRetry(true, positionType, item);
                }

                @Override
                public void onAdFailed(String msg) {
                    AdLog.e(LOG_TAG, "预加载结束，高价值类型：" + positionType + "，ID：" + adPoolId);
                    markPoolUnloaded(positionType);
                    fillNextItem();
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> biddingConfig = item.getBidConfigs();
                    // 配置了广告源或竞价源时才安排重试
                    boolean isPackageRequest = (adConfig != null && !adConfig.isEmpty()) || (biddingConfig != null && !biddingConfig.isEmpty());
                    if (isPackageRequest) {
                        scheduleRetry(false, positionType, item);
                    }
                }
            });
            AdLog.w(LOG_TAG, "开始预加载，高价值类型：" + positionType + "，ID：" + adPoolId);
            adWorker.setLogTag(LOG_TAG + "_" + adPoolId);
            // The item is removed from pendingItems and its type marked in flight, so fillNextItem
            // will not pick it again and isPreloading turns away a second item of the same type.
            adWorker.loadHighEcpm(item, requestStartTime, fallbackTime);
            pendingItems.remove(item);
            markPoolLoaded(positionType);
        }
    }

    /**
     * 检查指定类型的高价池，配置为空或缓存不足时发起填充
     */
    public void requestFillForPosition(String cacheKey, String positionId) {
        // No per-position check runs while a batch fill is in progress.
        if (filling.get()) {
            AdLog.e(LOG_TAG, "高价池填充中，本次检查，不需要发起填充");
            return;
        }
        // A key waiting for a delayed retry is left to that retry.
        if (retryingTypes.contains(cacheKey)) {
            AdLog.e(LOG_TAG, "填充高价值广告池 " + cacheKey + ", 已在延时重试中，不重复发起填充");
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findConfigItem(cacheKey);
        // item is null when the saved config is expired or missing, or has no entry for this key;
        // that case and a short cache both force a fresh config fetch.
        if (item == null || !hasEnoughCache(item)) {
            AdLog.i(LOG_TAG, "positionId：" + positionId + "，[高价值广告位] 类型-[" + cacheKey + "] 配置为空或缓存数量不足");
            // 强制刷新重新拉取配置
            getInstance().refreshAndFill(cacheKey);
        }
    }

    /**
     * 根据类型查找配置项
     */
    public final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findConfigItem(String cacheKey) {
        HighEcpmPositionConfigBean positionConfig = ConfigManager.getHighEcpmBean();
        // The saved config is used only while fresh: non-null and under 12 hours (43200000 ms)
        // since lastConfigTime. An expired bean yields null here even if it holds the item, and
        // nothing is fetched.
        if (!isConfigExpired(positionConfig)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItemList = collectPoolConfigs(positionConfig);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItemList) {
                // Returns the first item whose type matches; normal pool items come before error
                // items in the merged list.
                if (String.valueOf(item.getAdPositionType()).equals(cacheKey)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 单独填充指定类型的高价池，仅在高价池已开始填充时生效
     */
    public void fillPoolByType(final String positionType) {
        // Only acts while PreLoadManager reports that high-value filling is under way; a delayed
        // retry arriving outside that window starts no fill.
        if (!PreLoadManager.getInstance().isHighValueFilling()) {
            AdLog.e(LOG_TAG, "高价池还未开始填充，暂不单独填充该类型：" + positionType + ", 请检查是否使用了高价池填充时机分离的功能");
            return;
        }
        AdLog.w(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + positionType);
        // Reuses the saved config while it is fresh; otherwise it fetches, falling back to the
        // saved bean if the fetch fails.
        fetchConfigIfStale(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data != null && !data.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : data) {
                        // Only the first item of the requested type is considered; the return ends
                        // the search whether or not a fill was started.
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!hasEnoughCache(item)) {
                                fillPoolItem(item);
                            } else {
                                AdLog.i(LOG_TAG, "高价池类型【" + item.getAdPositionType() + "】缓存个数充足，不需要填充");
                            }
                            return;
                        }
                    }
                    AdLog.w(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + positionType + " 下发数据为空");
                } else {
                    AdLog.w(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + positionType + " 下发数据为空");
                }
            }

            @Override
            public void onFail(String error) {
                AdLog.w(LOG_TAG, "自动填充高价值广告池，发生异常：" + error);
            }
        });
    }

    /**
     * 对高ecpm填充方法
     *
     * @param poolCount 填充池个数
     */
    public void startAutoFill(final int poolCount) {
        AdLog.w(LOG_TAG, "开始自动填充高价值广告池");
        // Sets the flag that makes requestFillForPosition back off. It is cleared when the config
        // fetch fails, when fillBatch finds nothing to load, or when fillNextItem sees the chain
        // finish.
        filling.compareAndSet(false, true);
        fetchConfigIfStale(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                //获取下发的高价值配置
                pendingItems = data;
                fillBatch(poolCount);
            }

            @Override
            public void onFail(String error) {
                AdLog.w(LOG_TAG, "开始自动填充高价值广告池：" + error);
                filling.compareAndSet(true, false);
            }
        });
    }

    /**
     * 填充单个池
     */
    public final void fillPoolItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Starts a single-type load outside the batch chain: pendingItems is not touched and
        // fillNextItem is not called, so this load never clears the filling flag.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String adPoolId = item.getAdPoolId();
        AdPlacement adPlacement = new AdPlacement(adPoolId);
        // The same in-flight guard as the batch path; a duplicate request is only logged.
        if (!isPreloading(positionType)) {
            final AdWorker adWorker = new AdWorker(DebugConfig.getApp(), adPlacement, null);
            adWorker.initListener(new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    AdLog.w(LOG_TAG, "预加载结束，高价值广告池：" + adPoolId);
                    markPoolUnloaded(positionType);
                    // 通知监听者预加载成功
                    dispatchEvent(adWorker.getAdInfo(), item.getAdPositionType());
                    scheduleRetry(true, positionType, item);
                }

                @Override
                public void onAdFailed(String msg) {
                    AdLog.w(LOG_TAG, "预加载结束，高价值广告池：" + adPoolId);
                    markPoolUnloaded(positionType);
                    // A failed single-type load always goes to scheduleRetry, unlike the batch
                    // path, which first checks for ad or bidding sources.
                    scheduleRetry(false, positionType, item);
                }
            });
            AdLog.w(LOG_TAG, "开始预加载，高价值广告池：" + adPoolId);
            adWorker.loadHighEcpm(item, requestStartTime, fallbackTime);
            markPoolLoaded(positionType);
        } else {
            AdLog.w(LOG_TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + positionType + "，ID：" + adPoolId);
        }
    }

    /**
     * 按批次填充
     */
    public final void fillBatch(int poolCount) {
        // Items that already have enough cache are removed first, then up to poolCount loads are
        // started. Example: 5 pending, 2 already full, poolCount 2 leaves 3 pending, and min(3,2)
        // gives 2 loads. The third item is started later by fillNextItem when one of those loads
        // finishes.
        if (pendingItems != null && !pendingItems.isEmpty()) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> moveItems = new ArrayList<>();
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem cacheModel : pendingItems) {
                if (hasEnoughCache(cacheModel)) {
                    moveItems.add(cacheModel);
                }
            }
            pendingItems.removeAll(moveItems);
            if (!pendingItems.isEmpty()) {
                // Caps the number of loads started now at the number of pending items.
                poolCount = pendingItems.size() < poolCount ? pendingItems.size() : poolCount;
                for (int index = 0; index < poolCount; ++index) {
                    // preloadItem on a duplicate type removes that item and calls fillNextItem,
                    // which can drain the list within one iteration, so emptiness is rechecked.
                    if (pendingItems.isEmpty()) {
                        return;
                    }
                    // Always index 0, because preloadItem removes the item it handles on both of
                    // its branches.
                    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = pendingItems.get(0);
                    preloadItem(item);
                }
            } else {
                // Every pending item already had enough cache, so the batch ends at once and the
                // fallback pool is filled.
                AdLog.w(LOG_TAG, "高价值广告池为空");
                PreLoadManager.getInstance().startAutoFillFallbackPool();
                filling.compareAndSet(true, false);
            }
        } else {
            AdLog.w(LOG_TAG, "自动填充高价值广告池为空");
            filling.compareAndSet(true, false);
            PreLoadManager.getInstance().startAutoFillFallbackPool();
        }
    }

    /**
     * 填充下一个池
     */
    public final void fillNextItem() {
        // Starts the next pending item. With nothing pending, the fill ends only if no other load
        // is still in flight; otherwise the last load to finish ends it.
        if (!pendingItems.isEmpty()) {
            preloadItem(pendingItems.get(0));
        } else if (!hasLoadedPools()) {
            // 所有高价池预加载结束（成功失败不管），开始填充兜底池
            AdLog.i(LOG_TAG, "填充高价缓存池完成");
            filling.compareAndSet(true, false);
            PreLoadManager.getInstance().startAutoFillFallbackPool();
        }
    }

    /**
     * 强制刷新配置信息，并对指定cacheKey进行填充
     *
     * @param cacheKey 广告类型缓存策略
     */
    public void refreshAndFill(final String cacheKey) {
        AdLog.w(LOG_TAG, "开始 《刷新》 并自动填充高价值广告池，高价值类型：" + cacheKey);
        // Always fetches from the network, ignoring freshness, and falls back to the saved bean
        // only if the fetch fails.
        fetchConfig(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data != null && !data.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : data) {
                        // Only the first item matching cacheKey is filled, through fillPoolItem,
                        // so pendingItems and the filling flag are left untouched.
                        if (cacheKey.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!hasEnoughCache(item)) {
                                fillPoolItem(item);
                            } else {
                                AdLog.i(LOG_TAG, "高价池[" + cacheKey + "]缓存数据充足，不需要填充");
                            }
                            return;
                        }
                    }
                    AdLog.w(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + cacheKey + " 下发数据为空");
                } else {
                    AdLog.w(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + cacheKey + " 下发数据为空");
                }
            }

            @Override
            public void onFail(String error) {
                AdLog.w(LOG_TAG, "自动填充高价值广告池，发生异常：" + error);
            }
        });
    }

    /**
     * 判断请求填充的配置是否过期
     *
     * @param config 配置内容
     * @return false：配置不为空且未过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        // 距上次拉取成功超过12小时，或配置为空
        return (System.currentTimeMillis() - lastConfigTime) > 43200000L ||
                config == null;
    }

    /**
     * 判断指定类型的缓存池缓存个数是否达到最低个数
     */
    public final boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Example: a cache count of 1 against a minCacheCount of 2 gives false. Equal values count
        // as enough because of the >= test.
        String cacheKey = String.valueOf(item.getAdPositionType());
        boolean enoughPool = true;
        int cacheCount = AdCacheManager.getHighEcpmFactory().getCacheCount(cacheKey, enoughPool);
        boolean result = cacheCount >= item.minCacheCount;
        AdLog.i(LOG_TAG, "检查高价池类型【" + cacheKey + "】，当前缓存个数：" + cacheCount + "，服务器配置最低个数：" + item.minCacheCount);
        return result;
    }

    /**
     * 合并正常高价池、错误高价池的配置
     */
    public final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectPoolConfigs(HighEcpmPositionConfigBean data) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> allItems = new ArrayList<>();
        // data must be non-null. In the callers here it is a fetched bean, a non-null saved bean,
        // or one that isConfigExpired has already ruled non-null.
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = data.poolConfigs;
        if (successItems != null && !successItems.isEmpty()) {
            // Normal items are added before error items; both are stored as plain config items,
            // and the order sets which item wins in lookups by type.
            allItems.addAll(successItems);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = data.errorPoolConfigs;
        if (errorItems != null && !errorItems.isEmpty()) {
            allItems.addAll(errorItems);
        }
        return allItems;
    }

    /**
     * 配置已过期或为空时才重新请求，否则使用本地配置
     */
    public final void fetchConfigIfStale(final ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Unlike fetchConfig, this skips the network while the saved bean is fresh. lastConfigTime
        // starts at 0 and is set only by a successful fetch in this object, so the first call
        // after creation always fetches.
        requestStartTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean lastBean = ConfigManager.getHighEcpmBean();
        if (!isConfigExpired(lastBean)) {
            // Even the local path stamps fallbackTime and refreshes BottomAdPoolManager, so later
            // loads get consistent timestamps.
            fallbackTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().updateConfig(lastBean);
            callback.onSuccess(collectPoolConfigs(lastBean));
        } else {
            AdController.getInstance(DebugConfig.getApp()).fetchHighEcpmConfig(new ConfigCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean data) {
                    lastConfigTime = System.currentTimeMillis();
                    fallbackTime = System.currentTimeMillis();
                    BottomAdPoolManager.getInstance().updateConfig(data);
                    callback.onSuccess(collectPoolConfigs(data));
                    ConfigManager.saveHighEcpmConfig(data);
                }

                @Override
                public void onFail(String error) {
                    fallbackTime = System.currentTimeMillis();
                    //获取失败时，上报错误码
                    ErrorReport errorReport = new ErrorReport();
                    errorReport.title = "获取高价值广告池配置";
                    errorReport.message = error;
                    AdReporter.reportError(errorReport);
                    if (lastBean != null) {
                        BottomAdPoolManager.getInstance().updateConfig(lastBean);
                        callback.onSuccess(collectPoolConfigs(lastBean));
                    } else {
                        callback.onFail(error);
                    }
                }
            });
        }
    }

    /**
     * 获取当前类型的广告缓存池的填充重试次数
     */
    public final int getRetryCount(String cacheKey) {
        // ensureRetryEntry guarantees a non-null value, so the unboxing on return cannot fail.
        ensureRetryEntry(cacheKey);
        return retryCounts.get(cacheKey);
    }

    /**
     * 确保 retryCounts 中有 cacheKey 对应的记录
     */
    public final void ensureRetryEntry(String cacheKey) {
        // Covers both a missing key and a key mapped to null; either way the count becomes 0.
        if (!retryCounts.containsKey(cacheKey)) {
            //noinspection UnnecessaryBoxing
            retryCounts.put(cacheKey, Integer.valueOf(0));
            return;
        }
        if (retryCounts.get(cacheKey) == null) {
            //noinspection UnnecessaryBoxing
            retryCounts.put(cacheKey, Integer.valueOf(0));
        }
    }

    /**
     * 设置指定类型的广告缓存池的填充重试次数
     */
    public final void setRetryCount(String cacheKey, int count) {
        // Records the retry stage just reached, so the next scheduleRetry computes the following
        // stage.
        retryCounts.put(cacheKey, count);
    }

    /**
     * 填充成功后重置指定类型的广告缓存池的填充重试次数
     */
    public final void resetRetryCount(String cacheKey) {
        //noinspection UnnecessaryBoxing
        retryCounts.put(cacheKey, Integer.valueOf(0));
        AdLog.i(LOG_TAG, "高价池【" + cacheKey + "】填充成功，重置重试次数为0");
    }

    /**
     * 预加载结束后，缓存仍不足时按重试次数延时再次填充
     *
     * @param success  本次预加载是否成功
     * @param cacheKey 广告类型
     * @param item     高价值广告配置
     */
    public final void scheduleRetry(boolean success, String cacheKey, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // On success the count returns to 0 before the cache check, so a later shortfall starts
        // again at minDuration.
        if (success) {
            resetRetryCount(cacheKey);
        }
        // If the cache already meets its minimum, no retry is scheduled and a failure leaves the
        // count unchanged.
        if (hasEnoughCache(item)) {
            AdLog.i(LOG_TAG, "高价池类型【" + item.getAdPositionType() + "】缓存填充完成");
            return;
        }
        // Only one delayed retry may wait per key at a time.
        if (retryingTypes.contains(cacheKey)) {
            AdLog.e(LOG_TAG, "填充高价值广告池 " + cacheKey + ", 已在延时重试中，本次不需要触发重试");
            return;
        }
        // The stage is the stored count plus one. The stored count advances only when the retry
        // actually runs: stored 0 gives stage 1 and a delay of minDuration.
        int retryCount = getRetryCount(cacheKey) + 1;
        int delay = computeRetryDelay(retryCount, item);
        AdLog.w(LOG_TAG, "开始准备延迟自动填充高价值广告池，高价值类型：" + cacheKey + "，延迟时间：" + delay + "ms，当前重试阶级：" + retryCount);
        // The key stays in retryingTypes until runRetryFill removes it; until then,
        // requestFillForPosition and further scheduleRetry calls for the key do nothing.
        ThreadUtil.postDelayed(() -> runRetryFill(item, cacheKey, retryCount), delay);
        retryingTypes.add(cacheKey);
    }

    /**
     * 延时填充任务：缓存已充足时重置重试次数，否则记录重试次数并填充该类型
     */
    private void runRetryFill(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String cacheKey, int retryCount) {
        // Runs when the delay expires and checks the cache again, since another path may have
        // filled it in the meantime.
        AdLog.i(LOG_TAG, "高价池类型【" + item.getAdPositionType() + "】延时填充任务开始执行");
        if (hasEnoughCache(item)) {
            AdLog.i(LOG_TAG, "高价池类型【" + item.getAdPositionType() + "】缓存填充完成");
            resetRetryCount(cacheKey);
            retryingTypes.remove(cacheKey);
            return;
        }
        // The stage is saved and the key released before fillPoolByType. The scheduleRetry
        // triggered by that load can then post the next stage instead of being blocked.
        setRetryCount(cacheKey, retryCount);
        retryingTypes.remove(cacheKey);
        fillPoolByType(cacheKey);
    }

    /**
     * 根据当前重试次数计算延时填充时间（毫秒）
     *
     * @param currentCount 当前重试次数
     * @param item         高价值广告配置
     * @return 延时填充时间，单位为毫秒
     */
    public static int computeRetryDelay(int currentCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // 计算等分份数
        int steps = Math.max(1, item.stepCount - 1);
        // 计算每次重试的时间间隔
        int stepTime = (item.maxDuration - item.minDuration) / steps;
        // 计算当前重试的时间间隔
        int time = item.minDuration + (currentCount - 1) * stepTime;
        // 当最终时间大于配置的最大时间时，取配置的最大时间作为重试时间。
        time = Math.min(time, item.maxDuration);
        // minDuration, maxDuration and the steps are in seconds, as the log labels them.
        AdLog.i(LOG_TAG, "计算高价池重试时间，配置最小时间为：" + item.minDuration + "s, 最大时间为：" + item.maxDuration + "s，次数为：" + item.stepCount + ", 步进为：" + stepTime + "s，最终计算得时间为：" + time + "s");
        // Converts seconds to milliseconds. Example: min 5, max 30, stepCount 6 gives 5 steps of 5
        // s each. Stage 1 gives 5000, stage 3 gives 15000, and stage 7 gives 35 s, which is capped
        // at 30000. With stepCount 1 there is 1 step of 25 s, so stage 2 reaches 30000.
        return time * 1000;
    }

    /**
     * 预加载缓存是否正在进行中
     *
     * @param positionType 广告位类型
     * @return true：正在缓存中
     */
    public final boolean isPreloading(String positionType) {
        // Same locking pattern as hasLoadedPools; true means a load of this type has started and
        // its callback has not yet unmarked it.
        try {
            loadedLock.readLock().lock();
            return loadedPoolIds.contains(positionType);
        } finally {
            loadedLock.readLock().unlock();
        }
    }

    /**
     * 标识高价值广告池已经开始缓存
     *
     * @param positionType 广告池类型
     */
    public final void markPoolLoaded(String positionType) {
        // The write lock excludes readers while the set changes; adding an existing type changes
        // nothing.
        loadedLock.writeLock().lock();
        try {
            loadedPoolIds.add(positionType);
        } finally {
            loadedLock.writeLock().unlock();
        }
    }

    /**
     * 标识高价值广告池已经完成缓存
     *
     * @param positionType 广告池类型
     */
    public final void markPoolUnloaded(String positionType) {
        // Removing a type that is not present is a no-op, so repeated unmarking does no harm.
        loadedLock.writeLock().lock();
        try {
            loadedPoolIds.remove(positionType);
        } finally {
            loadedLock.writeLock().unlock();
        }
    }

    /**
     * Holds the singleton; it is built when this nested class is first initialised.
     */
    public static class SingletonHolder {

        public static final ConfigRequestManager INSTANCE = new ConfigRequestManager();

        public static ConfigRequestManager getInstance() {
            return INSTANCE;
        }
    }
}
