/*
 * The bottom pool, stored under the tag AD_POOL_BOTTOM unless a caller gives its own sub-tag.
 */
package unnamed;

/**
 * 兜底池的实现。
 */
public class BottomCachePool extends BottomPool {
    public BottomCachePool() {
        super("AD_POOL_BOTTOM");
    }

    public BottomCachePool(String subTag) {
        super(subTag);
    }
}
