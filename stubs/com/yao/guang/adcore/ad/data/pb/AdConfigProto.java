// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the config request and answer messages (its protobuf classes; JSON on the wire here).
package com.yao.guang.adcore.ad.data.pb;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigProto {
    private AdConfigProto() {
    }

    public static final class AdConfigRequest {
        private final JSONObject fields;

        private AdConfigRequest(JSONObject fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return fields.toString().getBytes(StandardCharsets.UTF_8);
        }

        public static final class Builder {
            private final JSONObject fields = new JSONObject();

            /**
             * Here a null value removes the key through JSONObject.put and raises nothing, while
             * generated protobuf setters throw NullPointerException on a null string.
             */
            private Builder put(String name, Object value) {
                try {
                    fields.put(name, value);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                return this;
            }

            public Builder setPosition(String value) { return put("position", value); }
            public Builder setSessionId(String value) { return put("sessionId", value); }
            public Builder setRealtimeBid(boolean value) { return put("realtimeBid", value); }
            public Builder setNetworkType(String value) { return put("networkType", value); }
            public Builder setOperationCount(int value) { return put("operationCount", value); }
            public Builder setRealTimeBidType(int value) { return put("realTimeBidType", value); }
            public Builder setPreStgId(String value) { return put("preStgId", value); }
            public Builder setBidSupport(boolean value) { return put("bidSupport", value); }
            public Builder setStgType(int value) { return put("stgType", value); }
            public Builder setCachePrice(double value) { return put("cachePrice", value); }
            public Builder setFirstAdPositionType(int value) { return put("firstAdPositionType", value); }
            public Builder setFirstSessionId(String value) { return put("firstSessionId", value); }
            public Builder setFirstAdPosId(int value) { return put("firstAdPosId", value); }
            public Builder putAllMaxBidEcpmMap(Map<String, Double> values) { return put("maxBidEcpmMap", new JSONObject(values)); }
            public Builder putAllCustomTagMap(Map<String, String> values) { return put("customTagMap", new JSONObject(values)); }

            public AdConfigRequest build() {
                return new AdConfigRequest(fields);
            }
        }
    }

    /** The answer: the position's strategy as the server sends it. */
    public static final class AdConfigResp {
        private static final AdConfigResp DEFAULT = new AdConfigResp("{}");
        private final String body;

        private AdConfigResp(String body) {
            this.body = body;
        }

        public static AdConfigResp getDefaultInstance() {
            return DEFAULT;
        }

        /**
         * Any bytes are taken here with no check, while a generated protobuf parseFrom(byte[])
         * throws InvalidProtocolBufferException on malformed data.
         */
        public static AdConfigResp parseFrom(byte[] data) {
            return new AdConfigResp(new String(data, StandardCharsets.UTF_8));
        }

        /** The strategy as JSON text. */
        public String getBody() {
            return body;
        }
    }
}
