/*
 * Posts one error-statistics record and, unlike StatisticsNetController, logs nothing itself.
 * Success and failure reach only the caller's listeners, which go to the builder unwrapped.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计服务的错误统计上报：类型和四项说明随设备的基础参数发出，结果交给调用方。
 */
public class StatisticsRequester extends BaseNetController {
    public StatisticsRequester(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_data_service";
    }

    public void requestStatistics(int type, String code, String message, String source, String extra,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The five fields are written into the base params object, so any base key with the same
        // name is overwritten. A null string value makes org.json remove that key instead of
        // sending null.
        JSONObject body = UrlBuilder.createBaseParams(context);
        try {
            body.put("type", type);
            body.put("code", code);
            body.put("message", message);
            body.put("source", source);
            body.put("extra", extra);
        } catch (JSONException ignored) {
            // Keys are never null.
        }
        requestBuilder().url(buildUrl("/api/data/errorStatistics"))
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
    }
}
