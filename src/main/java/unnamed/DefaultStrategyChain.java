/*
 * Bidding schedule that works on a shared AbstractCompareGroupLoader. Bid requests and continued
 * loading both call startBidding.
 */
package unnamed;

/**
 * 默认的竞价层调度：竞价层和瀑布流同时加载，竞价层全部失败就看瀑布流，都有结果后比价。
 */
public class DefaultStrategyChain implements LoaderController {
    public final AbstractCompareGroupLoader group;

    public DefaultStrategyChain(AbstractCompareGroupLoader group) {
        this.group = group;
    }

    @Override
    public boolean checkBidReady() {
        // Ready when the group has config, or when a next layer exists to fall back on.
        return !group.isConfigEmpty() || group.nextLayer != null;
    }

    @Override
    public void loadNextLayer() {
        if (group.nextLayer != null) {
            group.nextLayer.cancelLoading();
        } else {
            group.startCompare();
        }
    }

    @Override
    public void startBidRequest() {
        group.startBidding();
    }

    @Override
    public void continueLoading() {
        group.startBidding();
    }

    @Override
    public Runnable getTimeoutHandler() {
        // On timeout, the group is marked as timed out and comparison starts with whatever has
        // loaded so far.
        return () -> {
            group.biddingTimeout = true;
            group.startCompare();
        };
    }
}
