/*
 * Handles a JSON routing command whose type is "webview" by opening YGSdkWebActivity with the
 * values from its "param" object as intent extras. Known keys are copied one by one with their
 * defaults, and then IntentExtras copies the rest of the param object and adds the type and URL.
 * Any other type, a missing param object, or any exception makes the handler return false, so
 * other handlers can try the same JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.pack.activity.YGSdkWebActivity;

import org.json.JSONObject;

public class WebViewUrlHandler extends UrlHandlerBase {
    @Override
    public boolean handleUrl(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String jsonType = jsonObject.optString("type");
            JSONObject jsonParam = jsonObject.optJSONObject("param");
            // optString gives an empty string for a missing "type" and optJSONObject gives null
            // for a missing or non-object "param"; both cases make the handler decline.
            if (!TextUtils.isEmpty(jsonType) && jsonType.equals("webview") && jsonParam != null) {

                // A missing or non-numeric style gives 0.
                int style = jsonParam.optInt("style");        // 跳转样式
                Intent intent = new Intent();
                intent.putExtra("style", style);
                intent.putExtra("title", jsonParam.optString("title"));    // 标题
                String htmlUrl = jsonParam.optString("htmlUrl");
                intent.putExtra("htmlUrl", htmlUrl);                        // 跳转到H5页面地址
                // Defaults are not all the same: withHead, showTitle, backIconLight and
                // statusBarLight default to true, and the other boolean flags default to false.
                intent.putExtra("withHead", jsonParam.optBoolean("withHead", true));
                intent.putExtra("usePost", jsonParam.optBoolean("usePost", false));            // 请求该链接时是否使用post方法
                intent.putExtra("showToolbar", jsonParam.optBoolean("showToolbar", false));        // 是否显示工具栏
                intent.putExtra("backLaunchParams", jsonParam.optString("backLaunchParams"));
                intent.putExtra("takeOverBackPressed", jsonParam.optBoolean("takeOverBackPressed", false));
                intent.putExtra("callbackWhenResumAndPause", jsonParam.optBoolean("callbackWhenResumAndPause", false));
                intent.putExtra("isFullScreen", jsonParam.optBoolean("isFullScreen", false));    // 是否全屏页面
                intent.putExtra("showTitle", jsonParam.optBoolean("showTitle", true));            // 是否显示标题
                intent.putExtra("postData", jsonParam.optString("postData"));    // Post Data
                intent.putExtra("controlPageBack", jsonParam.optBoolean("controlPageBack", false));    // 使用js控制页面返回
                intent.putExtra("shareAction", jsonParam.optString("shareAction"));         // 传递分享参数的Action
                intent.putExtra("injectJS", jsonParam.optString("injectJS"));         // 需要注入的JS字符串
                intent.putExtra("injectJavascriptInterface", jsonParam.optString("injectJavascriptInterface"));         // 需要注入的Javascript Interface 名字
                intent.putExtra("whenLoginReloadPage", jsonParam.optString("whenLoginReloadPage"));         // 当登陆发生改变时, 刷新页面
                intent.putExtra("actionbarColor", jsonParam.optString("actionbarColor"));         // actionbar背景色 eg #ffffff
                intent.putExtra("actionbarTitleColor", jsonParam.optString("actionbarTitleColor"));         // actionbar标题字体颜色 eg #666666
                intent.putExtra("backIconLight", jsonParam.optBoolean("backIconLight", true));    // 返回图标颜色是否是浅色
                intent.putExtra("statusBarLight", jsonParam.optBoolean("statusBarLight", true));    // 状态栏是否是浅色
                String activityEntrance = jsonParam.optString("activityEntrance");
                String activityId = jsonParam.optString("activityId");
                intent.putExtra("activityEntrance", activityEntrance); // 活动入口
                intent.putExtra("activityId", activityId);
                intent.putExtra("htmlUrl", htmlUrl);

                // A new task is needed because the context passed in may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Defaults to false when the key is missing.
                intent.putExtra("showProgressBar", jsonParam.optBoolean("showProgressBar"));

                //赋值剩余所有值到 intent
                IntentExtras.putAllExtras(intent, jsonParam);

                // Runs after the bulk copy of param values, so it is the last step that writes
                // extras.
                IntentExtras.putTypeAndUrl(intent, "webview", htmlUrl);

                // The target is set explicitly, so the intent always opens the SDK's web activity.
                intent.setClass(context, YGSdkWebActivity.class);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
