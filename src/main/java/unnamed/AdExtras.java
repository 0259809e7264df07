/*
 * Holds one native ad's creative for pages that render it themselves. The loader fills the public
 * fields, the getters read them back, and registerView ties a view's clicks to the stored
 * adListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 原生广告的素材：广告视图、标题、描述、图标和图片地址和它的回调，T 是广告平台的原生广告对象。
 */
public class AdExtras<T> {
    public T nativeAd;
    public View adView;
    public String title;
    public String description;
    public String iconUrl;
    public List<String> imageUrls;
    public AdListener adListener;

    public View getAdView() {
        return adView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** 页面自己渲染素材时登记点击区域：点击即通知广告被点击。 */
    public void registerView(ViewGroup container, View clickView) {
        // This replaces any click listener already on clickView. adListener is read when the click
        // happens, so a listener assigned after registration still gets it, and with none set the
        // click is ignored.
        clickView.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        });
    }
}
