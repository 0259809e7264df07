/*
 * Maps a bid price to a price band of an automatic strategy in the config that
 * ConfigManager.getAutoConfig returns. findSegment picks the V2 or the classic table list by
 * segmentType, walks every table with the given strategy id, and returns the first matching band
 * as a Segment; Segment.createDefault builds one without a band.
 */
package unnamed;

import java.util.List;

/**
 * 自动策略的 ecpm 区段：按竞价价格在策略表里找到所属的价格带。
 */
public class EcpmSegments {

    /**
     * 在自动策略 strategyId 的表里找 bidEcpm 所在的价格带；表里的价格带限定了广告源时，
     * 只匹配其中列出的广告源。找不到时返回 null。
     */
    public static Segment findSegment(int segmentType, String strategyId, int loadType, double bidEcpm, String adapterName) {
        AutoStrategyConfig config = ConfigManager.getAutoConfig();
        if (config == null || strategyId == null) {
            return null;
        }
        List<AutoStrategyConfig.AutoStrategyConfigTables> tables =
                segmentType == AutoStrategyConfig.TYPE_AUTO_V2 ? config.getAutoV2Strategies() : config.getAutoStrategies();
        if (tables == null) {
            return null;
        }
        for (AutoStrategyConfig.AutoStrategyConfigTables table : tables) {
            if (!strategyId.equals(table.autoStrategyId) || table.getAdAutoStrategyTables() == null) {
                continue;
            }
            for (AutoStrategyConfig.AutoStrategyConfigItem item : table.getAdAutoStrategyTables()) {
                // Bands are half-open: with [0, 10) and [10, 20), a bid of exactly 10 falls in the
                // second.
                boolean inBand = bidEcpm >= item.getBidPriceLow() && bidEcpm < item.getBidPriceHigh();
                List<String> platforms = item.getAdPlatforms();
                // A null or empty platform list admits every source; otherwise adapterName must be
                // listed.
                boolean forSource = platforms == null || platforms.isEmpty() || platforms.contains(adapterName);
                // Tables and items are searched in list order and the first hit wins, so
                // overlapping bands resolve to the earlier one.
                if (inBand && forSource) {
                    Segment segment = new Segment(strategyId);
                    segment.lowEcpm = item.getBidPriceLow();
                    segment.highEcpm = item.getBidPriceHigh();
                    segment.abscissa = item.getAbscissa();
                    return segment;
                }
            }
        }
        return null;
    }

    /** 自动策略中的一个价格带。 */
    public static class Segment extends AutoStrategyBidding.BidResult {
        public Segment(String strategyId) {
            this.strategyId = strategyId;
        }

        /** 没有匹配的价格带时，只带这次竞价的价格。 */
        public static Segment createDefault(String strategyId, double maxEcpm, double avgEcpm, String maxKey) {
            Segment segment = new Segment(strategyId);
            segment.maxEcpm = maxEcpm;
            segment.avgEcpm = avgEcpm;
            segment.maxKey = maxKey;
            return segment;
        }
    }
}
