/*
 * Builds Volley requests that send an encoded JSON body and unwrap a JSON envelope of code, data
 * and msg. JsonRequestBuilder produces a JsonNetRequest, whose buildVolleyRequest creates a
 * JsonStringRequest. That request decodes the raw bytes, compares the code with successCode and
 * parses the data part. The result is routed through deliverResponse or deliverError, which log
 * when AdLog is enabled and then call the listeners held by the base request. The session token
 * also becomes the Authorization header.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonNetRequest
    extends BaseRequest2<JsonNetRequest, JSONObject> {

  public static BaseRequest2.BaseRequestBuilder<JsonNetRequest, JSONObject> newBuilder(Context context) {
    return new JsonNetRequest.JsonRequestBuilder(context, RequestQueues.getQueue(context));
  }

  public JsonNetRequest(BaseRequest2.BaseRequestBuilder<JsonNetRequest, JSONObject> builder) {
    super(builder);
    // This is the envelope code treated as success; a response with any other code becomes a
    // YGServerError.
    successCode = JsonStringRequest.DEFAULT_CODE;
  }

  @Override
  public Request<?> buildVolleyRequest(final String sessionToken, final JSONObject jsonObject) {
    // Both listeners capture sessionToken so the log lines can show the header that was sent.
    final Response.Listener<JSONObject> listener = response -> deliverResponse(sessionToken, response);

    final Response.ErrorListener errorListener = error -> {
      deliverError(sessionToken, error);
    };
    Request<String> stringRequest =
        new JsonStringRequest(
            requestMethod,
            requestUrl,
            jsonObject,
            sessionToken,
            useDecrypt,
            listener,
            errorListener,
            successCode);
    // A retry policy from the builder wins; otherwise a fixed RetryPolicy is attached to the
    // request.
    if (retryPolicy != null) {
      stringRequest.setRetryPolicy(retryPolicy);
    }else {
      stringRequest.setRetryPolicy(new RetryPolicy(10000, 1, 1.0F));
    }
    if (AdLog.isEnabled()) {
      AdLog.log("ygsdk_NET_REQUEST", "============================");
      AdLog.log("ygsdk_NET_REQUEST", "发起请求");
      AdLog.log("ygsdk_NET_REQUEST", "Method:" + requestMethod);
      AdLog.log("ygsdk_NET_REQUEST", "RequestUrl:" + requestUrl);

      if (requestArray != null) {
        AdLog.log("ygsdk_NET_REQUEST", "RequestArray:" + requestArray.toString());
      }else {
        AdLog.log("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
      }
      AdLog.log("ygsdk_NET_REQUEST", "hearerStr:" + sessionToken);
      AdLog.log("ygsdk_NET_REQUEST", "============================");
    }
    return stringRequest;
  }

  private void deliverError(final String sessionToken, VolleyError error) {
    if (AdLog.isEnabled()) {
      AdLog.log("ygsdk_NET_REQUEST", "============================");
      AdLog.log("ygsdk_NET_REQUEST", "拿到结果");
      AdLog.log("ygsdk_NET_REQUEST", "Method:" + requestMethod);
      AdLog.log("ygsdk_NET_REQUEST", "RequestUrl:" + requestUrl);
      AdLog.log("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
      AdLog.log("ygsdk_NET_REQUEST", "hearerStr:" + sessionToken);
      AdLog.log(
          "ygsdk_NET_REQUEST", "Response:" + ((error != null) ? error.getMessage() : ""));
      AdLog.log("ygsdk_NET_REQUEST", "============================");
    }
    Response.ErrorListener listener = errorListener;
    if (listener != null) {
      listener.onErrorResponse(error);
    }
  }

  private void deliverResponse(final String sessionToken, JSONObject response1) {
    if (AdLog.isEnabled()) {
      AdLog.log("ygsdk_NET_REQUEST", "============================");
      AdLog.log("ygsdk_NET_REQUEST", "拿到结果");
      AdLog.log("ygsdk_NET_REQUEST", "Method:" + requestMethod);
      AdLog.log("ygsdk_NET_REQUEST", "RequestUrl:" + requestUrl);
      AdLog.log("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
      AdLog.log("ygsdk_NET_REQUEST", "hearerStr:" + sessionToken);
      AdLog.log("ygsdk_NET_REQUEST", "Response:" + (response1 != null ? response1.toString() : ""));
      AdLog.log("ygsdk_NET_REQUEST", "============================");
    }
    // The listener is read into a local and null-checked, so a request without a success listener
    // only logs.
    Response.Listener<JSONObject> listener = successListener;
    if (listener != null) {
      listener.onResponse(response1);
    }
  }


  public static class JsonStringRequest extends TypedRequest<String> {

    public String authorization;
    public boolean useDecrypt;
    public final static int DEFAULT_CODE = 0;

    public int successCode = DEFAULT_CODE;

    public JsonStringRequest(
        int method,
        String requestUrl,
        JSONObject params,
        String headerStr,
        boolean useDecrypt,
        Response.Listener<JSONObject> listener,
        Response.ErrorListener errorListener,
        int successCode) {
      // The request body is the encoded form of params.toString(). Successful strings are parsed
      // into a JSONObject by deliverParsed before they reach the caller's listener.
      super(
          method,
          requestUrl,
          Convert.encode(params.toString()),
          response1 -> deliverParsed(listener, errorListener, response1),
          errorListener);
      this.useDecrypt = useDecrypt;
      if (AdLog.isEnabled()) {
        AdLog.log("ygsdk_NET_REQUEST", "requestBody:" + Convert.encode(params.toString()));
      }
      this.successCode = successCode;
      this.authorization = headerStr;
      // When the header string is JSON containing signatureD, deviceId is dropped from the
      // Authorization value. A header that is not JSON is kept unchanged because the JSONException
      // is ignored.
      try {
        JSONObject json = new JSONObject(headerStr);
        if (json.has("signatureD")) {
          json.remove("deviceId");
          authorization = json.toString();
        }
      } catch (JSONException e) {

      }
    }

    /**
     * 解析返回数据 并回调
     *
     */
    public static void deliverParsed(
        Response.Listener<JSONObject> listener,
        Response.ErrorListener errorListener,
        String response) {
      // Without a success listener nothing is delivered. Text that is not a JSON object goes to
      // errorListener wrapped in a VolleyError.
      if (listener != null) {
        try {
          listener.onResponse(new JSONObject(response));
        } catch (JSONException e) {
          errorListener.onErrorResponse(new VolleyError(e));
        }
      }
    }

    @Override
    public void handleResponse(String response) {
      AdLog.logVerbose("ygsdk_NET_REQUEST", "NetResponse : " + response);
      if (response == null) {
        super.handleResponse("{}");
        return;
      }
      try {
        JSONObject object = new JSONObject(response);
        // optInt returns 0 when code is missing, so with the default successCode an envelope
        // without a code counts as success. For example, {"code":0,"data":{"a":1}} passes {"a":1}
        // on, while {"code":5,"msg":"x"} becomes a YGServerError with code 5 and message x.
        int code = object.optInt("code");
        if (code == successCode) {
          String dataStr = object.optString("data");
          // A missing, null or empty data field is replaced by {} so later JSON parsing still
          // yields an object.
          if ((dataStr == null || "null".equals(dataStr)) || "".equals(dataStr)) {
            super.handleResponse("{}");
          }else {
            super.handleResponse(dataStr);
          }
        } else {
          String msg = object.optString("msg");
          YGServerError errorMsg = new YGServerError();
          errorMsg.setErrorCode(code);
          errorMsg.setMessage(msg);
          deliverError(errorMsg);
        }
      } catch (Exception exception) {
        if (AdLog.isEnabled()) {
          exception.printStackTrace();
        }
        // Any failure while reading the envelope, including invalid JSON, is reported as a
        // ParseError carrying the original stack trace.
        ParseError error = new ParseError(exception);
        error.setStackTrace(exception.getStackTrace());
        deliverError(error);
      }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
      // When an authorization string exists it is the only header sent; otherwise the base class
      // headers apply.
      if (!TextUtils.isEmpty(authorization)) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return headers;
      }
      return super.getHeaders();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
      try {
        String json;
        // With decryption on, the decoded text is used. If Convert.decode returns null for a
        // non-empty body, the raw bytes are used instead; an empty body keeps the null result.
        if (useDecrypt) {
          json = Convert.decode(new String(response.data));
          // 解密失败且原始数据长度大于0 才回退到原始字符串
          if (response.data.length > 0 && json == null) {
            json = new String(response.data);
          }
        } else {
          json = new String(response.data);
        }
        // Cache headers come from HttpHeaderParser so Volley's cache metadata follows the server
        // response.
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
      } catch (Exception e) {
        return Response.error(new ParseError(e));
      }
    }

    @Override
    public String getBodyContentType() {
      return "application/json;charset=UTF-8";
    }
  }

  public static class JsonRequestBuilder
      extends BaseRequest2.BaseRequestBuilder<JsonNetRequest, JSONObject> {

    public JsonRequestBuilder(Context context, RequestQueue requestQueue) {
      super(context, requestQueue);
    }

    @Override
    public JsonNetRequest build() {
      // A missing body becomes an empty JSON object, but a missing URL stops the build with
      // IllegalArgumentException.
      if (requestData == null) {
        requestData = new JSONObject();
      }
      if (requestUrl == null) {
        throw new IllegalArgumentException("Net request argument is null");
      }

      return new JsonNetRequest(this);
    }
  }
}
