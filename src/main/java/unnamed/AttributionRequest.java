/*
 * request posts only the common device parameters from UrlBuilder to the attribution service's
 * query path. The JSON result or error goes to the given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 归因接口：带上设备参数向归因服务查询这次安装来自哪个渠道。
 */
public class AttributionRequest extends BaseNetController {
    public AttributionRequest(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_attribution_service";
    }

    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // method(1) matches Volley's Request.Method.POST.
        requestBuilder().url(buildUrl("/api/attribution/query"))
                .json(UrlBuilder.createBaseParams(context))
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }
}
