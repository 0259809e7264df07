/*
 * Sends a Volley JSON request whose Authorization header carries the given string, and tags the
 * request with the int passed in. getHeaders starts from the parent's headers and adds or replaces
 * Authorization only when the string is non-null and non-empty.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON 请求，公共参数放在 Authorization 请求头里。
 */
public class VolleyJsonRequest extends JsonObjectRequest {
    private final String header;

    public VolleyJsonRequest(int method, String url, JSONObject body, String header,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int tag) {
        super(method, url, body, listener, errorListener);
        this.header = header;
        setTag(tag);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base getHeaders returns an unmodifiable empty map by default, so the headers
        // are copied before one is added.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (header != null && !header.isEmpty()) {
            headers.put("Authorization", header);
        }
        return headers;
    }
}
