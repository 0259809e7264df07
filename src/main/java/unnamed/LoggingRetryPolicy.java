package unnamed;

import com.android.volley.VolleyError;

public class LoggingRetryPolicy extends t70 {

    public LoggingRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }

    @Override
    public void zC2W(VolleyError error) throws VolleyError {
        super.zC2W(error);

        // This runs only when super.zC2W returns. A throwing call logs nothing.
        AdLog.info("ygsdk_NET_REQUEST",  "接口开始重试，次数：" + RYJD1());
    }
}
