/*
 * upload posts the common device parameters from UrlBuilder plus the imei as a JSON body to the
 * attribution service's upload path. The result or error goes to the given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传设备标识（IMEI）到归因服务。
 */
public class AttributionApi extends BaseNetController {
    public AttributionApi(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_attribution_service";
    }

    /**
     * A null imei leaves the key out of the body.
     */
    public void upload(String imei, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = UrlBuilder.createBaseParams(context);
        try {
            body.put("imei", imei);
        } catch (JSONException ignored) {
            // The key is never null.
        }
        // method(1) matches Volley's Request.Method.POST.
        requestBuilder().url(buildUrl("/api/attribution/uploadDevice"))
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }
}
