/*
 * Wraps one bottom-pool config item set once in the constructor. getResult returns that same item,
 * null included.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/**
 * 兜底池的一项配置，交给 AdWorker 直接按它加载。
 */
public class AdItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem result;

    public AdItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem result) {
        this.result = result;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getResult() {
        return result;
    }
}
