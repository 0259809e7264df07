/*
 * Keeps a shared pool of fallback ads stocked for each ad position type, according to a pool
 * config that lists success items (with a minimum cache count) and error items. A pass copies
 * those items into a queue and handles them one at a time. For each item it starts an ad load when
 * the type is short, and the next item is taken either from the load's success/failure callback or
 * straight away when no load is needed. When the queue is empty, every configured type is
 * rechecked, and if any is still short another pass is scheduled after a fixed delay, up to a
 * retry limit. The config, type set, retry counter, loading flag and per-type in-flight load
 * counts are shared across passes.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 兜底池控制管理器
 */
public class BottomAdPoolManager {

    public static final String LOG_TAG = "ygsdk_AD_LOAD_BOTTOM_AD_POOL";
    // 最多重试次数2
    public static final int DEFAULT_RETRY_LIMIT = 2;
    /**
     * Delay before a retry pass, 30 seconds in milliseconds, used by retryFill.
     */
    public static final int RETRY_DELAY_MS = 30 * 1000;

    /**
     * updateConfig only ever raises this, so it keeps the largest value seen across config
     * updates.
     */
    public int retryLimit = DEFAULT_RETRY_LIMIT;

    public static final int DEFAULT_MIN_CACHE_COUNT = 2;
    public static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    /**
     * True from scheduling a delayed pass until that pass begins; startLoad refuses to run while
     * it is set.
     */
    public boolean fillDelayed = false;
    /**
     * Built from success items only, so checkFillNeeded never rechecks types that appear solely in
     * error items.
     */
    public final Set<Integer> positionTypes = new HashSet<>();
    public BottomAdPoolConfig config;
    /**
     * Counts consecutive delayed retries; reset when every type is satisfied or the limit is
     * reached.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Keyed by the decimal string of the position type; holds loads started and not yet reported
     * back for that type.
     */
    public final Map<String, Integer> loadCounts = new HashMap<>();
    /**
     * Set while a pass is walking its queue and cleared when the queue drains, which blocks
     * overlapping passes.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    public final boolean isFillDelayed() {
        return this.fillDelayed;
    }

    public final boolean isLoading() {
        return this.loading.get();
    }

    public final void scheduleDelayedFill(long delay) {
        fillDelayed = true;
        // The task clears fillDelayed before calling refreshConfigAndLoad, so startLoad's
        // delayed-wait guard lets it through.
        ThreadUtil.postDelayed(() -> onDelayTaskRun(), delay);
        AdLog.i(LOG_TAG, "延时填充兜底池任务已添加，延时：" + (delay / 1000) + "秒");
    }

    /**
     * 设置兜底池配置
     */
    public void setConfig(BottomAdPoolConfig config) {
        // A null config leaves the previous config and type set untouched.
        if (config == null) return;
        this.config = config;
        AdLog.i(LOG_TAG, "请求兜底池配置成功");
        updatePositionTypes(config);
    }

