/*
 * Reports bidding outcomes for up to three loaders. A null shown loader reports nothing, the win
 * is sent only if the shown loader supports it, and each other distinct loader gets one loss
 * report.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示前的竞价结果回传：要展示的广告告知胜出，这次实时加载的和排在后面的缓存广告告知落选。
 */
public class AdBackfiller {
    private AdBackfiller() {
    }

    public static void backfill(AdLoader shown, AdLoader instant, AdLoader next) {
        if (shown == null) {
            return;
        }
        if (shown.supportsWinReport()) {
            shown.reportBidWin();
        }
        if (instant != null && instant != shown) {
            BiddingReporter.reportLoss(instant, shown);
        }
        if (next != null && next != shown && next != instant) {
            BiddingReporter.reportLoss(next, shown);
        }
    }
}
