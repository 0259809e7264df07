/*
 * applyEcpmSegments looks up an EcpmSegments segment for each source's bid under the auto strategy
 * type and stores it in the context map under the source name. BidResult carries the segment
 * bounds together with the bid summary that describe prints.
 */
package unnamed;

import java.util.Map;

/**
 * 自动策略的竞价：把各广告源的出价放进策略的 ecpm 区段。
 */
public class AutoStrategyBidding {

    /**
     * 按各广告源的出价生成区段，写回 context 中同名广告源的位置；
     * 至少一个广告源匹配到区段时返回 true。
     */
    public static boolean applyEcpmSegments(Map<String, BidResult> context, String strategyId, Map<String, Double> ecpmMap) {
        // If either map is null, nothing changes and the method returns false.
        if (context == null || ecpmMap == null) {
            return false;
        }
        boolean matched = false;
        for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
            // A null bid counts as 0.
            double ecpm = entry.getValue() != null ? entry.getValue() : 0;
            BidResult segment = EcpmSegments.findSegment(AutoStrategyConfig.TYPE_AUTO, strategyId, 0, ecpm, entry.getKey());
            // A source that matches no segment is still written, as null, replacing any earlier
            // entry under that name.
            context.put(entry.getKey(), segment);
            // For example, with bids {a:12.5, b:null} where only a's bid matches, a maps to its
            // segment, b maps to null, and the method returns true.
            matched |= segment != null;
        }
        return matched;
    }

    /** 一次竞价落在的价格带，以及这次竞价的最高价、平均价和出最高价的广告源。 */
    public static class BidResult extends BidReport.Result {
        public String strategyId;
        public int lowEcpm;
        public int highEcpm;
        public int abscissa;
        public double maxEcpm;
        public double avgEcpm;
        public String maxKey;
        public String upperKey;

        public static BidResult create(String strategyId, double maxEcpm, double avgEcpm, String maxKey) {
            return EcpmSegments.Segment.createDefault(strategyId, maxEcpm, avgEcpm, maxKey);
        }

        public String describe() {
            // Produces text such as "[s1, 10~20, max 15.0(a), avg 12.0]".
            return "[" + strategyId + ", " + lowEcpm + "~" + highEcpm + ", max " + maxEcpm + "(" + maxKey + "), avg " + avgEcpm + "]";
        }
    }
}
