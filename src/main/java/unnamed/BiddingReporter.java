/*
 * Tells a losing loader which platform won and at what ecpm, only when the loader supports loss
 * reports.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 竞价结果回传：告诉落选广告源它输给了谁、输给了多少。
 */
public class BiddingReporter {
    private BiddingReporter() {
    }

    /** winner 为 null 时按没有胜出者回传。 */
    public static void reportLoss(AdLoader loser, AdLoader winner) {
        if (loser == null || !loser.supportsLossReport()) {
            return;
        }
        String winnerName = winner != null ? winner.getPlatform() : null;
        // Rounds before the int cast, so an ecpm of 12.6 is sent as 13 rather than 12, and with no
        // winner the price sent is 0.
        int winEcpm = winner != null ? (int) Math.round(winner.getEcpm()) : 0;
        loser.reportBidLoss(winnerName, winEcpm);
    }
}
