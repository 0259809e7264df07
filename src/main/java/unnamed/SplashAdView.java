/*
 * Holds the page's splash container and context for the ad. release empties the container once and
 * drops it, so later calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏广告的视图：页面给出的开屏容器。
 */
public class SplashAdView implements AdView {
    public final Context context;
    public ViewGroup container;

    public SplashAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /** 清空容器里的广告视图，不再持有它。 */
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
