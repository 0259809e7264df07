/*
 * Per-class-name open counter held in static state behind the class lock. recordOpen counts only
 * after start has run, and init clears the counts but leaves the started flag as it is.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面打开次数的统计（按页面类名），start 之后才开始计。
 */
public class ActivityStats {
    private static final Map<String, Integer> OPEN_COUNTS = new HashMap<>();
    private static volatile boolean running;

    private ActivityStats() {
    }

    public static synchronized void init() {
        OPEN_COUNTS.clear();
    }

    public static void start() {
        running = true;
    }

    public static synchronized void recordOpen(String activityName) {
        if (running) {
            Integer count = OPEN_COUNTS.get(activityName);
            // A first open stores 1 and each later open adds 1, so three opens read back as 3; a
            // name never seen reads as 0.
            OPEN_COUNTS.put(activityName, count == null ? 1 : count + 1);
        }
    }

    public static synchronized int getOpenCount(String activityName) {
        Integer count = OPEN_COUNTS.get(activityName);
        return count == null ? 0 : count;
    }
}
