/*
 * Gives bottom-pool names to AdCachePool lookups. Each method forwards to an inherited lookup,
 * building a RequestParams from the ad type key, the loader currently held and whether the
 * show-interval check applies.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存池：兜底池（按广告类型）。
 */
public abstract class BottomPool extends AdCachePool {
    public BottomPool() {
    }

    public BottomPool(String subTag) {
        super(subTag);
    }

    public Set<CacheEntry> getCacheEntries(String key, boolean optimize) {
        return getCacheSet(key, optimize);
    }

    public Collection<? extends SortedSet<CacheEntry>> getAllCacheSets() {
        return getAllPools();
    }

    /**
     * Takes one loader from getHighPriorityLoader, while getBottomLoaders returns every candidate
     * as an array for the same parameters.
     */
    public AdLoader getBottomLoader(String key, AdLoader current, boolean withCheck) {
        return getHighPriorityLoader(new RequestParams(key).current(current).checkInterval(withCheck));
    }

    public AdLoader[] getBottomLoaders(String key, AdLoader current, boolean withCheck) {
        return getCachedLoaders(new RequestParams(key).current(current).checkInterval(withCheck));
    }

    public AdLoader findBottomCache(String key) {
        return getCache(key);
    }
}
