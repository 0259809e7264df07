/*
 * Reads the loader's ecpm once at construction, so value stays fixed afterwards; a null loader
 * gives 0.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存池里的一个广告，value 是它的 ecpm（排序用）。
 */
public class AdEvent {
    public final AdLoader loader;
    public final double value;

    public AdEvent(AdLoader loader) {
        this.loader = loader;
        this.value = loader != null ? loader.getEcpm() : 0d;
    }
}
