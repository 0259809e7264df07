/*
 * Holds, in a final public field, the loader whose download ad it listens for, fixed at
 * construction.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲下载类广告的下载进度监听，记下是哪个广告加载器的广告。
 */
public class AdDownloadListener implements TTAppDownloadListener {
    public final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }
}
