/*
 * Extends CompareAdLoaderGroup with hooks that let a strategy hold back or skip a layer, plus the
 * position config and bid results the strategy works from. The start path is cancelLoading: it
 * returns if the group is destroyed or interceptLoad holds it, clears the loaders when
 * shouldSkipLoad says so, and otherwise reports bid results and runs the parent's cancelLoading.
 * continueLoad re-enters that path after an interception, and cancel marks the group destroyed so
 * later starts return at once. Several final fields copy inherited values during construction.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 按策略加载的瀑布流层：开始前可以拦下加载（等策略配置），也可以整层跳过（交给下一层）。
 */
public class BaseStrategyGroup extends CompareAdLoaderGroup {

    /** 策略层的进度：区段结果和策略配置是否可用。 */
    public interface LifecycleListener {
        void onBidResult(String positionKey, AutoStrategyBidding.BidResult result);

        void onConfigLoadResult(String positionKey, boolean success);
    }

    public final String groupId;
    public final String positionId;
    public final String positionKey;
    public final int layerLevel;
    public final AdEventReporter adStatistics = new AdEventReporter();
    public final Map<String, AutoStrategyBidding.BidResult> bidResults = new HashMap<>();
    /**
     * biddingContext is the same map object as bidResults, so a write through either name shows
     * through both.
     */
    public final Map<String, AutoStrategyBidding.BidResult> biddingContext = bidResults;
    public final PositionConfigBean strategyConfig;
    public String strategyName = "";
    public String logPrefix;
    public boolean ecpmSegmentReady;
    public AutoStrategyHandler strategyHandler;
    /**
     * AutoStrategyHandler's constructor sets this when it wraps the group; it is null until
     * something sets it.
     */
    private LifecycleListener lifecycleListener;

    public BaseStrategyGroup(AdConfig2 adConfig, PositionConfigBean positionConfig) {
        super(adConfig);
        this.strategyConfig = positionConfig;
        this.groupId = adType;
        this.positionId = strategyId;
        this.positionKey = positionCode;
        this.layerLevel = type;
        this.logPrefix = groupTag;
    }

    public LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    /** 交给策略处理器的监听：记下每次的区段结果。 */
    public LifecycleListener getLoadListener() {
        // Each call returns a new listener that only logs, apart from the one kept by
        // setLifecycleListener; a null result is logged with a placeholder instead of calling
        // describe.
        return new LifecycleListener() {
            @Override
            public void onBidResult(String key, AutoStrategyBidding.BidResult result) {
                AdLog.d(logTag, logPrefix + "区段结果[" + key + "]：" + (result != null ? result.describe() : "无"));
            }

            @Override
            public void onConfigLoadResult(String key, boolean success) {
                AdLog.d(logTag, logPrefix + "策略配置[" + key + "]：" + success);
            }
        };
    }

    public String getCacheKey() {
        return poolKey;
    }

    public boolean hasBidding() {
        // Bidding counts only when the config and its bid list are non-null and the list has at
        // least one entry.
        return strategyConfig != null && strategyConfig.getBidConfigs() != null
                && !strategyConfig.getBidConfigs().isEmpty();
    }

    /** 各广告源当前的出价，没有出价的记 0。 */
    public Map<String, Double> getEcpmSegmentConfig() {
        Map<String, Double> map = new HashMap<>();
        if (strategyConfig != null && strategyConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : strategyConfig.getAdConfig()) {
                Double ecpm = item.getThirdEcpm();
                // Keys are ad platforms, so a later item of the same platform overwrites an
                // earlier one's price, and a missing price is stored as 0. E.g. items (A, 3.5),
                // (B, null), (A, 2.0) give {A=2.0, B=0.0}.
                map.put(item.getAdPlatform(), ecpm != null ? ecpm : 0d);
            }
        }
        return map;
    }

    public void applyEcpmMap(Map<String, Double> ecpmMap, AdLoaderStratifyGroup group) {
        buildEcpmSegments(ecpmMap, group);
    }

    /** 为 true 时这次不开始加载，之后由 continueLoad 接着加载。 */
    public boolean interceptLoad() {
        return false;
    }

    /** 为 true 时整层跳过。 */
    public boolean shouldSkipLoad() {
        return false;
    }

    public void reportBidResult() {
    }

    /** 开始本层。 */
    @Override
    public void cancelLoading() {
        // Both early returns leave the layer untouched: no loaders start and no bid report is
        // made. An intercepted load waits until continueLoad runs this method again, which asks
        // interceptLoad once more, so that hook must return false by then.
        if (destroyed || interceptLoad()) {
            return;
        }
        if (shouldSkipLoad()) {
            AdLog.d(logTag, logPrefix + "策略跳过本层");
            // A skipped layer ends here without reaching the parent's start, so none of its
            // loaders run.
            loaders.clear();
            releaseLoaders();
            return;
        }
        reportBidResult();
        super.cancelLoading();
    }

    public void continueLoad() {
        cancelLoading();
    }

    /** 停下本层：不再等超时，也不再接着加载。 */
    public void cancel() {
        // Pending handler callbacks are removed before destroyed is set; once destroyed is true,
        // cancelLoading, and so continueLoad, return before doing anything.
        mainHandler.removeCallbacksAndMessages(null);
        destroyed = true;
    }
}
