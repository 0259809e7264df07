// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the kinds of ad a network loader delivers.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    SPLASH, FEED, INTERACTION, REWARD_VIDEO
}
