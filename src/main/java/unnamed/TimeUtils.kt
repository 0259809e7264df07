/*
 * Formats playback durations for display.
 */
package unnamed

import java.util.Locale

object TimeUtils {
    /** A play time in milliseconds as mm:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatTime(millis: Long): String {
        // Rounds to the nearest second and clamps negatives to zero: 1500 gives 00:02 and 3661000
        // gives 1:01:01.
        val seconds = (millis.coerceAtLeast(0L) + 500L) / 1000L
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
