// Stand-in for the Kuaishou ad SDK's AdProductInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import java.util.List;

/**
 * Holds public product and coupon fields with no methods, so unassigned fields stay null or 0.
 */
public class AdProductInfo extends ParseableModel {
    public List<CouponInfo> couponList;
    public String icon;
    public String name;
    public String originPrice;
    public String price;
    public String rating;
    public AdProductInfo.SpikeInfo seckillInfo;
    public String volume;

    public static class SpikeInfo extends ParseableModel {
        public long endTime;
        public int originalStock;
        public int soldStock;
    }
}
