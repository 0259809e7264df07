/*
 * Finds the ad server's base URL, joins URL parts and builds JSON bodies. The base URL tries two
 * system properties in turn, treating empty as unset, before the built-in default. build trims
 * slashes at each join. createBaseParams gathers the fields shared by every request from
 * DebugConfig and DeviceIds.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 SDK 服务端的地址和每个请求都带的公共参数。服务端地址依次取系统属性 ad.server.url、
 * 应用后端的设置 finevideo.backend，都没有时用 SDK 的正式服务端。
 */
public class UrlBuilder {
    public static final String SERVER_URL_PROPERTY = "ad.server.url";
    public static final String DEFAULT_SERVER_URL = "https://api.example/";

    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getProperty(ApiUrls.BACKEND_PROPERTY);
        }
        return url == null || url.isEmpty() ? DEFAULT_SERVER_URL : url;
    }

    /** 地址、服务名和接口路径用单个斜杠连起来。 */
    public static String build(String baseUrl, String serviceName, String path) {
        // Base h/, service /svc/ and path api/x/ give h/svc/api/x. Null or empty parts are
        // skipped, and slashes inside a part are left alone.
        StringBuilder url = new StringBuilder(trimSlashes(baseUrl, false));
        for (String part : new String[]{serviceName, path}) {
            if (part != null && !part.isEmpty()) {
                url.append('/').append(trimSlashes(part, true));
            }
        }
        return url.toString();
    }

    public static String buildUrl(String baseUrl, String serviceName, String path) {
        return build(baseUrl, serviceName, path);
    }

    private static String trimSlashes(String text, boolean leading) {
        String result = text == null ? "" : text;
        // Only parts lose leading slashes; a part made of slashes alone becomes empty yet still
        // adds one slash.
        while (leading && result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** 公共参数：产品、渠道、设备和版本。 */
    public static JSONObject createBaseParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            AdIdConfig config = DebugConfig.getConfig();
            // A null value makes put drop the key, so without a config the params have no prdid.
            params.put("prdid", config != null ? config.getPrdId() : null);
            params.put("channel", DebugConfig.getChannel());
            params.put("deviceId", DeviceIds.getDeviceId(context));
            params.put("platform", "android");
            params.put("sdkVersion", DebugConfig.getSdkVersion());
            params.put("versionCode", DebugConfig.getVersionCode());
        } catch (JSONException e) {
            // Only a non-finite number makes put throw here; fields added before it stay in the
            // returned object.
            AdLog.e("ygsdk_NET_REQUEST", "base params: " + e);
        }
        return params;
    }

    /** 请求体：参数本身。 */
    public static JSONObject fromObject(JSONObject params) {
        // Returns the same object rather than a copy; null becomes a fresh empty one.
        return params != null ? params : new JSONObject();
    }

    /** 请求体：参数数组放在 data 里。 */
    public static JSONObject fromArray(JSONArray array) {
        JSONObject body = new JSONObject();
        try {
            // A null array drops the key, giving an empty body.
            body.put("data", array);
        } catch (JSONException e) {
            AdLog.e("ygsdk_NET_REQUEST", "array body: " + e);
        }
        return body;
    }
}
