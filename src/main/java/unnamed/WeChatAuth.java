/*
 * Holds a WeChat authorization result as immutable values: the app ID, the authorization code and
 * a nested token with the user's openId and unionId. Every field is final and set once in a
 * constructor, and each getter returns it as given, null included, with no checks.
 */
package unnamed;

/**
 * 微信授权的结果：应用 ID、授权码和令牌（openId、unionId）。
 */
public class WeChatAuth {
    /** 微信用户的标识。 */
    public static class WeChatToken {
        private final String openId;
        private final String unionId;

        public WeChatToken(String openId, String unionId) {
            this.openId = openId;
            this.unionId = unionId;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionId() {
            return unionId;
        }
    }

    private final String appId;
    private final String code;
    private final WeChatToken token;

    public WeChatAuth(String appId, String code, WeChatToken token) {
        this.appId = appId;
        this.code = code;
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public WeChatToken getToken() {
        return token;
    }
}
