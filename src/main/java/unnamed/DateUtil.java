/*
 * Server-aligned clock. It keeps only the difference between server and device time, so later
 * calls follow the device clock plus that offset.
 */
package unnamed;

import java.util.Calendar;

/**
 * 以服务器时间为准的“现在”：记下服务器时间与本机时间的差，之后都按这个差换算。
 */
public class DateUtil {
    private static volatile long serverOffset;

    private DateUtil() {
    }

    /** 记下服务器给的当前时间（毫秒）；0 或负数不记。 */
    public static void saveTimeStamp(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            // For example, a server time of 1,001,000 against a device time of 1,000,000 gives an
            // offset of 1,000. getCurrentTime then adds 1,000 ms, and the offset stays 0 until a
            // positive time arrives.
            serverOffset = serverTimeMillis - System.currentTimeMillis();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() + serverOffset;
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Both instants are read in the device's default time zone, so the answer depends on where
        // the device is set.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
