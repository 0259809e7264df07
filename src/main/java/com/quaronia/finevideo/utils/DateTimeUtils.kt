/*
 * Formats dates with a new SimpleDateFormat on each call, using the default locale and, since no
 * zone is set, the device's default time zone. Countdown text is built from whole seconds with
 * Locale.US, so its digits are always ASCII.
 */
package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Current time, dates as text and countdowns, in the device's time zone. */
object DateTimeUtils {

    /** How long fetched data is fresh, in milliseconds. */
    private const val STALE_AFTER = 5 * 60 * 1000L

    /**
     * Each constant carries the SimpleDateFormat pattern that formatTime applies.
     */
    enum class FormatTimeType(val pattern: String) {
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMdd_zh("yyyy年MM月dd日")
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun getCurrentTime(): Long = System.currentTimeMillis()

    fun formatTime(time: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(time))

    /** Today as a number, e.g. 20240131. */
    fun getToday(): Int = currentDateValue().toInt()

    /** Today as `yyyyMMdd` text. */
    fun currentDateValue(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

    /** Today as `MM月dd日`, the date of a daily list. */
    fun getCurrentDateText(): String = SimpleDateFormat("MM月dd日", Locale.getDefault()).format(Date())

    /** Whether [time] (milliseconds) falls on today's date. */
    fun isToday(time: Long): Boolean =
        formatTime(time, FormatTimeType.yyyyMMdd_en) == formatTime(System.currentTimeMillis(), FormatTimeType.yyyyMMdd_en)

    /** Whether data fetched at [lastTime] (milliseconds) is due for a refresh. */
    fun isStale(lastTime: Long): Boolean = System.currentTimeMillis() - lastTime > STALE_AFTER

    /** Whole seconds left of [millis], e.g. 59000 gives `59`. */
    fun formatSeconds(millis: Long): String = (millis / 1000).toString()

    /** A countdown of [seconds] as `mm:ss`, or `HH:mm:ss` from an hour on. */
    fun formatCountdown(seconds: Long): String {
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving 01:02:05; 125 seconds
        // gives 02:05.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        // The hour form takes over from 3600 on, so minutes stay under 60 in both forms.
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    fun formatCountDown(seconds: Long): String = formatCountdown(seconds)

    /** A play position or length of [millis] as `mm:ss`. */
    fun formatDuration(millis: Long): String = formatCountdown(millis / 1000)
}
