// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the description of one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final String bid;
    public final int width;
    public final int height;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        bid = builder.bid;
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private String codeId;
        private String bid;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder withBid(String bid) { this.bid = bid; return this; }
        public Builder setImageAcceptedSize(int width, int height) { this.width = width; this.height = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { this.width = (int) width; this.height = (int) height; return this; }
        /**
         * These setters ignore their arguments in this stub, while the SDK's builder records each
         * on the slot.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setNativeAdType(int type) { return this; }
        public Builder supportIconStyle() { return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
