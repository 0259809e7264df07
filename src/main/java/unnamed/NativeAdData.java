/*
 * Public fields mirrored by getters. getImages delegates to getImageUrls of AdExtras, so image
 * addresses live in the base class.
 */
package unnamed;

import java.util.List;

/**
 * 一条原生广告的素材：标题、说明、图标和图片地址，T 是广告平台的原生广告对象。
 */
public class NativeAdData<T> extends AdExtras<T> {
    public String title;
    public String description;
    public String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImages() {
        return getImageUrls();
    }
}
