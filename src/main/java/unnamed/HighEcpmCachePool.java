/*
 * A high-ecpm pool tagged AD_POOL_HIGH_ECPM by default, or by a chosen sub-tag.
 */
package unnamed;

/**
 * 高价池的实现。
 */
public class HighEcpmCachePool extends HighEcpmPool {
    public HighEcpmCachePool() {
        super("AD_POOL_HIGH_ECPM");
    }

    public HighEcpmCachePool(String subTag) {
        super(subTag);
    }
}
