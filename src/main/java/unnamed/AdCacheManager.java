/*
 * Static access to the four global ad pools under two sets of names, plus builders of new keyed
 * pools. The get*Factory methods forward to AdCachePool, and the high-price, shared, normal and
 * fallback getters forward to them, so both names return the same pool.
 */
package unnamed;

/**
 * 四个全局缓存池（高价池、共享池、临时池、兜底池）和 AdWorker 自己的池。
 */
public class AdCacheManager {
    public static HighEcpmPool getHighEcpmFactory() {
        return AdCachePool.getHighEcpmPool();
    }

    public static CommonPool getPublicFactory() {
        return AdCachePool.getCommonPool();
    }

    public static TaggedPool getTempFactory() {
        return AdCachePool.getTaggedPool();
    }

    public static BottomPool getBottomFactory() {
        return AdCachePool.getBottomPool();
    }

    public static HighEcpmPool getHighPricePool() {
        return getHighEcpmFactory();
    }

    public static CommonPool getSharedPool() {
        return getPublicFactory();
    }

    /**
     * Normal and temp name the same tagged pool.
     */
    public static TaggedPool getNormalPool() {
        return getTempFactory();
    }

    public static BottomPool getFallbackPool() {
        return getBottomFactory();
    }

    public static HighEcpmPool createHighEcpmPool(String key) {
        return AdCachePool.newHighEcpmPool(key);
    }

    public static BottomPool createBottomPool(String key) {
        return AdCachePool.newBottomPool(key);
    }

    public static TaggedPool createTempPool(String key) {
        return AdCachePool.newTaggedPool(key);
    }
}
