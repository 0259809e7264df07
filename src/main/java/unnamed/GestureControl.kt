/*
 * Feeds every touch on the view to a GestureDetector and turns its callbacks into the simpler
 * OnGestureListener calls. The touch listener and the detector share the scrolling flag: onScroll
 * sets it, and the next ACTION_UP or ACTION_CANCEL clears it and reports onScrollEnd. Events that
 * arrive while no listener is set are dropped.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * The player's touch gestures on [view]: taps, double taps, long presses, drags (with their end)
 * and flings, told to the listener.
 */
@SuppressLint("ClickableViewAccessibility")
class GestureControl(context: Context, view: View) {

    interface OnGestureListener {
        fun onDoubleTap()
        fun onScroll(deltaX: Float, deltaY: Float)
        fun onScrollEnd()
        fun onFling(e1Y: Float, e2Y: Float)
        fun onSingleTap()
        fun onLongPress(x: Float, y: Float)
    }

    private var listener: OnGestureListener? = null
    private var scrolling = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event makes the touch listener return true for it, so the view keeps
        // receiving the rest of the gesture. Without it, no scroll, fling or tap would be
        // detected.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // never also reports a single tap.
            listener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            listener?.onLongPress(e.x, e.y)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrolling = true
            // GestureDetector gives the distance since the last scroll event as previous minus
            // current, so a finger moving right or down yields negative values.
            listener?.onScroll(distanceX, distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // With no start event, the end y is passed for both arguments.
            listener?.onFling(e1?.y ?: e2.y, e2.y)
            return true
        }
    })

    init {
        view.setOnTouchListener { _, event ->
            val handled = detector.onTouchEvent(event)
            val action = event.actionMasked
            // The detector runs first, so a fling on the same ACTION_UP is reported before
            // onScrollEnd.
            if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                scrolling = false
                listener?.onScrollEnd()
            }
            handled
        }
    }

    fun setOnGestureListener(listener: OnGestureListener?) {
        this.listener = listener
    }
}
