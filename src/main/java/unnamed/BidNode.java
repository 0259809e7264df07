/*
 * A waterfall layer of the real-time bid flow that adds nothing to GroupLoader and only passes
 * both configs up.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 实时 Bid 算法的普通瀑布流层：加载到的广告直接用于展示。
 */
public class BidNode extends GroupLoader {
    public BidNode(AdConfig2 config, PositionConfigBean positionConfig) {
        super(config, positionConfig);
    }
}
