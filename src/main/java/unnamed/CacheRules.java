/*
 * Decides whether a loaded ad can still be shown.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 已加载好的广告还能不能拿去展示。
 */
public class CacheRules {
    private CacheRules() {
    }

    /** 广告已不会再展示：已被别处用掉，或已过期。 */
    public static boolean isUnshown(AdLoader loader) {
        // A null loader counts as unshown, and a used loader is rejected before its expiry is
        // checked.
        return loader == null || loader.isUsed() || CacheEntry.isLoaderExpired(loader);
    }
}
