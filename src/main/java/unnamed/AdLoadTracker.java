/*
 * Collects the loaders placed into one waterfall while the chain is built. report then writes one
 * debug line with their position ids in insertion order and whether a bidding layer exists.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次建链时进入瀑布流的加载器，建完后连同竞价层的情况一起记一条统计。
 */
public class AdLoadTracker {
    private final String physicalPosId;
    private final List<AdLoader> loaders = new ArrayList<>();

    public AdLoadTracker(String physicalPosId) {
        this.physicalPosId = physicalPosId;
    }

    /**
     * Null loaders are dropped, so report never meets a null entry.
     */
    public void track(AdLoader loader) {
        if (loader != null) {
            loaders.add(loader);
        }
    }

    public List<AdLoader> getLoaders() {
        return loaders;
    }

    /** topLayer 为 null 表示没有竞价层。 */
    public void report(AbstractCompareGroupLoader topLayer, String posId) {
        // Builds a comma-separated list with no leading comma: ids 11 and 22 give "11,22", and no
        // loaders give an empty list.
        StringBuilder codes = new StringBuilder();
        for (AdLoader loader : loaders) {
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(loader.getPositionId());
        }
        // A non-null posId takes precedence over the physical position id given to the
        // constructor.
        AdLog.d(ErrorReporter.LOG_TAG, "物理位[" + (posId != null ? posId : physicalPosId) + "]瀑布流代码位：" + codes
                + (topLayer != null ? "，有竞价层" : "，无竞价层"));
    }
}
