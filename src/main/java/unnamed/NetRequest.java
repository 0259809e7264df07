/*
 * Configures, signs and queues a JSON network request through Volley. A Builder collects the URL,
 * parameters, listeners, retry policy, queue, method and tag; build checks the URL, and the
 * constructor copies these into fields. send or sendLegacy then builds a signed header string and
 * a body, wraps them in a VolleyJsonRequest via createRequest and adds it to the queue. Both
 * response paths log the request and response, then forward to the caller's listener if one was
 * set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    public static final String TAG_LOG = "ygsdk_NET_REQUEST";
    /**
     * Request parameters, used as the body unless paramArray is non-empty.
     */
    public JSONObject params;
    public JSONArray paramArray;
    @NonNull
    public String url;
    public Response.Listener<JSONObject> successListener;
    public Response.ErrorListener errorListener;
    public Context context;
    public RetryPolicy retryPolicy;
    public RequestQueue requestQueue;
    /**
     * Passed straight to VolleyJsonRequest; the builder default is 1.
     */
    public int method;
    public int tag;

    public NetRequest(Builder builder) {
        this.params = Builder.getParams(builder);
        this.paramArray = Builder.getParamArray(builder);
        this.url = Builder.getUrl(builder);
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        this.context = Builder.getContext(builder);
        this.retryPolicy = Builder.getRetryPolicy(builder);
        this.requestQueue = Builder.getRequestQueue(builder);
        this.method = Builder.getMethod(builder);
        this.tag = Builder.getTag(builder);
    }

    /**
     * Invoked by the request's error callback: logs method, URL, params, header and error message,
     * then forwards the error only if an error listener exists.
     */
    private void onError(String headerStr, VolleyError error) {
        AdLog.log(TAG_LOG, "============================");
        AdLog.log(TAG_LOG, "拿到结果");
        AdLog.log(TAG_LOG, "Method:" + method);
        AdLog.log(TAG_LOG, "RequestUrl:" + url);
        AdLog.log(TAG_LOG, "RequestData:" + (params != null ? params.toString() : ""));
        AdLog.log(TAG_LOG, "hearerStr:" + headerStr);
        AdLog.log(TAG_LOG, "Response:" + (error != null ? error.getMessage() : ""));
        AdLog.log(TAG_LOG, "============================");
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Success counterpart of onError with the same logging; a null response is logged as empty and
     * still passed on.
     */
    private void onSuccess(String headerStr, JSONObject response) {
        AdLog.log(TAG_LOG, "============================");
        AdLog.log(TAG_LOG, "拿到结果");
        AdLog.log(TAG_LOG, "Method:" + method);
        AdLog.log(TAG_LOG, "RequestUrl:" + url);
        AdLog.log(TAG_LOG, "RequestData:" + (params != null ? params.toString() : ""));
        AdLog.log(TAG_LOG, "hearerStr:" + headerStr);
        AdLog.log(TAG_LOG, "Response:" + (response != null ? response.toString() : ""));
        AdLog.log(TAG_LOG, "============================");
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * Uses the strong signature. A JSONException while building the header stops the request from
     * being queued, and nothing reaches either listener; requestQueue must be set.
     */
    public final void send() {
        try {
            String header = buildParams(true);
            final JSONObject data = buildBody();
            Request request = createRequest(header, data);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header from the context's base parameters plus the current time in milliseconds.
     * The signature is computed before it is put, so it covers the base parameters and timestamp
     * but not itself; normalization runs after signing, then the object is serialized.
     */
    public String buildParams(boolean reinforce) throws JSONException {
        JSONObject baseParams = UrlBuilder.createBaseParams(context);
        baseParams.put("timestamp", System.currentTimeMillis());
        // 如果是强校验就按强校验去取
        baseParams.put("signature", reinforce ? Convert.signStrong(baseParams) : Convert.signWeak(baseParams));
        JsonUtils2.normalize(baseParams);
        String header = baseParams.toString();
        return header;
    }

    /**
     * A non-null, non-empty paramArray takes precedence; otherwise params is converted, so an
     * empty array falls back to params.
     */
    public JSONObject buildBody() {
        JSONObject data;
        if (paramArray != null && paramArray.length() > 0) {
            data = UrlBuilder.fromArray(paramArray);
        } else {
            data = UrlBuilder.fromObject(params);
        }
        return data;
    }

    /**
     * Same as send except that the header carries the weak signature.
     */
    public final void sendLegacy() {
        try {
            String header = buildParams(false);
            final JSONObject data = buildBody();
            Request request = createRequest(header, data);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Request<?> createRequest(final String headerStr, final JSONObject data) {
        // Both callbacks capture headerStr so the response logs show the header this request was
        // sent with.
        Request<JSONObject> r = new VolleyJsonRequest(method, url, data, headerStr, response -> onSuccess(headerStr, response),
                error -> onError(headerStr, error), tag);
        // A caller-supplied policy wins; otherwise a fixed policy built from 10000, 1 and 1.0F is
        // applied.
        if (retryPolicy != null) {
            r.setRetryPolicy(retryPolicy);
        } else {
            r.setRetryPolicy(new RetryPolicy(
                    10000,
                    1,
                    1.0F));
        }
        AdLog.log(TAG_LOG, "============================");
        AdLog.log(TAG_LOG, "发起请求");
        AdLog.log(TAG_LOG, "Method:" + method);
        AdLog.log(TAG_LOG, "RequestUrl:" + url);
        if (paramArray != null) {
            AdLog.log(TAG_LOG, "RequestArray:" + paramArray.toString());
        } else {
            AdLog.log(TAG_LOG, "RequestData:" + (params != null ? params.toString() : ""));
        }
        AdLog.log(TAG_LOG, "hearerStr:" + headerStr);
        AdLog.log(TAG_LOG, "============================");
        return r;
    }

    /**
     * Returns a builder already attached to the shared queue that RequestQueues gives for this
     * context; the plain Builder constructor leaves requestQueue null, which send needs set.
     */
    public static Builder builder(Context context) {
        return Builder.create(context, RequestQueues.getRequestQueue(context));
    }

    public static class Builder {

        public Context context;
        public JSONObject params;
        public JSONArray paramArray;
        public String url;
        /**
         * Method code 1 by default, the same value as Volley's Request.Method.POST.
         */
        public int method = 1;
        public Response.Listener<JSONObject> successListener;
        public Response.ErrorListener errorListener;
        public RetryPolicy retryPolicy;
        public RequestQueue requestQueue;
        public int tag = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public static Builder create(Context context, RequestQueue queue) {
            Builder builder = new Builder(context);
            builder.requestQueue = queue;
            return builder;
        }

        /**
         * Substitutes an empty JSONObject for missing params so that later logging and body
         * building have an object; a missing URL throws IllegalArgumentException, and nothing else
         * is validated.
         */
        public NetRequest build() {
            if (params == null) {
                params = new JSONObject();
            }
            // 验证依赖参数
            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new NetRequest(this);
        }

        /**
         * Static accessors read by the NetRequest constructor to copy each builder field.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static JSONArray getParamArray(Builder builder) {
            return builder.paramArray;
        }

        public static Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static RetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Response.Listener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static int getTag(Builder builder) {
            return builder.tag;
        }

        public static RequestQueue getRequestQueue(Builder builder) {
            return builder.requestQueue;
        }

        /**
         * Setters return this for chaining, and none of them validates its argument.
         */
        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setParamArray(JSONArray paramArray) {
            this.paramArray = paramArray;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }
    }
}
