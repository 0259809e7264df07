/*
 * Sends attribution requests for the commerce_attribution_service. report posts a behaviour code,
 * with an optional message, on top of the base device parameters from UrlBuilder. requestPreJudge
 * posts only those base parameters and hands the reply to the caller's listeners. Both requests go
 * through the inherited request builder and buildUrl, and report only logs its outcome, so its
 * callers never learn whether it succeeded.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因服务的行为上报（激活、清缓存等按类型或错误码上报）和预判归因查询。
 */
public class BehaviorReporter extends BaseNetController {
    public BehaviorReporter(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_attribution_service";
    }

    public void report(int behaviorType) {
        // The one-argument form passes a null message, and JSONObject.put with a null value
        // removes the key, so the body then has no message field at all.
        report(behaviorType, null);
    }

    public void report(int code, String message) {
        JSONObject body = UrlBuilder.createBaseParams(context);
        try {
            body.put("behaviorType", code);
            body.put("message", message);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        // Method 1 is POST in Volley's Request.Method numbering, and both log lines carry only the
        // code, never the message.
        requestBuilder().url(buildUrl("/api/attribution/behavior"))
                .json(body)
                .success(response -> AdLog.d("ygsdk_USER", "行为上报成功：" + code))
                .fail(error -> AdLog.d("ygsdk_USER", "行为上报失败：" + code))
                .method(1)
                .build()
                .request();
    }

    /** 只凭 OAID、IP 和 UA 的预判归因。 */
    public void requestPreJudge(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(buildUrl("/api/attribution/preJudge"))
                .json(UrlBuilder.createBaseParams(context))
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }
}
