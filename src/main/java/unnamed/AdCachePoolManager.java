/*
 * Each getter forwards to its AdCacheManager factory getter, so both classes hand out whatever
 * AdCachePool returns.
 */
package unnamed;

/**
 * 共享池和兜底池，与 {@link AdCacheManager} 相同。
 */
public class AdCachePoolManager {
    public static CommonPool getSharePool() {
        return AdCacheManager.getPublicFactory();
    }

    public static BottomPool getBottomPool() {
        return AdCacheManager.getBottomFactory();
    }
}
