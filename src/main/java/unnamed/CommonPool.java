/*
 * Gives shared-pool names to AdCachePool lookups. Every method forwards to an inherited lookup,
 * building a RequestParams from the ad type key together with sceneId and vaPosId, the loader
 * currently held and whether the show-interval check applies. Where allBidding is passed, it
 * decides whether bidding ads may be returned.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存池：共享池（按广告类型，区分物理位和虚拟位）。
 */
public abstract class CommonPool extends AdCachePool {
    public CommonPool() {
    }

    public CommonPool(String subTag) {
        super(subTag);
    }

    public Set<CacheEntry> getCacheEntries(String key, boolean optimize) {
        return getCacheSet(key, optimize);
    }

    public Collection<? extends SortedSet<CacheEntry>> getAllCacheSets() {
        return getAllPools();
    }

    public AdLoader getPublicLoader(String key, String sceneId, String vaPosId, AdLoader current,
                                    boolean withCheck, boolean allBidding) {
        // Only getPublicLoader passes allBidding into the request; getPublicLoaders builds the
        // same request without it.
        return getHighPriorityLoader(new RequestParams(key).scene(sceneId, vaPosId).current(current)
                .checkInterval(withCheck).allowBidding(allBidding));
    }

    public AdLoader[] getPublicLoaders(String key, String sceneId, String vaPosId, AdLoader current, boolean withCheck) {
        return getCachedLoaders(new RequestParams(key).scene(sceneId, vaPosId).current(current).checkInterval(withCheck));
    }

    /** 只查看，不取出。 */
    public AdLoader findSharedLoader(String key, String sceneId, String vaPosId, boolean allBidding) {
        return getCache(key, sceneId, vaPosId, allBidding);
    }

    /**
     * Runs the same lookup as findSharedLoader, and getPools returns the same collection as
     * getAllCacheSets.
     */
    public AdLoader findPublicCache(String key, String sceneId, String vaPosId, boolean allBidding) {
        return getCache(key, sceneId, vaPosId, allBidding);
    }

    public Collection<? extends SortedSet<CacheEntry>> getPools() {
        return getAllPools();
    }
}
