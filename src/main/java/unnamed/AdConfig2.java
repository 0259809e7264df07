/*
 * Mutable set of request parameters that the screen and the loading chain both use. Page-side
 * fields say where and how the ad shows. Chain-side fields are filled while the chain is built and
 * carry the worker, the context, the screen's own AdConfig2, the strategy IDs and a shared fill
 * record. Many getters and setters are aliases for one field, so a write through any alias is seen
 * by all of them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一次广告请求的参数。页面用它给出广告容器、来源页面和原生广告的视图工厂；
 * 加载链路用它给每个广告组带上所属的 AdWorker、会话、层级和策略。
 */
public class AdConfig2 {
    // 页面侧
    private ViewGroup container;
    /**
     * Written by setSourceKey and setPageKey, and read by getSourceKey and getEntrance.
     */
    private String sourceKey;
    private String adKey;
    private String extra;
    private String sessionId;
    /**
     * Reported by getLoadType as 1 or 0.
     */
    private boolean preload;
    /**
     * isIntegralWall, isHighPriceCacheIgnored and isSkipHighEcpmPool all return this one flag.
     */
    private boolean skipHighEcpmPool;
    private ViewFactory viewFactory;

    // 加载链路侧
    private AdWorker worker;
    private Context context;
    /**
     * Holds the screen's own parameters when this object belongs to the chain; copy does not carry
     * it over.
     */
    private AdConfig2 adConfig;
    /**
     * Declared as AdExtraInfo but set by setExtraInfo from an AdWorkerListener, so
     * AdWorkerListener must be assignable to AdExtraInfo.
     */
    private AdExtraInfo listener;
    private AdChainConfigBuilder chainBuilder;
    private String physicalPosId;
    private String adUnitId;
    private String stgId;
    private String requestTag;
    private String autoStrategyId;
    private int priority;
    private int positionType;
    private int fillTargetNum;
    private int autoStrategyType;
    private boolean autoStrategy;
    private boolean bidStrategy;

    /** 原生广告的视图工厂：按模板类型给出广告视图，不支持的类型返回 null。 */
    public interface ViewFactory {
        View create(int templateType, Context context, ViewGroup parent, AdExtras<?> extras);
    }

    /**
     * Copies only the page-side fields. Every chain-side field, including worker, context and
     * chainBuilder, starts at null, 0 or false. The container and view factory are the same
     * objects as in the source, so the copy shows its ad in the same ViewGroup.
     */
    public AdConfig2 copy() {
        AdConfig2 copy = new AdConfig2();
        copy.container = container;
        copy.sourceKey = sourceKey;
        copy.adKey = adKey;
        copy.extra = extra;
        copy.sessionId = sessionId;
        copy.preload = preload;
        copy.skipHighEcpmPool = skipHighEcpmPool;
        copy.viewFactory = viewFactory;
        return copy;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * setContainer, setAdContainer, attachContainer and attach all write this field, and the four
     * container getters read it.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    public void attachContainer(ViewGroup container) {
        this.container = container;
    }

    public void attach(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getAdContainer() {
        return container;
    }

    public ViewGroup getViewGroup() {
        return container;
    }

    public ViewGroup getContainerView() {
        return container;
    }

    /** 开屏广告是否可以缩成点睛小窗：有容器时可以。 */
    public boolean isClickEyeAllowed() {
        return container != null;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setPageKey(String pageKey) {
        this.sourceKey = pageKey;
    }

    /** 发起请求的页面。 */
    public String getEntrance() {
        return sourceKey;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    /** The ad key the screen gave, reported with the ad's events. */
    public String getAdId() {
        return adKey;
    }

    /** How long a cached ad waits before it may be shown. */
    public long getDelayMillis() {
        // Fixed at 0, so a cached ad is never held back.
        return 0;
    }

    public String getExtra() {
        return extra;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isPreload() {
        return preload;
    }

    /** 积分墙请求：与 isSkipHighEcpmPool 相同，不查高价池。 */
    public boolean isIntegralWall() {
        return skipHighEcpmPool;
    }

    public boolean isHighPriceCacheIgnored() {
        return skipHighEcpmPool;
    }

    public boolean isSkipHighEcpmPool() {
        return skipHighEcpmPool;
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setAdViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public void setAdWorker(AdWorker worker) {
        this.worker = worker;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** 页面给出的请求参数。 */
    public AdConfig2 getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig2 adConfig) {
        this.adConfig = adConfig;
    }

    public AdExtraInfo getListener() {
        return listener;
    }

    public void setExtraInfo(AdWorkerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the chain's shared fill record as set by setChainBuilder.
     */
    public AdChainConfigBuilder getConfig() {
        return chainBuilder;
    }

    public void setChainBuilder(AdChainConfigBuilder chainBuilder) {
        this.chainBuilder = chainBuilder;
    }

    public void setPhysicalPosId(String physicalPosId) {
        this.physicalPosId = physicalPosId;
    }

    /** 广告组所在的场景：物理位。 */
    public String getScene() {
        return physicalPosId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getStrategyId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    /** 请求标记，即这次加载的会话 ID。 */
    public String getPositionCode() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    /** 广告组的层级（策略中的优先级）。 */
    public int getType() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdType() {
        // Gives the position type as decimal text, so 3 becomes "3" and an unset type becomes "0".
        return String.valueOf(positionType);
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /** 这个广告位要填充的广告个数。 */
    public int getLoadCount() {
        return fillTargetNum;
    }

    public void setFillTargetNum(int fillTargetNum) {
        this.fillTargetNum = fillTargetNum;
    }

    public int getLoadType() {
        // Returns 1 when the request is a preload, otherwise 0.
        return preload ? 1 : 0;
    }

    public int getSegmentType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isAllowParallel() {
        // Parallel loading is allowed under either strategy, but reuse only under the auto
        // strategy. With only bidStrategy set, isAllowParallel is true and isReuseEnabled is
        // false.
        return autoStrategy || bidStrategy;
    }

    public boolean isReuseEnabled() {
        return autoStrategy;
    }

    /**
     * 一条加载链共用的填充记录：已填充个数和最先填充的层级。
     */
    public static class AdChainConfigBuilder {
        private AdPlacement placement;
        private long loadTimeout;
        /**
         * Raised by one on each increment and not reset here, so it counts for the builder's whole
         * life.
         */
        private int filledCount;
        /**
         * Holds the layer from the first markFilled call with a non-zero value, and is 0 until
         * then.
         */
        private int targetCount;

        public void setAdPlacement(AdPlacement placement) {
            this.placement = placement;
        }

        public void setLoadTimeout(long loadTimeout) {
            this.loadTimeout = loadTimeout;
        }

        public AdPlacement getAdPlacement() {
            return placement;
        }

        public long getLoadTimeout() {
            // Returned as given, and 0 until setLoadTimeout is called.
            return loadTimeout;
        }

        public int getFilledCount() {
            return filledCount;
        }

        public void increment() {
            filledCount++;
        }

        public int getTargetCount() {
            return targetCount;
        }

        /** 记下最先填充的层级，之后的层级据此判断是否还要等待。 */
        public void markFilled(int type) {
            if (targetCount == 0) {
                // 0 also means not set, so markFilled(0) leaves it open. After markFilled(2), a
                // later markFilled(1) is ignored and getTargetCount stays 2.
                targetCount = type;
            }
        }
    }
}
