/*
 * Loads an ad position with the automatic strategy, which needs eCPM segments before its first
 * waterfall layer can load. When the position has no bidding, startBiddingIfNeeded either builds
 * the segments at once or, while the config download is unfinished, registers a timeout callback
 * with ConfigDownloader and makes interceptLoad hold the load. When the config result arrives,
 * onEcpmResult applies the segments and sets ecpmSegmentReady, and notifyResultAndRelease then
 * resumes the load through continueLoad. shouldSkipLoad stops every waterfall when no bid result
 * exists, and the lifecycle listener receives both the config outcome and the bid result.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;

public abstract class AutoStrategyLoader extends BaseStrategyGroup {

    /** 存储自动策略数据的 key */
    public final String autoStgKey = "ygsdk_AUTO_STG_" + groupId;

    public final PositionConfigBean positionConfig;

    /**
     * Set to a placeholder with zero values and the label "EMPTY" while the load is held for the
     * config download, and passed on by reportBidResult.
     */
    public AutoStrategyBidding.BidResult bidResult;

    /**
     * strategyName must be assigned before it is copied into adStatistics, and the handler is
     * given this loader so it can call back into it.
     */
    public AutoStrategyLoader(AdConfig2 adConfig, PositionConfigBean positionConfig) {
        super(adConfig, positionConfig);
        strategyName = "自动策略";
        this.positionConfig = positionConfig;
        adStatistics.setStrategyName(strategyName);
        strategyHandler = new AutoStrategyHandler(this, positionConfig, adConfig, getLoadListener());
    }

    @Override
    public String getCacheKey() {
        // The key is built from groupId when the instance is created, after the superclass
        // constructor has run, so it uses the groupId that constructor set.
        return autoStgKey;
    }

    @Override
    public boolean shouldSkipLoad() {
        // A null or empty map, or a map whose values are all null, skips the load, but only the
        // all-null case is logged.
        if (bidResults == null || bidResults.size() == 0) {
            return true;
        }

        boolean isBidResultEmpty = true;
        for (AutoStrategyBidding.BidResult result : bidResults.values()) {
            if (result != null) {
                isBidResultEmpty = false;
                break;
            }
        }
        if (isBidResultEmpty) {
            AdLog.error(logTag,"自动化策略功能，获取Ecpm分段失败，所有瀑布流都不触发加载");
        }
        return isBidResultEmpty;
    }

    @Override
    public boolean interceptLoad() {
        // A true result means the load now waits on the config download, so this call intercepts
        // it and resumes it later through continueLoad.
        if (startBiddingIfNeeded()) {
            bidResult = AutoStrategyBidding.BidResult.create(positionId, 0.0, 0.0, "EMPTY");
            return true;
        }

        return super.interceptLoad();
    }

    @Override
    public void reportBidResult() {
        if (getLifecycleListener() != null) {
            getLifecycleListener().onBidResult(positionKey, bidResult);
        }
    }

    private void onEcpmResult(Boolean ecpmResult) {
        // The Boolean argument is not used: segments are built from the current bidding context
        // and segment config whether or not the config arrived.
        notifyLoadResult(AutoStrategyBidding.applyEcpmSegments(biddingContext, positionId, getEcpmSegmentConfig()));
        applyEcpmMap(buildEcpmMap(), this);
        // Set last, so that any later call to startBiddingIfNeeded returns false and segments are
        // built only once.
        ecpmSegmentReady = true;
    }

    private void notifyResultAndRelease(ResultCallback5<Boolean> listener, Boolean result) {
        // The segments are applied before continueLoad, so the resumed load already sees them.
        listener.onResult(result);
        continueLoad();
    }

    @Override
    public void continueLoad() {
        super.continueLoad();
    }

    /**
     * Each ad platform maps to 0; when a platform appears twice it yields a single entry.
     */
    public final Map<String, Double> buildEcpmMap() {
        Map<String, Double> map = new HashMap<>();
        if (positionConfig != null && positionConfig.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : positionConfig.getAdConfig()) {
                map.put(item.getAdPlatform(), 0d);
            }
        }
        return map;
    }

    /**
     * 检查是否需要在瀑布流首层执行前生成 Ecpm 分段。
     * @return true 表示需要等待配置下载完成后再生成 Ecpm 分段，false 表示不需要等待
     */
    public boolean startBiddingIfNeeded() {
        // Only the first layer of a position without bidding, and only before the segments are
        // ready, needs this step.
        if (hasBidding() || layerLevel != 1 || ecpmSegmentReady) {
            return false;
        }
        AdLog.info(logTag, logPrefix + "该广告位没有配置Bidding，需要在【瀑布流首层】执行前才生成Ecpm分段");
        final ResultCallback5<Boolean> bidbackListener = new ResultCallback5<Boolean>() {
            @Override
            public void onResult(Boolean t) {
                onEcpmResult(t);
            }
        };
        AutoStrategyConfig autoStrategyConfig = ConfigManager.getAutoStrategyConfig();

        // With no cached config and a download still running, the result is deferred. Otherwise
        // the listener runs at once with true when the config exists, and the method returns false
        // so the load goes on.
        if (autoStrategyConfig == null && !ConfigDownloader.getInstance().isLoadFinished()) {
            ResultCallback5<Boolean> releaseListener = new ResultCallback5<Boolean>() {
                @Override
                public void onResult(Boolean t) {
                    notifyResultAndRelease(bidbackListener, t);
                }
            };
            SafeCallback<Boolean> listener = new SafeCallback<Boolean>(releaseListener);
            // The arguments 60 and false are passed to TimeoutCallback as given, and SafeCallback
            // wraps the release listener.
            final TimeoutCallback<Boolean> netListener = new TimeoutCallback<Boolean>(listener, 60, false);
            netListener.setFinishListener(new Runnable() {
                @Override
                public void run() {
                    // Unregisters the callback once it finishes, whether by result or by timeout,
                    // so ConfigDownloader drops the reference.
                    removeBidTask(netListener);
                }
            });
            ConfigDownloader.getInstance().addCallback(netListener);
            return true;
        } else {
            bidbackListener.onResult(autoStrategyConfig != null);
        }
        return false;
    }

    public static void removeBidTask(TimeoutCallback<Boolean> netListener) {
        ConfigDownloader.getInstance().removeCallback(netListener);
    }

    /**
     * 通知生命周期监听器配置层加载结果。
     */
    public final void notifyLoadResult(boolean success) {
        if (getLifecycleListener() != null) {
            getLifecycleListener().onConfigLoadResult(positionKey, success);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
