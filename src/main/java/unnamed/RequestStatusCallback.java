/*
 * Reports a retry count and status code, and receives request errors through a handler that may
 * throw a VolleyError.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface RequestStatusCallback {
    int getRetryCount();

    int getStatusCode();

    void onError(VolleyError volleyError) throws VolleyError;
}
