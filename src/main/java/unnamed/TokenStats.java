/*
 * Reports device-token outcomes through ErrorReporter under two event names, one for success and
 * one for elapsed milliseconds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备令牌获取的统计：是否拿到，以及耗时。
 */
public class TokenStats {
    private TokenStats() {
    }

    public static void reportResult(String vendor, boolean success) {
        JSONObject data = new JSONObject();
        try {
            // A null vendor makes put remove the key, so the event then carries no vendor field.
            data.put("vendor", vendor);
            data.put("success", success);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        ErrorReporter.report("device_token", data);
    }

    public static void reportCost(String vendor, long costMillis) {
        JSONObject data = new JSONObject();
        try {
            data.put("vendor", vendor);
            data.put("cost", costMillis);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        ErrorReporter.report("device_token_cost", data);
    }
}
