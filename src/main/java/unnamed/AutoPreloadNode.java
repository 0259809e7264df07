/*
 * show is overridden to do nothing and canShowNow to return false, so an ad loaded by this node is
 * never displayed through it.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略的预加载层：只往缓存池填充，不展示。
 */
public class AutoPreloadNode extends AutoStrategyLoader {
    public AutoPreloadNode(AdConfig2 adConfig, PositionConfigBean positionConfig) {
        super(adConfig, positionConfig);
    }

    @Override
    public void show(Activity activity, int verticalMediaType) {
    }

    @Override
    public boolean canShowNow() {
        return false;
    }
}
