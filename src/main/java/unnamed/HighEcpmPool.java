/*
 * Gives the high-ecpm pool named entry points over AdCachePool, each a direct delegation.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存池：高价池（按广告类型）。
 */
public abstract class HighEcpmPool extends AdCachePool {
    public HighEcpmPool() {
    }

    public HighEcpmPool(String subTag) {
        super(subTag);
    }

    public Set<CacheEntry> getCacheEntries(String key, boolean optimize) {
        return getCacheSet(key, optimize);
    }

    public Collection<? extends SortedSet<CacheEntry>> getAllCacheSets() {
        return getAllPools();
    }

    public AdLoader getHighEcpmLoader(String key, AdLoader current, boolean withCheck, boolean allBidding) {
        // The RequestParams carry the key, the loader now in hand, whether the interval check
        // applies and whether bidding loaders may be taken. The base class picks the loader.
        return getHighPriorityLoader(new RequestParams(key).current(current).checkInterval(withCheck).allowBidding(allBidding));
    }

    public AdLoader[] getHighEcpmLoaders(String key, AdLoader current, boolean withCheck) {
        // Same request without the bidding flag, returning every matching cached loader.
        return getCachedLoaders(new RequestParams(key).current(current).checkInterval(withCheck));
    }

    public AdLoader findHighEcpmCache(String key, boolean allBidding) {
        return getCache(key, allBidding);
    }

    /**
     * Same as getAllCacheSets: both return getAllPools.
     */
    public Collection<? extends SortedSet<CacheEntry>> getPools() {
        return getAllPools();
    }
}
