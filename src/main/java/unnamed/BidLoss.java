/*
 * Holds why a bid lost: Info is an immutable code, reason and message set once in the constructor
 * and read through getters, and BidReport.Result carries one as lossInfo.
 */
package unnamed;

/**
 * 竞价失败的说明。
 */
public class BidLoss {
    public static class Info {
        private final int code;
        private final String reason;
        private final String message;

        public Info(int code, String reason, String message) {
            this.code = code;
            this.reason = reason;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        public String getMessage() {
            return message;
        }
    }
}
