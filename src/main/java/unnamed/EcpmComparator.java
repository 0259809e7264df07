/*
 * For non-null loaders, 5.0 against 3.0 gives Double.compare(3.0, 5.0), which is negative, so the
 * higher ecpm goes first; two nulls compare equal.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 按 ecpm 从高到低排加载器，null 排在最后。
 */
public class EcpmComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
