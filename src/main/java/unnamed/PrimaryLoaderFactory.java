/*
 * Chooses a concrete AdLoader from two things: the source's name, compared ignoring case, and the
 * config item's ad type. Each platform has its own ad-type numbering, so the same number can mean
 * different formats on each. Anything unmatched, including a null source or item, returns null to
 * the caller.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 直接接入的广告源（穿山甲、百度）的加载器，按配置项的平台和广告类型选择；其余广告源走
 * 注册表里的加载器工厂（AdLoaderFactory）。
 */
public class PrimaryLoaderFactory {
    /** 穿山甲配置项的广告类型。 */
    public static final int CSJ_SPLASH = 1;
    public static final int CSJ_REWARD_VIDEO = 2;
    public static final int CSJ_FULL_SCREEN = 5;
    public static final int CSJ_FEED = 16;
    public static final int CSJ_NEW_FULL_SCREEN = 25;
    /** 百度配置项的广告类型。 */
    public static final int BAIDU_INTERSTITIAL = 3;

    private PrimaryLoaderFactory() {
    }

    /** 平台或广告类型不在上面时返回 null。 */
    public static AdLoader createAdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                                          AdListener listener, AdConfig2 adConfig, String sceneId) {
        if (source == null || item == null) {
            return null;
        }
        String platform = source.getAdSourceName();
        int adType = item.getAdType();
        // Any case of the name matches, so "csj" works too; a null name makes both comparisons
        // false.
        if ("CSJ".equalsIgnoreCase(platform)) {
            switch (adType) {
                case CSJ_SPLASH:
                    return new SplashAdLoader(context, source, item, listener, adConfig, sceneId);
                case CSJ_REWARD_VIDEO:
                    return new CsjRewardVideoLoader(context, source, item, listener, adConfig, sceneId);
                case CSJ_FULL_SCREEN:
                    return new CsjFullScreenAdLoader(context, source, item, listener, adConfig, sceneId);
                case CSJ_FEED:
                    return new CsjNativeLoader(context, source, item, listener, adConfig, sceneId);
                case CSJ_NEW_FULL_SCREEN:
                    return new FullScreenVideoAdLoader(context, source, item, listener, adConfig, sceneId);
                // An unknown type returns here, so a "CSJ" item with type 3 gives null without
                // reaching the check below.
                default:
                    return null;
            }
        }
        if ("baidu".equalsIgnoreCase(platform) && adType == BAIDU_INTERSTITIAL) {
            return new BaiduInterstitialLoader(context, source, item, listener, adConfig, sceneId);
        }
        return null;
    }
}
