/*
 * The no-argument form uses the shared AD_POOL_TEMP tag and is not owned by a worker.
 */
package unnamed;

/**
 * 临时池的实现：带标记时是某个 AdWorker 自己的池。
 */
public class TaggedCachePool extends TaggedPool {
    public final boolean ownedByWorker;

    public TaggedCachePool() {
        super("AD_POOL_TEMP");
        this.ownedByWorker = false;
    }

    public TaggedCachePool(String tag, boolean ownedByWorker) {
        super(tag);
        this.ownedByWorker = ownedByWorker;
    }
}
