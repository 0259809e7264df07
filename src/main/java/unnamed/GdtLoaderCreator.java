/*
 * Picks the loader for one position config item: only reward-video items get a GdtRewardVideoAd,
 * built from the passed context, source, listener, config and scene id.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广点通的加载器，按配置项的广告类型选择。
 */
public class GdtLoaderCreator {
    /** 广点通配置项的广告类型。 */
    public static final int REWARD_VIDEO = 6;

    private GdtLoaderCreator() {
    }

    /** 不支持的广告类型返回 null。 */
    public static AdLoader create(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                                  AdListener listener, AdConfig2 adConfig, String sceneId) {
        // A null item and every other ad type fall through to null, so callers must check the
        // result before using it.
        if (item != null && item.getAdType() == REWARD_VIDEO) {
            return new GdtRewardVideoAd(context, source, item, listener, adConfig, sceneId);
        }
        return null;
    }
}
