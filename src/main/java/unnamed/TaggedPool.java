/*
 * A thin layer over AdCachePool in which each method forwards to a parent call. The loader methods
 * first build a RequestParams from the key and the flags.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存池：临时池（按广告位）。
 */
public abstract class TaggedPool extends AdCachePool {
    public TaggedPool() {
    }

    public TaggedPool(String subTag) {
        super(subTag);
    }

    public Set<CacheEntry> getCacheEntries(String key, boolean optimize) {
        return getCacheSet(key, optimize);
    }

    public Collection<? extends SortedSet<CacheEntry>> getAllCacheSets() {
        return getAllPools();
    }

    public AdLoader getTempLoader(String key, AdLoader current, boolean withCheck, boolean allBidding) {
        // withCheck maps to checkInterval and allBidding to allowBidding. getTempLoaders sets no
        // bidding flag, so the RequestParams default applies.
        return getHighPriorityLoader(new RequestParams(key).current(current).checkInterval(withCheck).allowBidding(allBidding));
    }

    public AdLoader[] getTempLoaders(String key, AdLoader current, boolean withCheck) {
        return getCachedLoaders(new RequestParams(key).current(current).checkInterval(withCheck));
    }

    /** 只查看，不取出。 */
    public AdLoader getFirstLoader(String key) {
        return getCache(key);
    }

    public AdLoader findCache(String key) {
        return getCache(key);
    }
}
