/*
 * Static helpers that turn a stored elapsedRealtimeNanos reading into elapsed milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

/**
 * Measures elapsed time based on {@link SystemClock#elapsedRealtimeNanos()}.
 */
public final class ElapsedClock {
    /**
     * Equals 1e-6, the factor from nanoseconds to milliseconds.
     */
    public static final double nanosToMillis = 1 / Math.pow(10, 6);

    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static double elapsedMillis(long elapsedNanos) {
        // Subtracts the earlier reading from now, e.g. 3,500,000 ns elapsed gives 3.5 ms.
        return (nowNanos() - elapsedNanos) * nanosToMillis;
    }
}
