/*
 * Keeps the parsed extra config in one volatile field that apply replaces whole. Readers therefore
 * see either the old object or the new one, never one still being filled.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入方在初始化参数里给的附加配置（一段 JSON），供各模块按键读取。
 */
public class ExtraConfigHolder {
    private static volatile JSONObject config = new JSONObject();

    private ExtraConfigHolder() {
    }

    /** 空串或不是 JSON 对象时清空。 */
    public static void apply(String json) {
        JSONObject parsed = new JSONObject();
        if (json != null && !json.isEmpty()) {
            try {
                parsed = new JSONObject(json);
            } catch (JSONException e) {
                AdLog.w("ygsdk_INIT", "附加配置不是 JSON 对象：" + e.getMessage());
            }
        }
        config = parsed;
    }

    public static String getString(String key) {
        // A missing key gives null, not the empty string that optString gives without a fallback.
        return config.optString(key, null);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return config.optBoolean(key, fallback);
    }
}
