/*
 * Sends event and user-profile JSON to commerce_data_service through BaseNetController's request
 * builder. getInstance lazily makes one shared instance on DebugConfig's app context. trackEvent
 * wraps the name and properties in a new body, while both profile calls send the properties
 * themselves as the body. Every call goes through send, which logs failures under ygsdk_AD_STATIST
 * before passing results to the optional listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计服务的接口：上报事件和用户画像。
 */
public class StatisticsNetController extends BaseNetController {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile StatisticsNetController instance;

    public StatisticsNetController(Context context) {
        super(context);
    }

    public static StatisticsNetController getInstance() {
        if (instance == null) {
            synchronized (StatisticsNetController.class) {
                if (instance == null) {
                    instance = new StatisticsNetController(DebugConfig.getApp());
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "commerce_data_service";
    }

    public void trackEvent(String eventName, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", eventName);
            body.put("properties", properties);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        // trackEvent passes no listeners, so its outcome shows only in the failure log.
        send("/api/data/track", body, null, null);
    }

    public void profileSet(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/data/profileSet", properties, listener, errorListener);
    }

    public void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("/api/data/profileSetOnce", properties, listener, errorListener);
    }

    /**
     * Either listener may be null. The wrappers check for that before calling, so a failure is
     * always logged even when nobody listens.
     */
    private void send(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(buildUrl(path))
                .json(body)
                .success(response -> {
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                })
                .fail(error -> {
                    AdLog.d("ygsdk_AD_STATIST", "统计上报失败：" + (error != null ? error.getMessage() : null));
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                })
                .method(1)
                .build()
                .request();
    }
}
