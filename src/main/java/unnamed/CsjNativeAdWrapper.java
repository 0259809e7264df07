/*
 * Bundles a native ad with the listener and loader used to render it. The constructor fills the
 * inherited nativeAd and adListener fields, and loader is final.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲原生广告和它的回调、加载器放在一起，供原生广告的渲染使用。
 */
public class CsjNativeAdWrapper extends AdExtras<TTNativeAd> {
    public final AdLoader loader;

    public CsjNativeAdWrapper(TTNativeAd nativeAd, AdListener listener, AdLoader loader) {
        this.nativeAd = nativeAd;
        this.adListener = listener;
        this.loader = loader;
    }
}
