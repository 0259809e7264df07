/*
 * Wraps one loader, fixed at construction, as a sortable entry.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按 ecpm 排序时的一项。
 */
public class EcpmSortEntry {
    public final AdLoader loader;

    public EcpmSortEntry(AdLoader loader) {
        this.loader = loader;
    }
}
