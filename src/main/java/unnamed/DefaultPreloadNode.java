/*
 * A loader-group layer that never displays anything. show does nothing and canShowNow is always
 * false, so this layer only fills the cache.
 */
package unnamed;

import android.app.Activity;

/**
 * 默认策略的预加载层：只往缓存池填充，不展示。
 */
public class DefaultPreloadNode extends CompareAdLoaderGroup {
    public DefaultPreloadNode(AdConfig2 adConfig) {
        super(adConfig);
    }

    @Override
    public void show(Activity activity, int verticalMediaType) {
    }

    @Override
    public boolean canShowNow() {
        return false;
    }
}
