/*
 * Declares a millisecond window check together with the TimeSource it uses.
 */
package unnamed;

import kotlin.time.TimeSource;

public interface TimeWindow {
    boolean isWithin(long currentTimeMs, long countDownMs);

    TimeSource getClock();
}
