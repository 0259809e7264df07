package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求的超时和重试：首次超时、最多重试次数和每次重试的超时放大倍数。
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
