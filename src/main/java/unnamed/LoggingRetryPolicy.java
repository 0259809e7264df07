/*
 * A Volley retry policy that behaves exactly like DefaultRetryPolicy and logs the current retry
 * count after each retry step.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

public class LoggingRetryPolicy extends DefaultRetryPolicy {

    public LoggingRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // DefaultRetryPolicy raises the retry count and the timeout here, or rethrows the error
        // once retries run out.
        super.retry(error);

        // This runs only when super.retry returns. A throwing call logs nothing.
        AdLog.info("ygsdk_NET_REQUEST",  "接口开始重试，次数：" + getCurrentRetryCount());
    }
}
