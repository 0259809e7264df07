/*
 * Parses a launch JSON, copies every field of its param object into an Intent for
 * YGSdkWebActivity, adds type and htmlUrl, and starts it. Any failure in parsing or starting is
 * logged as a warning and swallowed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * SDK 的页面跳转：{"type":"webview","param":{"htmlUrl":...}} 打开 SDK 网页，参数都放进 Intent。
 */
public class IntentExtras {
    private IntentExtras() {
    }

    /** 不是 JSON 或没有网址时什么也不做。 */
    public static void launch(Context context, String launchJson) {
        if (context == null || launchJson == null) {
            return;
        }
        try {
            JSONObject launch = new JSONObject(launchJson);
            JSONObject param = launch.optJSONObject("param");
            // A missing param object and a missing or empty htmlUrl both end here, with no page
            // opened.
            String url = param != null ? param.optString("htmlUrl", "") : "";
            if (url.isEmpty()) {
                return;
            }
            Intent intent = new Intent(context, YGSdkWebActivity.class);
            putAllExtras(intent, param);
            // These are put after the param fields, so type and htmlUrl overwrite keys of the same
            // name. type is webview when absent.
            putTypeAndUrl(intent, launch.optString("type", "webview"), url);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AdLog.w("ygsdk_LAUNCH", "无法打开页面：" + e.getMessage());
        }
    }

    public static void launch(Activity activity, String launchJson) {
        launch((Context) activity, launchJson);
    }

    /** 每个键按值的类型放进 Intent（布尔、整数、其余为字符串）。 */
    public static void putAllExtras(Intent intent, JSONObject params) {
        if (params == null) {
            return;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                // Only Boolean and Integer keep their type. A Long, a Double such as 1.5 or a
                // nested object is stored as a string, such as "1.5". A JSON null is skipped.
                intent.putExtra(key, (Integer) value);
            } else if (value != null && value != JSONObject.NULL) {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    public static void putTypeAndUrl(Intent intent, String type, String url) {
        intent.putExtra("type", type);
        intent.putExtra("htmlUrl", url);
    }
}
