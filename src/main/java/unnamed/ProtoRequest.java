/*
 * Volley request that posts a protobuf AdConfigRequest and parses the reply as an AdConfigResp.
 * The Builder adds the body to the base builder's fields and ties the request to the queue that
 * RequestQueues returns for the context. build refuses a missing URL. buildVolleyRequest then
 * turns the stored fields into a Volley Request, overriding its body, content type, headers,
 * parsing and delivery.
 */
package unnamed;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求体和返回都是配置消息（AdConfigProto）的请求。
 */
public class ProtoRequest extends BaseRequest2<ProtoRequest, AdConfigProto.AdConfigResp> {
    public final AdConfigProto.AdConfigRequest body;

    public ProtoRequest(Builder builder) {
        super(builder);
        this.body = builder.body;
    }

    public static Builder newBuilder(Context context, AdConfigProto.AdConfigResp prototype) {
        return new Builder(context);
    }

    @Override
    public Request<?> buildVolleyRequest(String header, JSONObject unused) {
        Request<AdConfigProto.AdConfigResp> request = new Request<AdConfigProto.AdConfigResp>(method, url, errorListener) {
            @Override
            public byte[] getBody() {
                // A null body sends no request body; otherwise the message is serialized to
                // protobuf bytes each time Volley asks for it.
                return body != null ? body.toByteArray() : null;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-protobuf";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The caller's header string becomes the Authorization header; the content type is
                // supplied separately by getBodyContentType.
                headers.put("Authorization", header);
                return headers;
            }

            @Override
            protected Response<AdConfigProto.AdConfigResp> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Cache headers are read from the response so that Volley can cache the
                    // result. A RuntimeException from parsing becomes a ParseError, which reaches
                    // the error listener instead of escaping.
                    return Response.success(AdConfigProto.AdConfigResp.parseFrom(response.data),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(AdConfigProto.AdConfigResp response) {
                // Volley delivers on its delivery thread, which is the main thread by default.
                // With no success listener the parsed reply is dropped.
                if (successListener != null) {
                    successListener.onResponse(response);
                }
            }
        };
        // Without a policy from the builder, the request keeps Volley's default retry policy.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    public static class Builder extends BaseRequest2.Builder<ProtoRequest, AdConfigProto.AdConfigResp> {
        private AdConfigProto.AdConfigRequest body;

        public Builder(Context context) {
            // The queue is chosen here, once, from the context passed to the builder.
            super(context, RequestQueues.getQueue(context));
        }

        public Builder setBody(AdConfigProto.AdConfigRequest body) {
            this.body = body;
            return this;
        }

        @Override
        public ProtoRequest build() {
            // Only the URL is checked; a missing body is allowed and leads to a request with no
            // body.
            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new ProtoRequest(this);
        }
    }
}
