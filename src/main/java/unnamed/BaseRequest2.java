/*
 * Turns builder settings into a Volley request. execute picks the body, builds a signed header
 * from UrlBuilder's common params, asks the subclass for the concrete Request and adds it to the
 * queue. The builder keeps every setting in mutable fields, and the request copies them once into
 * its own fields, so changing the builder after build leaves an existing request as it was.
 * Subclasses override buildRequest and build; without an override buildRequest throws an
 * UnsupportedOperationException, which execute does not catch.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 SDK 服务端接口的请求：带签名的公共参数放在请求头，参数放在请求体，用 Volley 发出。
 * 子类给出具体的 Volley 请求，并在结果回来时交给监听。
 */
public abstract class BaseRequest2<R extends BaseRequest2<R, T>, T> {
    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final String requestUrl;
    public final int method;
    public final int requestMethod;
    public final JSONObject requestData;
    public final JSONArray requestArray;
    public final Response.Listener<T> successListener;
    public final Response.Listener<T> responseListener;
    public final Response.ErrorListener errorListener;
    public final com.android.volley.RetryPolicy retryPolicy;
    /**
     * successCode is not set by the constructor, so it starts at 0 unless a subclass assigns it.
     */
    public int successCode;
    public boolean useDecrypt;

    public BaseRequest2(Builder<R, T> builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.url = builder.url;
        // requestUrl, requestMethod and responseListener are filled from the same builder values
        // as url, method and successListener, so each pair reads the same value.
        this.requestUrl = builder.url;
        this.method = builder.method;
        this.requestMethod = builder.method;
        this.requestData = builder.requestData;
        this.requestArray = builder.requestArray;
        this.successListener = builder.successListener;
        this.responseListener = builder.successListener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
        this.useDecrypt = builder.useDecrypt;
    }

    /** 由请求头和请求体生成 Volley 请求。 */
    public Request<?> buildVolleyRequest(String header, JSONObject body) {
        return buildRequest(header, body);
    }

    public Request<?> buildRequest(String header, JSONObject body) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " builds no request");
    }

    /** 公共参数加时间戳和签名，作为请求头。 */
    public String buildHeader() throws JSONException {
        JSONObject header = UrlBuilder.createBaseParams(context);
        // The timestamp is put in before the signature is computed, so the signature covers the
        // common params and the timestamp but not itself. Each call takes a new timestamp, so
        // headers built at different times differ.
        header.put("timestamp", System.currentTimeMillis());
        header.put("signature", Convert.signStrong(header));
        return header.toString();
    }

    /** 发出请求；参数出错时交给错误监听。 */
    public void execute() {
        try {
            // A non-empty array wins over the object, and a null or empty array falls back to
            // requestData. E.g. paramArray of an empty array plus params {a:1} sends the object.
            JSONObject body = requestArray != null && requestArray.length() > 0
                    ? UrlBuilder.fromArray(requestArray) : UrlBuilder.fromObject(requestData);
            // The header and body are built before anything is queued, so when either throws a
            // JSONException the request is never added.
            requestQueue.add(buildVolleyRequest(buildHeader(), body));
        } catch (JSONException e) {
            // Only JSON errors reach the error listener from here, wrapped in a VolleyError; with
            // no listener they are dropped.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }

    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    /**
     * 请求参数。url、参数和监听各有几种写法，效果相同。
     */
    public abstract static class Builder<R extends BaseRequest2<R, T>, T> {
        public final Context context;
        public final RequestQueue requestQueue;
        public String url;
        public String requestUrl;
        /**
         * POST is the default, so a request that never calls method or setMethod goes out as POST.
         */
        public int method = Request.Method.POST;
        public JSONObject requestData;
        public JSONArray requestArray;
        public Response.Listener<T> successListener;
        public Response.ErrorListener errorListener;
        public com.android.volley.RetryPolicy retryPolicy;
        public boolean useDecrypt;

        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<R, T> url(String url) {
            this.url = url;
            // Setting url here also fills requestUrl, so both fields agree when set through this
            // method.
            this.requestUrl = url;
            return this;
        }

        public Builder<R, T> method(int method) {
            this.method = method;
            return this;
        }

        public Builder<R, T> setMethod(int method) {
            return method(method);
        }

        public Builder<R, T> params(JSONObject params) {
            // params, json and setBody all write requestData, so the last of them called wins.
            this.requestData = params;
            return this;
        }

        public Builder<R, T> json(JSONObject params) {
            return params(params);
        }

        public Builder<R, T> setBody(JSONObject params) {
            return params(params);
        }

        public Builder<R, T> paramArray(JSONArray array) {
            // A non-empty array set here is sent instead of requestData.
            this.requestArray = array;
            return this;
        }

        public Builder<R, T> listener(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder<R, T> success(Response.Listener<T> listener) {
            return listener(listener);
        }

        public Builder<R, T> onSuccess(Response.Listener<T> listener) {
            return listener(listener);
        }

        public Builder<R, T> errorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder<R, T> fail(Response.ErrorListener listener) {
            return errorListener(listener);
        }

        public Builder<R, T> onError(Response.ErrorListener listener) {
            return errorListener(listener);
        }

        public Builder<R, T> retryPolicy(com.android.volley.RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<R, T> useDecrypt(boolean useDecrypt) {
            this.useDecrypt = useDecrypt;
            return this;
        }

        /**
         * build returns the concrete request, whose only way through BaseRequest2 is the
         * constructor that copies these settings.
         */
        public abstract R build();
    }

    /** 与 {@link Builder} 相同。 */
    public abstract static class BaseRequestBuilder<R extends BaseRequest2<R, T>, T> extends Builder<R, T> {
        /**
         * BaseNetController.requestBuilder returns this type.
         */
        public BaseRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }
}
