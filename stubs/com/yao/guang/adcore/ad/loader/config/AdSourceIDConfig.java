// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the app ids of one ad network as the config server sends them.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public int bidType;

    @Override
    public String toString() {
        return "AdSourceIDConfig{platform=" + platform + ", appId=" + appId + ", appKey=" + appKey + ", bidType=" + bidType + "}";
    }
}
