/*
 * Runnable wrapper around a Volley Request whose compareTo delegates to the wrapped requests, so
 * wrappers can be ordered the way Volley orders requests.
 */
package unnamed;

import com.android.volley.Request;

public abstract class RequestRunnable<T> implements Runnable {

    public final Request<T> request;

    public RequestRunnable(Request<T> request) {
        this.request = request;
    }

    public int compareTo(RequestRunnable<?> other) {
        return request.compareTo((Request<T>) other.request);
    }

}
