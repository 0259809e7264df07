/*
 * Builds a JSON object from the channel and the app's device id and reports it as sdk_startup
 * through ErrorReporter.
 */
package unnamed;

/**
 * 启动时记一条统计：渠道和设备 ID。
 */
public class StartupReporter {
    private StartupReporter() {
    }

    public static void report() {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.put("channel", DebugConfig.getChannel());
            data.put("deviceId", DeviceIds.getDeviceId(DebugConfig.getApp()));
        } catch (org.json.JSONException ignored) {
            // Keys are never null.
        }
        ErrorReporter.report("sdk_startup", data);
    }
}
