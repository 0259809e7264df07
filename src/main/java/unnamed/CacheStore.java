/*
 * Keeps the device token and the time it was saved in the MMKV store ygsdk_shumei. saveToken
 * writes both values, and the callback timeout is always the fixed 3000 ms.
 */
package unnamed;

/**
 * 数美设备令牌的本地缓存：令牌、取得时间和等待回调的超时。
 */
public class CacheStore {
    private static final String STORE = "ygsdk_shumei";
    /** 等待令牌回调的最长时间（毫秒）。 */
    public static final long DEFAULT_CALLBACK_TIMEOUT = 3000L;

    private CacheStore() {
    }

    public static String getCachedToken() {
        // Returns an empty string when no token was ever saved.
        return MmkvProvider.getMmkv(STORE).decodeString("token", "");
    }

    /** 保存令牌，并把取得时间记为现在。 */
    public static void saveToken(String token) {
        MmkvProvider.getMmkv(STORE).encode("token", token);
        MmkvProvider.getMmkv(STORE).encode("token_time", System.currentTimeMillis());
    }

    public static long getTokenTimestamp() {
        // A value of 0 means no token was ever saved; subtract this from System.currentTimeMillis
        // to get the token's age.
        return MmkvProvider.getMmkv(STORE).decodeLong("token_time", 0L);
    }

    public static long getCallbackTimeout() {
        return DEFAULT_CALLBACK_TIMEOUT;
    }
}
