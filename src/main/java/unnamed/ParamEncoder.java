/*
 * Non-null strings, blank ones included, come back unchanged, and the method is static.
 */
package unnamed;

/**
 * 配置消息的字段不接受 null：没有值时写空串。
 */
public class ParamEncoder {
    public static String encode(String value) {
        return value != null ? value : "";
    }
}
