// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): its in-app purchase service, under the names the app calls.
package com.yao.guang.base.services.function;

import android.app.Activity;

import unnamed.PurchaseResult;

public interface FunctionInnerBuy {
    /** One payment result. */
    interface Callback<T> {
        void onResult(T result);
    }

    /** The order: commodity id and count. */
    class zC2W {
        private String commodityId;
        private int count = 1;

        public void Bwr(String commodityId) {
            this.commodityId = commodityId;
        }

        public void S44(int count) {
            this.count = count;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public int getCount() {
            return count;
        }

        /** A readable description of the order, for logs. */
        public String zC2W() {
            return "commodityId=" + commodityId + ", count=" + count;
        }
    }

    /** A completed payment. */
    class wrN14 {
        public final String orderId;
        public final String commodityId;

        public wrN14(String orderId, String commodityId) {
            this.orderId = orderId;
            this.commodityId = commodityId;
        }
    }

    /** The user the payments belong to. */
    void Skgxh(String userId);

    /**
     * Pays for the order with the pay type (1 Alipay, 2 WeChat); exactly one of the callbacks runs,
     * on a later main-thread turn.
     */
    void JCC(Activity activity, int payType, zC2W order, Callback<wrN14> onPaid, Callback<PurchaseResult> onFailed);
}
