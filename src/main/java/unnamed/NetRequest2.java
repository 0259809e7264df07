/*
 * Builds GET requests for a Volley queue and hands each result to the listeners held by the base
 * request. When AdLog is enabled, each result is logged first. The success and failure callbacks
 * share one logging block and differ only in what they print and which listener they call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Request2 for net work.
 */
@SuppressWarnings("unused")
public final class NetRequest2 extends BaseRequest2<NetRequest2, String> {
    public static class Builder extends BaseRequest2.Builder<NetRequest2, String> {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public NetRequest2 build() {
            NetRequest2 request = null;
            // Throws IllegalArgumentException when no URL was set, so build() never returns null.
            if (url != null) {
                request = new NetRequest2(this);
            } else {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return request;
        }
    }

    @Override
    public Request<?> buildRequest(final String header, JSONObject data) {
        // Both lambdas capture header so the logs can show it; the request is always GET, whatever
        // the method field holds.
        Response.Listener<String> listener = response -> logAndDeliverResponse(header, response);
        Response.ErrorListener errorListener = error -> deliverError(header, error);
        return new ListenerRequest(Request.Method.GET, url, listener, errorListener);
    }

    private void logAndDeliverResponse(final String header, String response) {
        if (AdLog.isEnabled()) {
            AdLog.d("ygsdk_NET_REQUEST", "============================");
            AdLog.d("ygsdk_NET_REQUEST", "拿到结果");
            AdLog.d("ygsdk_NET_REQUEST", "Method:" + method);
            AdLog.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            AdLog.d("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLog.d("ygsdk_NET_REQUEST", "hearerStr:" + header);
            // A null response is logged as empty but still delivered to the listener as null.
            AdLog.d("ygsdk_NET_REQUEST", "Response:" + ((response != null) ? response : ""));
            AdLog.d("ygsdk_NET_REQUEST", "============================");
        }
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    private void deliverError(final String header, VolleyError error) {
        if (AdLog.isEnabled()) {
            AdLog.d("ygsdk_NET_REQUEST", "============================");
            AdLog.d("ygsdk_NET_REQUEST", "拿到结果");
            AdLog.d("ygsdk_NET_REQUEST", "Method:" + method);
            AdLog.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            AdLog.d("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLog.d("ygsdk_NET_REQUEST", "hearerStr:" + header);
            AdLog.d("ygsdk_NET_REQUEST", "Response:" + ((error != null) ? error.getMessage() : ""));
            AdLog.d("ygsdk_NET_REQUEST", "============================");
        }
        // With no error listener set, the error is dropped after the optional logging.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public NetRequest2(BaseRequest2.Builder<NetRequest2, String> builder) {
        super(builder);
    }

    /**
     * The declared return type is the base builder, while the concrete Builder supplies build()
     * and the queue comes from the context.
     */
    public static BaseRequest2.Builder<NetRequest2, String> builder(Context context) {
        return new Builder(context, RequestQueues.getRequestQueue(context));
    }
}
