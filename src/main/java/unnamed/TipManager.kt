/*
 * Shows tip views in their own windows over the topmost unfinished activity. Each tip is recorded
 * by tag together with that activity, so removal goes through the same window manager. addTip
 * clears the tag first and records only a successful add. removeTip forgets the tag before
 * removing, so a failed removal is logged and not retried.
 */
package unnamed

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

/**
 * Tips shown over the current activity in a window of their own, each under a tag; showing a
 * tag again replaces its tip.
 */
object TipManager {
    private val tips = mutableMapOf<String, Pair<Activity, View>>()

    /**
     * The last entry of AppPrefs.getActivities() that is not finishing, or null when there is
     * none.
     */
    private fun currentActivity(): Activity? = AppPrefs.getActivities().lastOrNull { !it.isFinishing }

    @JvmStatic
    fun addTip(tag: String, view: View, layoutParams: WindowManager.LayoutParams) {
        removeTip(tag)
        val activity = currentActivity() ?: return
        // The window token comes from the decor view; before it is attached the token is null and
        // addView throws, which is logged below.
        layoutParams.token = activity.window.decorView.windowToken
        try {
            activity.windowManager.addView(view, layoutParams)
            tips[tag] = activity to view
        } catch (e: RuntimeException) {
            AdLog.error("TipManager", e.message, e)
        }
    }

    @JvmStatic
    fun show(tag: String, view: View, layoutParams: WindowManager.LayoutParams) = addTip(tag, view, layoutParams)

    @JvmStatic
    fun removeTip(tag: String) {
        val (activity, view) = tips.remove(tag) ?: return
        try {
            activity.windowManager.removeViewImmediate(view)
        } catch (e: RuntimeException) {
            AdLog.error("TipManager", e.message, e)
        }
    }

    @JvmStatic
    fun hide(tag: String) = removeTip(tag)

    /** A text tip at the right edge, half-way down. */
    @JvmStatic
    fun showSide(text: CharSequence?, tag: String) {
        // With no current activity nothing changes, and an earlier tip under the tag stays shown.
        val activity = currentActivity() ?: return
        val view = TextView(activity).apply { this.text = text }
        // The window never takes focus, and touches outside it still reach the activity.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addTip(tag, view, params)
    }

    @JvmStatic
    fun showTextTip(text: CharSequence?, tag: String) = showSide(text, tag)
}
