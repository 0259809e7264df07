/*
 * A ConfigRequest filled by its Builder and read through the ConfigRequest getters it overrides.
 * scene answers both getPositionId and getPosition, positionCode answers getSessionId, and
 * ecpmValue is the cache price. The strategy is always the real-time bid second stage.
 * getConfigListener adapts the caller's PositionConfigCallback to the PositionConfigListener the
 * request carries.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;

/**
 * 实时 Bid 算法的第二段配置请求：带上第一段各广告源的出价，请求按出价排好的瀑布流。
 */
public class PositionConfigRequest extends ConfigRequest {
    private String scene;
    private String adType;
    private String positionCode;
    private int loadType;
    private Double ecpmValue;
    private int bidType;
    private int requestCount;
    /**
     * Maps each bid source key to its eCPM; the keys also serve as the bid results.
     */
    private Map<String, Double> ecpmMap;
    private PositionConfigCallback callback;

    public static PositionConfigRequest.Builder builder() {
        return new Builder();
    }

    @Override
    public String getPositionId() {
        return scene;
    }

    @Override
    public String getPosition() {
        return scene;
    }

    @Override
    public String getSessionId() {
        return positionCode;
    }

    public String getAdType() {
        return adType;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    @Override
    public Double getCachePrice() {
        return ecpmValue;
    }

    @Override
    public int getRealTimeBidType() {
        return bidType;
    }

    @Override
    public int getStgType() {
        return STRATEGY_REALTIME_BID;
    }

    @Override
    public List<String> getBidResults() {
        // Builds a new list of the map's keys on every call, in the map's iteration order; for
        // example, {a=1.2, b=0.8} gives [a, b]. Returns null when no map was set.
        return ecpmMap != null ? new java.util.ArrayList<>(ecpmMap.keySet()) : null;
    }

    @Override
    public Map<String, Double> getMaxBidEcpmMap() {
        // Returns the map the builder was given, not a copy, so later changes to it show here.
        return ecpmMap;
    }

    @Override
    public boolean isBidSecondStage() {
        return true;
    }

    @Override
    public PositionConfigListener getConfigListener() {
        // Without a callback there is nothing to adapt, so null is returned; otherwise each call
        // builds a new adapter that forwards failure to onBidFailed and success to
        // onBidConfigReceived.
        if (callback == null) {
            return null;
        }
        return new PositionConfigListener() {
            @Override
            public void onFail(int errorCode, String errorMessage) {
                callback.onBidFailed(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(PositionConfigBean config) {
                callback.onBidConfigReceived(config);
            }
        };
    }

    public static class Builder extends ConfigRequest.Builder {
        private final PositionConfigRequest request = new PositionConfigRequest();

        public Builder scene(String scene) { request.scene = scene; return this; }
        public Builder adType(String adType) { request.adType = adType; return this; }
        public Builder positionCode(String positionCode) { request.positionCode = positionCode; return this; }
        public Builder loadType(int loadType) { request.loadType = loadType; return this; }
        public Builder ecpmValue(Double ecpmValue) { request.ecpmValue = ecpmValue; return this; }
        public Builder bidType(int bidType) { request.bidType = bidType; return this; }
        public Builder requestCount(int requestCount) { request.requestCount = requestCount; return this; }
        public Builder ecpmMap(Map<String, Double> ecpmMap) { request.ecpmMap = ecpmMap; return this; }
        public Builder callback(PositionConfigCallback callback) { request.callback = callback; return this; }

        @Override
        public PositionConfigRequest build() {
            // Returns the single request this builder fills, so setters called after build still
            // change that same object.
            return request;
        }
    }
}
