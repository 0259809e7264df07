/*
 * Declares the contract of a waterfall scheduler over WaterfallItem lists. It is set up with init
 * and setItems, and notified as AdLoader instances are added, finish or cannot fill. It is asked
 * whether one loader beats another or may win early, and is cleared with reset or destroy.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 瀑布流分层的调度：代码位的上/下探、超时和组内提前竞胜。
 */
public interface WaterfallCallback {
    void init(String tag, String prefix, String debugTag);

    String getLoaderStatus(AdLoader loader);

    void setItems(List<WaterfallItem> items);

    boolean tryEarlyWin(AdLoader current);

    void requestCheck();

    void reset();

    void onLoaderFinished(AdLoader loader, boolean filled);

    void markDecided();

    void destroy();

    void onLoaderAdded(AdLoader loader, boolean forced);

    boolean isBetterThan(AdLoader current, AdLoader other);

    boolean isDecided();

    void setWaterfallName(String waterfallName);

    void onFillUnsupported(AdLoader loader, int index);
}
