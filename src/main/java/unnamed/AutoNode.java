/*
 * Adds nothing to AutoStrategyLoader and keeps its loading and showing behaviour.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略的普通瀑布流层：加载到的广告直接用于展示。
 */
public class AutoNode extends AutoStrategyLoader {
    public AutoNode(AdConfig2 adConfig, PositionConfigBean positionConfig) {
        super(adConfig, positionConfig);
    }
}
