package unnamed;

/**
 * 在广告 SDK 的对象里找带签名时间戳的 JSONObject（见 JsonMethodFinder）。
 */
public class JsonObjectScanner extends JsonMethodFinder {
}
