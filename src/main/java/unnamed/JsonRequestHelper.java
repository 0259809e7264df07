/*
 * Wraps BaseNetController requests that send a JSON body and turn the JSON reply into a BaseModel
 * subclass. buildJson fills the body, and requestModel sends it and maps every outcome onto an
 * ApiResult for the callback. Parsed replies and server-reported errors both arrive as success
 * results, told apart by the model's success flag. Transport and parse failures arrive as failure
 * results.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yao.guang.base.net.BaseModel;
import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class JsonRequestHelper {
    /**
     * 构建请求体，bodyBuilder 为空时返回空对象
     */
    public static JSONObject buildJson(@Nullable ValueCallback<JSONObject> bodyBuilder) {
        JSONObject result = new JSONObject();
        try {
            if (bodyBuilder == null) {
                return result;
            }
            bodyBuilder.accept(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T extends BaseModel> void requestModel(BaseNetController netController, Object resource, int method, String url, Class<T> modelClass, @Nullable ValueCallback<JSONObject> bodyBuilder, @NonNull ValueCallback<ApiResult<T>> callback) {
        netController.requestBuilder().url(netController.getUrl(url)).json(buildJson(bodyBuilder))
                .success(new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            // Gson fills the model from the reply text; any exception there yields
                            // ApiResult.failure() instead.
                            T model = gson.fromJson(response.toString(), modelClass);
                            model.setSuccess(true);
                            callback.accept(ApiResult.success(model));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(ApiResult.failure());
                        }
                    }
                }).fail(new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof YGServerError) {
                    YGServerError gameServerError = (YGServerError) error;
                    try {
                        // A server error is delivered as a success result carrying a fresh model
                        // built with its no-argument constructor, its error code and success
                        // false. If that model cannot be instantiated, the callback gets a failure
                        // result instead.
                        T model = modelClass.newInstance();
                        model.setCode(gameServerError.getErrorCode());
                        model.setSuccess(false);
                        callback.accept(ApiResult.success(model));
                        return;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                callback.accept(ApiResult.failure());
            }
        }).method(method).build().request();
    }

    public static <T> void stubRequest(Object resource, String url, Class<T> modelClass, ValueCallback<JSONObject> bodyBuilder, ValueCallback<ApiResult<T>> callback) {
    }
}
