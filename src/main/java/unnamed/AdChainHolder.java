/*
 * Links shown and backup both ways, unless either is null or both are the same loader, which would
 * make a loader its own neighbour.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示前对加载链的准备。
 */
public class AdChainHolder {
    /**
     * 展示的广告后面接上备选的广告：展示失败时由链上的下一个接着展示。
     */
    public static void prepareMeteor(AdLoader shown, AdLoader current, AdLoader backup) {
        if (shown != null && backup != null && backup != shown) {
            shown.setNext(backup);
            backup.setPrev(shown);
        }
    }
}
