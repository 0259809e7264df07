// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): the high-price and bottom pool configs the config server sends.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One pool: its strategy, the cache size to keep and the retry timing of its fills. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public double bidLimitEcpm;
        public String errorMsg;
        public int minCacheCount;
        public int minDuration;
        public int maxDuration;
        public int stepCount;

        public boolean isSuccess() {
            return !(this instanceof ErrorPositionConfigItem);
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
