/*
 * Gives each server service a base for its URLs and requests. A URL joins UrlBuilder's base URL,
 * the subclass's service name and a path, and requestBuilder starts a JSON request bound to the
 * application context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告 SDK 一个服务端服务的接口：地址由服务名和接口路径拼成，请求用 {@link JsonNetRequest} 发出。
 */
public abstract class BaseNetController {
    public final Context context;

    public BaseNetController(Context context) {
        // Keeps the application context, so a long-lived controller does not hold on to the
        // Activity it was given.
        this.context = context.getApplicationContext();
    }

    /** 服务名，是接口地址的一部分。 */
    public abstract String getServiceName();

    public String buildUrl(String path) {
        return UrlBuilder.build(UrlBuilder.getBaseUrl(), getServiceName(), path);
    }

    public String getUrl(String path) {
        return buildUrl(path);
    }

    public BaseRequest2.BaseRequestBuilder<JsonNetRequest, JSONObject> requestBuilder() {
        return JsonNetRequest.newBuilder(context);
    }
}
