/*
 * A request for an ad position's config, filled in through the Builder, which writes straight into
 * a single ConfigRequest. build returns that same object, so setter calls made after build still
 * change it. Sharing a builder between requests therefore makes them share state. The two static
 * helpers classify a strategy type: only STRATEGY_REALTIME_BID counts as real-time and skipped.
 * The bid-stage getters report a request with a single stage, no bid results and no bid map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 一次广告位配置请求：请求的广告位、会话、缓存广告的价格，以及结果回调。
 */
public class ConfigRequest {
    /** 实时 Bid 策略：配置依赖这次请求的出价，不在后台刷新。 */
    public static final int STRATEGY_REALTIME_BID = 2;

    private String productPosId;
    private String physicalPosId;
    private int adPositionType;
    private String sessionId;
    private Double ecpm;
    private int workerType;
    private int strategyType;
    private boolean preload;
    private ShowCacheListener callback;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 2 gives "实时Bid". Any other type is shown with its number, for example 5 gives "普通(5)".
     */
    public static String getModeName(int strategyType) {
        return strategyType == STRATEGY_REALTIME_BID ? "实时Bid" : "普通(" + strategyType + ")";
    }

    /**
     * True only for STRATEGY_REALTIME_BID; every other type is not skipped.
     */
    public static boolean isSkipped(int strategyType) {
        return strategyType == STRATEGY_REALTIME_BID;
    }

    public String getProductId() {
        return productPosId;
    }

    /**
     * getPositionId and getPosition both return the physical position id. Neither returns the
     * product position id.
     */
    public String getPositionId() {
        return physicalPosId;
    }

    public String getPosition() {
        return physicalPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getFirstAdPositionType() {
        return adPositionType;
    }

    /** 缓存中已有广告的价格，服务端据此只下发更高价的广告源。 */
    public Double getCachePrice() {
        return ecpm;
    }

    public int getRealTimeBidType() {
        return workerType;
    }

    public int getStgType() {
        return strategyType;
    }

    /** 只有开屏预加载会用本地预置策略。 */
    public boolean getLoadScene() {
        return preload;
    }

    /**
     * The stored ShowCacheListener is returned as a PositionConfigListener, so whatever
     * setCallback receives is the config listener.
     */
    public PositionConfigListener getConfigListener() {
        return callback;
    }

    /** 第一段请求的各广告源出价：这里的请求只有一段，没有出价。 */
    public List<String> getBidResults() {
        return null;
    }

    public Map<String, Double> getMaxBidEcpmMap() {
        return null;
    }

    public boolean isBidSecondStage() {
        return false;
    }

    public static class Builder {
        private final ConfigRequest request = new ConfigRequest();

        public Builder setProductPosId(String productPosId) { request.productPosId = productPosId; return this; }
        public Builder setPhysicalPosId(String physicalPosId) { request.physicalPosId = physicalPosId; return this; }
        public Builder setAdPositionType(int adPositionType) { request.adPositionType = adPositionType; return this; }
        public Builder setSessionId(String sessionId) { request.sessionId = sessionId; return this; }
        public Builder setEcpm(Double ecpm) { request.ecpm = ecpm; return this; }
        public Builder setWorkerType(int workerType) { request.workerType = workerType; return this; }
        public Builder setStrategyType(int strategyType) { request.strategyType = strategyType; return this; }
        public Builder setPreload(boolean preload) { request.preload = preload; return this; }
        public Builder setCallback(ShowCacheListener callback) { request.callback = callback; return this; }

        /**
         * This hands out the builder's own instance, not a copy.
         */
        public ConfigRequest build() {
            return request;
        }
    }
}
