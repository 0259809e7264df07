/*
 * Static helpers that build a small JSON payload for each kind of event and pass it to
 * ErrorReporter. The event name is either fixed ("cache_remove", "request_error") or the caller's
 * own. Interception codes go straight to ErrorReporter.reportCode with no payload.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存池出池、拦截、配置请求失败和自定义事件的统计，交给 ErrorReporter 写进日志。
 */
public class AdReporter {
    private AdReporter() {
    }

    /**
     * @param errCode 1 过期，2 已展示，3 拦截
     * @param subType 拦截的细分原因，可为 null
     */
    public static void report(AdEventReporter tracker, String positionKey, int errCode, String positionId, String subType) {
        // A null tracker still produces a report, and its detail then reads "null", which is what
        // String.valueOf gives for a null object.
        if (tracker != null) {
            tracker.setErrorCode(errCode);
            tracker.setErrorMessage(subType);
        }
        JSONObject data = new JSONObject();
        // org.json removes a key when put gets a null value, so a null positionKey, positionId or
        // subType is absent from the payload.
        put(data, "positionKey", positionKey);
        put(data, "positionId", positionId);
        put(data, "errCode", errCode);
        put(data, "subType", subType);
        put(data, "detail", String.valueOf(tracker));
        ErrorReporter.report("cache_remove", data);
    }

    public static void reportIntercept(AdEventReporter tracker, int reason) {
        ErrorReporter.reportCode(tracker, reason);
    }

    public static void reportError(ErrorReport report) {
        JSONObject data = new JSONObject();
        // A null report sends an empty object under the same event name.
        if (report != null) {
            put(data, "title", report.title);
            put(data, "message", report.message);
        }
        ErrorReporter.report("request_error", data);
    }

    public static void report(String event, String action, String label, String value) {
        JSONObject data = new JSONObject();
        put(data, "action", action);
        put(data, "label", label);
        put(data, "value", value);
        ErrorReporter.report(event, data);
    }

    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
            // Keys are never null here.
        }
    }
}
