/*
 * Holds the outcome of one bid in Result, whose public fields are set directly, so unset prices
 * stay 0 and unset strings stay null.
 */
package unnamed;

/**
 * 竞价的结果。
 */
public class BidReport {
    /** 一次竞价：出价和胜出的广告源、各自的价格，输掉时的原因。 */
    public static class Result {
        public String bidSourceId;
        public double bidPrice;
        public String winSourceId;
        public double winPrice;
        public String extra;
        public BidLoss.Info lossInfo;
    }
}
