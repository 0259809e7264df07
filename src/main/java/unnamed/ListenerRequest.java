/*
 * Adds nothing to Volley's StringRequest: the constructor passes the method, URL and both
 * listeners straight through.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 取回文本的请求。
 */
public class ListenerRequest extends StringRequest {
    public ListenerRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
