/*
 * Sends the device token to the risk service endpoint. upload starts from the shared base
 * parameters, adds the token under smDeviceId, and passes the reply to whichever listeners are
 * non-null.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把数美设备令牌上传到风控服务。
 */
public class PackageListRequest extends BaseNetController {
    public PackageListRequest(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_risk_service";
    }

    public void upload(String deviceToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The base parameters come from UrlBuilder, so this request carries them alongside the
        // token.
        JSONObject body = UrlBuilder.createBaseParams(context);
        try {
            body.put("smDeviceId", deviceToken);
        } catch (JSONException ignored) {
            // The key is never null.
        }
        // The request is sent only by the final request() call. The lambdas relay results to the
        // listeners, and a null listener simply drops its result.
        requestBuilder().url(buildUrl("/api/risk/uploadDevice"))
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
