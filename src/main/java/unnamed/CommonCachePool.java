/*
 * The shared pool, stored under the tag AD_POOL_COMMON.
 */
package unnamed;

/**
 * 共享池的实现。
 */
public class CommonCachePool extends CommonPool {
    public CommonCachePool() {
        super("AD_POOL_COMMON");
    }
}
