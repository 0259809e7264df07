/*
 * Sends account requests through the inherited request builder. Each call is a JSON POST to the
 * URL buildUrl makes from its path, with optional listeners. login sends
 * UrlBuilder.createBaseParams, updateProfile sends the given map as JSON, the bind call sends its
 * four identifiers, and fetchWxUserInfo sends an empty object.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 账号服务的接口：登录（没有账号时服务端创建）、更新资料、绑定微信、取微信用户信息。
 */
public class UserInfoApi extends BaseNetController {
    public UserInfoApi(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        // The service name this controller reports to its base class.
        return "commerce_account_service";
    }

    /** 返回的是用户信息的 JSON。 */
    public void login(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/user/login", UrlBuilder.createBaseParams(context), listener, errorListener);
    }

    public void updateProfile(Map<String, String> values, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        // Each map entry becomes one string field of the body.
        post("/api/user/updateProfile", new JSONObject(values), listener, errorListener);
    }

    public void bindWeChatInfo(String unionId, String openId, String appId, String code,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // A null argument makes put drop its key, so the request simply lacks that field.
            body.put("unionId", unionId);
            body.put("openId", openId);
            body.put("appId", appId);
            body.put("code", code);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        post("/api/user/bindWeChat", body, listener, errorListener);
    }

    public void fetchWxUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/user/wxUserInfo", new JSONObject(), listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // Null listeners are guarded, so the request still goes out and its outcome is dropped;
        // method(1) is Volley's POST.
        requestBuilder().url(buildUrl(path))
                .json(body)
                .success(response -> {
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                })
                .fail(error -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                })
                .method(1)
                .build()
                .request();
    }
}
