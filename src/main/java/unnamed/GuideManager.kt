/*
 * Shows at most one guide through the shared instance: each show first removes the current
 * overlay, then adds a full-window GuideLayer to the activity's decor view. The layer draws a dim
 * colour and clears a hole given in window coordinates. It consumes every touch, and on a finger
 * lift it asks the guide's onTap function whether to close. dismissGuide detaches the overlay and
 * may be called when none is shown.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * The editing screen's first-use guides: a dimmed layer over the whole window with the guided part
 * left clear. One guide shows at a time; a tap on the clear part closes it.
 */
class GuideManager private constructor() {

    interface OnMaterialGuideListener {
        fun onGuideShow()
        fun onGuideClick()
    }

    private var overlay: View? = null

    /**
     * Guides to the material list [anchor]: a tap on it closes the guide and is handed to the
     * listener; a tap elsewhere closes it too only when [outsideDismiss].
     */
    fun showMaterialGuide(context: Context, anchor: View, outsideDismiss: Boolean, listener: OnMaterialGuideListener?) {
        val activity = context as? Activity ?: return
        val hole = Rect()
        // A non-Activity context, or an anchor with no visible part on screen, shows no guide and
        // calls no listener.
        if (!anchor.getGlobalVisibleRect(hole)) return
        show(activity, hole) { inHole ->
            if (inHole) listener?.onGuideClick()
            // Returning true closes the guide. A tap in the hole always closes it, after first
            // telling the listener. A tap elsewhere closes it only when outsideDismiss is set.
            inHole || outsideDismiss
        }
        listener?.onGuideShow()
    }

    /** Guides to the picture being edited, at [rect] in the window; any tap closes it. */
    fun showImageGuide(activity: Activity, imageView: View?, rect: Rect) {
        if (imageView == null) return
        // A copy is kept, so later changes to the caller's rect do not move the hole.
        show(activity, Rect(rect)) { true }
    }

    fun dismissGuide() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
    }

    private fun show(activity: Activity, hole: Rect, onTap: (inHole: Boolean) -> Boolean) {
        dismissGuide()
        val decor = activity.window.decorView as? ViewGroup ?: return
        overlay = GuideLayer(activity, hole, onTap).also {
            decor.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** The dimmed layer; [onTap] says whether a tap closes the guide. */
    private inner class GuideLayer(context: Context, private val hole: Rect, private val onTap: (Boolean) -> Boolean) : View(context) {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            // With its own software layer, CLEAR erases only the dim this view drew, leaving the
            // hole see-through to the content below.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(DIM)
            // The hole is in window coordinates, so the view's own window position is subtracted.
            // Hole left 100 with the view at x 0 draws at x 100.
            val origin = IntArray(2).also { getLocationInWindow(it) }
            canvas.drawRect(
                (hole.left - origin[0]).toFloat(), (hole.top - origin[1]).toFloat(),
                (hole.right - origin[0]).toFloat(), (hole.bottom - origin[1]).toFloat(), clear
            )
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val origin = IntArray(2).also { getLocationInWindow(it) }
                // The touch point is turned back into window coordinates before it is tested
                // against the hole.
                val inHole = hole.contains(event.x.toInt() + origin[0], event.y.toInt() + origin[1])
                if (onTap(inHole)) dismissGuide()
            }
            // Every touch is consumed, so nothing beneath reacts while a guide shows, not even to
            // a tap inside the hole.
            return true
        }
    }

    companion object {
        private val DIM = Color.argb(0xB0, 0, 0, 0)
        private val instance = GuideManager()

        @JvmStatic
        fun getInstance(): GuideManager = instance
    }
}
