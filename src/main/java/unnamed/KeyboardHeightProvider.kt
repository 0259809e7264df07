/*
 * Registers itself as a global-layout listener on the activity's decor view between start and
 * close. After every layout pass it recomputes the covered height and forwards only changed values
 * to the current observer. The observer may be set before or after start, and close drops both the
 * view and the observer.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the activity's window for the soft keyboard: after each layout the part of the window
 * that is covered below the visible frame is the keyboard's height (a strip under a fifth of the
 * window is a system bar and counts as 0), and the observer hears of every change of it.
 */
class KeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private var observer: KeyboardHeightObserver? = null
    private var root: View? = null
    private var keyboardHeight = 0

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun start() {
        // Makes start idempotent, so a started provider keeps its single registration.
        if (root != null) return
        root = activity.window.decorView.also { it.viewTreeObserver.addOnGlobalLayoutListener(this) }
    }

    fun close() {
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        root = null
        observer = null
    }

    override fun onGlobalLayout() {
        val view = root ?: return
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        // Example: root height 2000 and visible bottom 1200 give 800, which is at least 2000 / 5 =
        // 400, so 800 is reported; bottom 1900 gives 100, below 400, so 0.
        val covered = view.rootView.height - visible.bottom
        val height = if (covered < view.rootView.height / 5) 0 else covered
        if (height != keyboardHeight) {
            // keyboardHeight is not reset by close, so after a restart a height equal to the last
            // one reported is not delivered again.
            keyboardHeight = height
            observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }
}
