/*
 * Stands in for a source by name only: the constructor marks it disabled, loadAd does nothing, and
 * getAdSourceName returns the name it was given.
 */
package unnamed;

import android.content.Context;

/**
 * 配置了广告源 ID、但没有它的 SDK 时登记的空广告源：只有名字，初始化什么也不做。
 */
public class FallbackAdSource extends AdSourceBase {
    private final String sourceName;

    public FallbackAdSource(String sourceName) {
        this.sourceName = sourceName;
        this.enabled = false;
    }

    @Override
    public void loadAd(Context context, AdIdConfig adIdConfig) {
    }

    @Override
    public String getAdSourceName() {
        return sourceName;
    }
}
