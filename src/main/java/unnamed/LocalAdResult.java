/*
 * getConfig hides the strategy unless enabled is true, so callers can rely on it alone.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 预置策略的查询结果：是否可用，以及可用时的广告位策略。
 */
public class LocalAdResult {
    public boolean enabled;
    public PositionConfigBean config;

    public PositionConfigBean getConfig() {
        return enabled ? config : null;
    }
}
