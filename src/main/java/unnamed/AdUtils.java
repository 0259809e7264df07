/*
 * Throttles a repeated check separately for each cache key, with state shared across threads
 * through the synchronized method.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 展示前是否还来得及再做一次检查（如素材去重后换广告）：同一缓存键第一次尝试总是来得及，
 * 之后要距上次检查超过 delayMillis。
 */
public class AdUtils {
    private static final Map<String, Long> LAST_CHECK = new HashMap<>();

    private AdUtils() {
    }

    public static synchronized boolean isWithinTimeLimit(long delayMillis, String cacheKey, boolean firstTry) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CHECK.get(cacheKey);
        // Every call stores the current time, even when the check is refused. With delayMillis
        // 1000 and firstTry false, calls at 0, 600 and 1300 ms return true, false, false, because
        // each gap is measured from the previous call.
        LAST_CHECK.put(cacheKey, now);
        return firstTry || last == null || now - last >= delayMillis;
    }
}
