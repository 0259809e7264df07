/*
 * Builds a small JSON object for each SDK-level event and hands it, with an event name, to
 * ErrorReporter.report. init and setLoginState also keep productId and loggedIn in static fields.
 * onPreLoadStart reuses productId, and isLoggedIn returns the last state set.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 层面的统计事件：初始化、登录状态、广告位的加载/展示/失败、归因和预加载。
 * 统计服务端不在这里，事件交给 ErrorReporter 写进日志。
 */
public class StatsReporter {
    private static String productId;
    private static boolean loggedIn;

    private StatsReporter() {
    }

    public static void init(AdIdConfig config) {
        // A null config stores a null productId. The event is still sent, but it has no prdId key,
        // because org.json drops a null value.
        productId = config != null ? config.getPrdId() : null;
        report("sdk_init", "prdId", productId);
    }

    /**
     * The field is set before reporting, so isLoggedIn already returns the new state while this
     * event is being built.
     */
    public static void setLoginState(boolean loginState) {
        loggedIn = loginState;
        report("login_state", "login", loginState);
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void reportShow(String physicalPosId) {
        report("ad_show", "physicalPosId", physicalPosId);
    }

    public static void reportFail(String physicalPosId, String message) {
        JSONObject data = event("physicalPosId", physicalPosId);
        put(data, "message", message);
        ErrorReporter.report("ad_fail", data);
    }

    public static void reportLoaded(String physicalPosId, AdLoader loader) {
        JSONObject data = event("physicalPosId", physicalPosId);
        // With a null loader only physicalPosId is sent. reportError and reportAttributionBean do
        // the same with a null error or bean.
        if (loader != null) {
            put(data, "positionId", loader.getPositionId());
            put(data, "ecpm", loader.getEcpm());
        }
        ErrorReporter.report("ad_loaded", data);
    }

    public static void reportError(String physicalPosId, AdError2 error) {
        JSONObject data = event("physicalPosId", physicalPosId);
        if (error != null) {
            put(data, "code", error.getCode());
            put(data, "message", error.getMessage());
        }
        ErrorReporter.report("ad_show_error", data);
    }

    public static void reportAttributionBean(AttributionBean bean, String packageName) {
        JSONObject data = event("packageName", packageName);
        if (bean != null) {
            put(data, "channel", bean.channel);
            put(data, "nature", bean.nature);
            put(data, "attributionType", bean.attributionType);
        }
        ErrorReporter.report("attribution", data);
    }

    public static void reportUploadResult(String deviceId, boolean success) {
        JSONObject data = event("deviceId", deviceId);
        put(data, "success", success);
        ErrorReporter.report("device_upload", data);
    }

    public static void reportBehaviorEvent(int code, String message, boolean first, boolean retry) {
        JSONObject data = event("code", code);
        put(data, "message", message);
        put(data, "first", first);
        put(data, "retry", retry);
        ErrorReporter.report("behavior", data);
    }

    public static void onPreLoadStart() {
        // Reads the productId saved by init. Before init it is null, so the prdId key is left out.
        ErrorReporter.report("preload_start", event("prdId", productId));
    }

    private static void report(String name, String key, Object value) {
        ErrorReporter.report(name, event(key, value));
    }

    /**
     * Every event starts from this single key. A null value leaves the object empty.
     */
    private static JSONObject event(String key, Object value) {
        JSONObject data = new JSONObject();
        put(data, key, value);
        return data;
    }

    /**
     * Every value goes through here. A value org.json rejects, such as a NaN or infinite number,
     * is dropped instead of thrown.
     */
    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
            // Keys are never null here.
        }
    }
}
