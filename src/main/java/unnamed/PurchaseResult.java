/*
 * Immutable pair of an error code and a message describing why an in-app purchase failed; both are
 * fixed at construction.
 */
package unnamed;

/**
 * 内购支付失败的结果：错误码与原因
 */
public class PurchaseResult {
    private final int code;
    private final String message;

    public PurchaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
