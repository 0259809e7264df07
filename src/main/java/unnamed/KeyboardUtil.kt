/*
 * Thin wrappers over the input method manager, which each method fetches anew. Both show and hide
 * do nothing for a null view, and hide and isKeyboardShown are aliases.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtil {
    private fun manager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun showKeyboard(context: Context, view: View?) {
        view ?: return
        // Focus comes first so the keyboard opens for this view.
        view.requestFocus()
        manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        view ?: return
        manager(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hide(context: Context, view: View?) = hideKeyboard(context, view)

    /** True while the keyboard covers more than a quarter of the window. */
    @JvmStatic
    fun isKeyboardVisible(activity: Activity): Boolean {
        val root = activity.window.decorView
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // Example: height 2000 and visible bottom 1400 leave 600 > 500, so true. This quarter
        // threshold is stricter than the fifth used by KeyboardHeightProvider, so a 450-pixel
        // strip counts as a keyboard there but gives false here.
        return root.height - visible.bottom > root.height / 4
    }

    @JvmStatic
    fun isKeyboardShown(activity: Activity): Boolean = isKeyboardVisible(activity)
}
