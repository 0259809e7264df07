/*
 * A strategy chain whose constructor also marks the given group to run bidding first.
 */
package unnamed;

/**
 * 自动策略的竞价层调度：先比竞价，竞价层全部失败再加载瀑布流。
 */
public class BiddingController extends DefaultStrategyChain {
    public BiddingController(AbstractCompareGroupLoader group) {
        super(group);
        group.biddingFirst = true;
    }
}
