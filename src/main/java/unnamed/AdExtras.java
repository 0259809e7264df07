package unnamed;

import android.view.View;

import java.util.List;

/**
 * 原生广告的素材：广告视图、图片地址和它的回调，T 是广告平台的原生广告对象。
 */
public class AdExtras<T> {
    public T nativeAd;
    public View adView;
    public List<String> imageUrls;
    public AdListener adListener;

    public View getAdView() {
        return adView;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
