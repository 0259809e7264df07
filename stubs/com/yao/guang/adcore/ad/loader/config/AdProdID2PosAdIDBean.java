// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): one product position id and the physical position it maps to.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
