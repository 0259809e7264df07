/*
 * A global-layout listener added at construction drives resize. resize compares the visible
 * frame's height with the root view's and sets the content's layout height.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps a full-screen page usable while the soft keyboard is open: the page's content is made as
 * tall as the part of the window the keyboard leaves visible, so a focused field of a web page
 * stays above the keyboard.
 */
class PageHelper(activity: Activity) {
    /**
     * The first child of the content frame, or null when there is none, in which case the helper
     * does nothing.
     */
    private val content: View? = (activity.findViewById<View>(android.R.id.content) as? FrameLayout)?.getChildAt(0)
    private var lastHeight = 0

    init {
        content?.viewTreeObserver?.addOnGlobalLayoutListener { resize() }
    }

    private fun resize() {
        val view = content ?: return
        val visible = Rect().also { view.getWindowVisibleDisplayFrame(it) }
        val height = visible.bottom - visible.top
        // requestLayout below starts another layout pass; returning on an unchanged height stops
        // that pass from resizing again.
        if (height == lastHeight) return
        lastHeight = height
        val full = view.rootView.height
        // Example: root 2000 and visible height 1200 differ by 800, above 500, so the content
        // becomes 1200 tall; a visible height of 1880 differs by 120 and gives MATCH_PARENT. The
        // height here is bottom minus top, unlike KeyboardHeightProvider, which uses bottom alone.
        view.layoutParams.height = if (full - height > full / 4) height else FrameLayout.LayoutParams.MATCH_PARENT
        view.requestLayout()
    }
}
