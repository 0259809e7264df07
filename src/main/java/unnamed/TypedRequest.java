/*
 * Volley request with a string body sent as UTF-8. Subclasses still supply parseNetworkResponse.
 * Volley's delivery step calls handleResponse, which hands the result to the listener.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * 带文本请求体的 Volley 请求：解析好的结果经 handleResponse 交给监听，子类可以在这里先做处理。
 */
public abstract class TypedRequest<T> extends Request<T> {
    private final String body;
    private final Response.Listener<T> listener;

    public TypedRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    /**
     * An override can transform the result first; one that skips super never reaches the listener.
     */
    public void handleResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        handleResponse(response);
    }

    @Override
    public byte[] getBody() {
        // A null body makes Volley send no request body.
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
    }
}
