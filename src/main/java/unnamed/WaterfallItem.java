/*
 * Pairs an AdLoader with its waterfall position; the requested flag starts false and, being
 * atomic, can be read and set from several threads without extra locking.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流中的一项：加载器、它的位置和是否已发起请求。
 */
public class WaterfallItem {
    public final AdLoader loader;
    public final int index;
    public final AtomicBoolean requested = new AtomicBoolean(false);

    public WaterfallItem(AdLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }
}
