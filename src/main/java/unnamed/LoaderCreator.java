/*
 * Picks a loader class from the item's ad type and passes all six arguments to it unchanged.
 * Callers get null both for a null item and for any other type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 快手的加载器，按配置项的广告类型选择。
 */
public class LoaderCreator {
    /** 快手配置项的广告类型。 */
    public static final int INTERSTITIAL = 3;
    public static final int FULL_SCREEN = 5;

    private LoaderCreator() {
    }

    /** 不支持的广告类型返回 null。 */
    public static AdLoader create(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                                  AdListener listener, AdConfig2 adConfig, String sceneId) {
        if (item == null) {
            return null;
        }
        // Example: type 3 gives a KsInterstitialLoader, type 5 a KuaiShouFullScreenLoader, and
        // type 4 null.
        switch (item.getAdType()) {
            case INTERSTITIAL:
                return new KsInterstitialLoader(context, source, item, listener, adConfig, sceneId);
            case FULL_SCREEN:
                return new KuaiShouFullScreenLoader(context, source, item, listener, adConfig, sceneId);
            default:
                return null;
        }
    }
}
