/*
 * A single click timer shared by the whole app; all three methods run the same check.
 */
package unnamed

import android.os.SystemClock

/** Tells a click that follows an accepted one within MIN_INTERVAL_MS, which callers then ignore. */
object ClickGuard {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A refused click does not move the timer: clicks at 1000, 1300 and 1600 ms give accepted,
        // refused, accepted, since 1600 is 600 ms after the last accepted click. A value of 0
        // means no click yet.
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }

    @JvmStatic
    fun isDebounced(): Boolean = isFastClick()

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastClick()
}
