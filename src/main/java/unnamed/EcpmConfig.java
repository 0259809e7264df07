/*
 * Holds the ecpm to beat and the request's type, source and id, all public, with the strings
 * defaulting to "" rather than null. startTime is read once at construction from elapsedRealtime,
 * which keeps counting through deep sleep.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 缓存比价加载的依据：要超过的 ecpm，以及这次比价请求的来源、类型和 ID。
 */
public class EcpmConfig {
    private final long startTime = SystemClock.elapsedRealtime();
    public double ecpm;
    public String requestType = "";
    public String requestSource = "";
    public String requestId = "";

    public double getEcpm() { return ecpm; }

    /** 比价开始的时刻（elapsedRealtime）。 */
    public long getStartTime() { return startTime; }

    public String getRequestType() { return requestType; }

    public String getRequestSource() { return requestSource; }

    public String getRequestId() { return requestId; }
}
