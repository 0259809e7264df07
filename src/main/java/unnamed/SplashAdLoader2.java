/*
 * Splash ad loader that builds its own SplashAdView inside the container ViewGroup when the ad
 * config supplies one. It keeps at most one such view and releases it when the view is replaced or
 * the ad is destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告数据加载器
 */
public class SplashAdLoader2 extends BaseAdLoader {

  public SplashAdView splashAdView;

  public SplashAdLoader2(Context context, AdSourceBase adSource, PositionConfigBean.PositionConfigItem sourcePositionConfig,
                         AdListener adListener, AdConfig2 adConfig, String sceneAdSourceTag) {
    super(context, adSource, sourcePositionConfig, adListener, adConfig, sceneAdSourceTag);
  }

  @Override
  public AdSourceType getAdSourceType() {
    return AdSourceType.SPLASH;
  }

  @Override
  public AdView attachSplashView(AdView adView) {
    AdConfig2 adConfig = this.adConfig;
    // A missing config and a config without a container both fall back to the base attachment.
    ViewGroup viewGroup = adConfig == null ? null : adConfig.getViewGroup();
    if (viewGroup == null) {
      return super.attachSplashView(adView);
    } else {
      SplashAdView splashView = new SplashAdView(context, viewGroup);
      // Releases the previous view before the reference is overwritten, so repeated attaches leave
      // no view unreleased.
      if (splashAdView != null) {
        splashAdView.release();
      }
      splashAdView = splashView;
      return splashView;
    }
  }

  @Override
  public void destroyAd() {
    super.destroyAd();
    if (splashAdView != null) {
      splashAdView.release();
      // Cleared so that a later destroy does not release the same view again.
      splashAdView = null;
    }
  }
}
