/*
 * Error code and message with several alias getters. getCode, code and errorCode return the code,
 * and the four message getters return the message. The no-argument constructor leaves code 0 and
 * message null.
 */
package unnamed;

/**
 * 广告错误：错误码和错误信息。
 */
public class AdError2 {
    private int code;
    private String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return message;
    }

    @Override
    public String toString() {
        // Joins code and message with a dash, so (-1, "timeout") prints -1-timeout.
        return code + "-" + message;
    }
}