    public final void updatePositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        // Cleared first so types dropped from the new config are no longer checked.
        positionTypes.clear();
        if (successPoolConfigs != null) {
            for (PositionConfigBean item : successPoolConfigs) {
                int type = item.getAdPositionType();
                positionTypes.add(type);
                AdLog.i(LOG_TAG,"解析得下发兜底池，广告类型为：" + type);
            }
        }
    }

    /**
     * 更新兜底池列表
     */
    public void updateConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        if (highEcpmPositionConfigBean == null) {
            return;
        }

        // The whole config is replaced, not merged with the old one.
        config = new BottomAdPoolConfig(highEcpmPositionConfigBean.bottomAdPoolConfigs, highEcpmPositionConfigBean.errorBottomAdPoolConfigs);

        AdLog.i(LOG_TAG, "请求/刷新 兜底池配置成功");
        updatePositionTypes(config);

        // Example: with types whose minimums are 1 and 4, the limit becomes max(2, 3, 6) = 6.
        for (int type : positionTypes) {
            int minCount = getMinCacheCount(type);
            // 重试上限至少为最小缓存个数加2
            retryLimit = Math.max(retryLimit, minCount + 2);
        }
    }

    public void refreshConfigAndLoad() {
        // 检测配置是否过期
        if (isConfigExpired()) {
            // 配置过期重新请求服务器
            AdLog.e(LOG_TAG, "兜底池配置已过期，重新请求服务器配置");

            // Both outcomes go on to startLoad, which reads the config field, so a failed fetch
            // still runs a pass with whatever config is stored.
            ConfigRequestManager.getInstance().fetchConfig(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                    BottomAdPoolManager.this.startLoad();
                }

                @Override
                public void onFail(String errorMsg) {
                    BottomAdPoolManager.this.startLoad();
                }

            });
            // Returning here stops startLoad from running now as well as in the callback.
            return;
        }
        startLoad();
    }

    public final boolean isConfigExpired() {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = ConfigManager.getHighEcpmBean();
        return ConfigRequestManager.getInstance().isConfigExpired(highEcpmPositionConfigBean);
    }

    private void onDelayTaskRun() {
        fillDelayed = false;
        AdLog.i(LOG_TAG, "延时任务开始工作，开始扫描兜底池");
        refreshConfigAndLoad();
    }

    public void startLoad() {
        if (config == null) {
            AdLog.e(LOG_TAG, "兜底池广告配置获取失败，无法启动");
            return;
        }

        // Order matters: a missing config, a running pass or a pending delayed pass each stop a
        // new pass before a queue is built.
        if (isLoading()) {
            AdLog.e(LOG_TAG, "兜底池广告正在请求中，不需要重复启动");
            return;
        }

        if (isFillDelayed()) {
            AdLog.e(LOG_TAG, "兜底池广告正在延时重试等待中，不需要重复启动");
            return;
        }
        // A fresh queue per pass; the load chain consumes it by removing items as it goes.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> queue = collectPoolItems(config);
        if (!queue.isEmpty()) {
            fillPoolItems(queue);
        } else {
            AdLog.e(LOG_TAG, "未启用兜底池功能，配置兜底池列表为空");
        }
    }

    public final List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectPoolItems(BottomAdPoolConfig config) {
        // Success items are queued before error items, which sets the order of loads.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> queue = new LinkedList<>();

        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPoolConfigs = config.poolConfigs;
        if (successPoolConfigs != null && !successPoolConfigs.isEmpty()) {
            queue.addAll(successPoolConfigs);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = config.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            queue.addAll(errorPoolConfigs);
        }

        return queue;
    }

    public final void checkFillNeeded() {
        AdLog.i(LOG_TAG, "开始检查兜底池缓存个数是否达标");
        boolean needDelayFill = false;
        // No early break, so needsFill runs, and logs, for every type.
        for (int positionType : positionTypes) {
            if (needsFill(positionType)) {
                needDelayFill = true;
            }
        }

        if (needDelayFill) {
            retryFill();
        } else {
            AdLog.d(LOG_TAG, "兜底池广告填充完成, 并重置计数");
            retryCount.set(0);
        }
    }

    public final void retryFill() {
        // Incremented before the check. With the default limit 2, a first shortfall gives 1 and
        // schedules a retry, and a second consecutive shortfall gives 2, which stops and resets,
        // so only one delayed retry happens.
        final int currentCount = retryCount.incrementAndGet();

        if (currentCount >= retryLimit) {
            AdLog.e(LOG_TAG, "连续延时填充兜底池次数达到上限：" + retryLimit + "，暂停延时填充，并重置计数");
            retryCount.set(0);
        } else {
            scheduleDelayedFill(RETRY_DELAY_MS);
            AdLog.i(LOG_TAG, "兜底池广告缓存数据不满足配置，延时30S再次重试，当前重试次数为：" + currentCount + ", 最大重试次数为：" + retryLimit);
        }
    }

    public final void fillPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> queue) {
        // An empty queue ends the pass; loading is cleared before checkFillNeeded so a later
        // scheduled pass is not refused.
        if (queue == null || queue.isEmpty()) {
            loading.set(false);
            AdLog.i(LOG_TAG, "兜底池加载完成");
            checkFillNeeded();
            return;
        }

        loading.set(true);
        loadPoolItem(queue);
    }

    public final void loadPoolItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> queue) {
        // Always works on the head of the queue; callers only pass non-empty queues.
        BottomAdPoolConfig.BottomAdPoolConfigItem bottomAdPoolConfigItem = queue.get(0);
        int adType = bottomAdPoolConfigItem.getAdPositionType();
        String physicalId = bottomAdPoolConfigItem.getAdPoolId();
        AdLog.i(LOG_TAG, "检查是否开始兜底池广告：" + physicalId + ", 类型：" + adType);
        String key = Integer.toString(adType);
        final boolean fillNeeded = needsFill(adType);
        // Loads only when the cached count is below the minimum and the in-flight loads for this
        // type are also below it. Example: minimum 2, cached 0, in-flight 2 gives a skip.
        if (fillNeeded && !isCacheFull(key, adType)) {
            // Counted before the load starts; both callbacks decrement it, so each started load is
            // counted exactly once.
            incrementLoadCount(key);
            AdPlacement bottomPlacement = new AdPlacement(physicalId);
            new AdWorker(DebugConfig.getApp(), bottomPlacement, new AdConfig2(), new AdLoadCallback() {
                @Override
                public void onAdFailed(String msg) {
                    AdLoadCallback.super.onAdFailed(msg);
                    decrementLoadCount(key);
                    AdLog.d(LOG_TAG, "兜底广告加载失败，物理广告位：" + physicalId + "，广告类型：" + adType);
                    // The callback resumes the chain with the same queue, so loads run one after
                    // another rather than in parallel.
                    fillPoolItems(queue);
                }

                @Override
                public void onAdLoaded() {
                    AdLoadCallback.super.onAdLoaded();
                    decrementLoadCount(key);
                    AdLog.d(LOG_TAG, "兜底广告加载成功，物理广告位：" + physicalId + "，广告类型：" + adType);
                    fillPoolItems(queue);
                }
            }).loadFillPool(new AdItemWrapper(bottomAdPoolConfigItem));
            // Drops the handled item so the chain continues with the next one.
            queue.remove(bottomAdPoolConfigItem);
            AdLog.d(LOG_TAG, "开始填充兜底广告，物理广告位：" + physicalId + "，广告类型：" + adType);
        } else {
            // In this branch a true fillNeeded means the in-flight limit stopped the load; false
            // means the cache already meets the minimum.
            AdLog.d(LOG_TAG, "当前广告组在兜底" + (fillNeeded ? "正在填充中" : "缓存池已满足个数") + "，不需要继续填充，物理广告位：" + physicalId + "，广告类型：" + adType);
            queue.remove(bottomAdPoolConfigItem);
            // Skipped items continue the chain at once, without waiting for a callback.
            fillPoolItems(queue);
        }
    }

    public final boolean needsFill(int adType) {
        // A type not found among success items gets a minimum of 0, so it is never loaded while
        // its cached count is zero or more.
        int currentCount = getCachedCount(adType);
        int requiredCount = getMinCacheCount(adType);
        boolean need = currentCount < requiredCount;
        AdLog.i(LOG_TAG, "兜底池缓存，类型【" + adType + "】的缓存个数：" + currentCount + "，配置的最小缓存个数为：" + requiredCount + "，是否需要填充：" + need);
        return need;
    }

    /**
     * 查询该广告类型在缓存池中的广告个数
     */
    public final int getCachedCount(int adType) {
        String cacheKey = String.valueOf(adType);
        // Uses the same string form of the type that loadCounts uses as its key.
        return AdCachePool.getBottomPool().getCacheCount(cacheKey, false);
    }

    public final boolean isCacheFull(String key, int adType) {
        cacheLock.readLock().lock();
        try {
            // Checks in-flight loads for the type, not the cache, against the minimum; a missing
            // key counts as 0.
            Integer count = loadCounts.get(key);
            int currentCount = (count != null) ? count : 0;
            return currentCount >= getMinCacheCount(adType);
        } finally {
            cacheLock.readLock().unlock();  // 释放读锁
        }
    }


    public final void incrementLoadCount(String key) {
        cacheLock.writeLock().lock();
        try {
            Integer current = loadCounts.get(key);
            // The first increment for a key stores 1.
            int count = (current != null) ? current + 1 : 1;
            loadCounts.put(key, count);
        } finally {
            cacheLock.writeLock().unlock(); // 释放写锁
        }
    }

    public final void decrementLoadCount(String key) {
        cacheLock.writeLock().lock();
        try {
            Integer count = loadCounts.get(key);
            // Assumes the key was incremented earlier, since the stored Integer is unboxed;
            // Math.max keeps the count from going below 0.
            int newCount = Math.max(0, count - 1);
            loadCounts.put(key, newCount);
        } finally {
            cacheLock.writeLock().unlock(); // 释放写锁
        }
    }

    /**
     * The first success item with this type decides the minimum; an error item with the type, or
     * no match at all, gives 0.
     */
    public final int getMinCacheCount(int adType) {
        if (config != null) {
            if (config.poolConfigs != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.poolConfigs) {
                    if (adType == item.getAdPositionType()) {
                        int minCount = item.minCacheAdCount;
                        AdLog.i(LOG_TAG, "广告类型[" + adType + "]配置的最小兜底缓存个数为：" + minCount);
                        return minCount;
                    }
                }
            }
            if (config.errorPoolConfigs != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                    if (adType == item.getAdPositionType()) {
                        AdLog.e(LOG_TAG, "兜底池[" + item.getAdPoolId() + "]配置异常: " + item.errorMsg + ", 返回个数0，不触发该兜底广告位");
                        return 0;
                    }
                }
            }
        }
        AdLog.i(LOG_TAG, "广告类型[" + adType + "]没有配置最小兜底缓存个数, 返回个数0，不触发该兜底广告位");
        return 0;
    }

    /**
     * Enabled unless a global rule for this position's type lists this position id. Example: a
     * rule for type 3 with ids a and b disables position a and leaves position c enabled.
     */
    public boolean isPoolEnabledForPosition(String adPositionId, PositionConfigBean config) {
        PositionConfig basePoolConfig = ConfigManager.getPositionConfig();
        // 全局配置中兜底池配置可能为空，兼容处理，不影响功能发起
        if (config == null || basePoolConfig == null) {
            AdLog.e(LOG_TAG, "全局配置没有兜底池过滤配置，默认开启兜底池");
            return true;
        }
        List<PositionConfig.PoolConfig> basePoolConfigList = basePoolConfig.basePoolConfigList;
        if (basePoolConfigList == null || basePoolConfigList.size() == 0) {
            AdLog.e(LOG_TAG, "全局配置没有兜底池过滤配置，默认开启兜底池");
            return true;
        }
        // 打印所有配置，方便查看
        if (DebugConfig.isDebug()) {
            // The global filter list is built and logged only in debug builds.
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("当前全局兜底池过滤配置为：");
            for (PositionConfig.PoolConfig cConfig : basePoolConfig.basePoolConfigList) {
                logBuilder.append("类型【");
                logBuilder.append(cConfig.adType);
                logBuilder.append("】:");
                List<String> positionIds = cConfig.positionId;
                if (positionIds != null) {
                    for (String id : positionIds) {
                        logBuilder.append(id);
                        logBuilder.append(", ");
                    }
                }
                logBuilder.append("=======");
            }
            AdLog.i(LOG_TAG, logBuilder.toString());
        }
        // 当前广告位类型
        int adType = config.getAdPositionType();
        // Only the first rule matching the type is used; later rules for the same type are
        // ignored.
        for (PositionConfig.PoolConfig bConfig : basePoolConfig.basePoolConfigList) {
            // 找出当前广告类型规则
            if (adType == bConfig.adType) {
                // 广告位规则为空或者无配置过滤的广告位，按默认处理
                if (bConfig.positionId == null || bConfig.positionId.isEmpty()) {
                    AdLog.i(LOG_TAG, "当前广告类型：" + adType + ", 没有配置广告位过滤规则，视为支持兜底池");
                    return true;
                }
                // The id list is an exclusion list: being listed turns the pool off for that
                // position.
                boolean enabled = !bConfig.positionId.contains(adPositionId);
                AdLog.i(LOG_TAG, "检查当前广告位：" + adPositionId + ", 类型：" + adType + ", 是否启用兜底池: " + enabled);
                return enabled;
            }
        }
        // Types with no rule at all default to enabled.
        AdLog.i(LOG_TAG, "当前广告类型：" + adType + ", 没有配置广告位过滤规则，视为支持兜底池");
        return true;
    }
}
