/*
 * Reads drags in raw screen coordinates and decides on ACTION_DOWN whether the gesture is
 * coordinated. That needs the list to be unable to scroll further up and the parent to be expanded
 * or not fully collapsed. The parent's state comes only through setExpand, setCurrentParenScrollY
 * and setMaxParentScrollRange, so the caller must keep them current while the parent moves. A
 * coordinated gesture ends with either a tap report or a settle report, and the list then receives
 * a cancel.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * The list under a [CoordinatorLinearLayout]. While the list stands at its top and the layout
 * above is not fully collapsed, drags move the layout instead of the list (reported to the
 * listener), and taps are handed on as a touch at a screen point.
 */
class CoordinatorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnCoordinatorListener {
        fun onChildTouch(x: Int, y: Int)
        fun onScrollY(dy: Int)
        fun onScroll(dx: Float, dy: Float, consumed: Int)
    }

    private var listener: OnCoordinatorListener? = null
    private var parentScrollY = 0
    private var maxParentScrollRange = 0
    private var expand = true
    private var coordinating = false
    private var moved = false
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnCoordinatorListener(listener: OnCoordinatorListener?) { this.listener = listener }

    fun setExpand(isExpand: Boolean) { expand = isExpand }

    fun setCurrentParenScrollY(y: Int) { parentScrollY = y }

    fun setMaxParentScrollRange(range: Int) { maxParentScrollRange = range }

    fun scrollToTop() = scrollToPosition(0)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX; downY = e.rawY; lastY = e.rawY; moved = false
                // canScrollVertically(-1) is false when the list is already at its top.
                coordinating = !canScrollVertically(-1) && (expand || parentScrollY < maxParentScrollRange)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive dy means the finger moved up: rawY going from 500 to 480 gives 20,
                // which slides the parent further up.
                val dy = (lastY - e.rawY).toInt()
                lastY = e.rawY
                // Once set, moved stays true for the gesture, even if the finger comes back within
                // the slop.
                if (abs(e.rawY - downY) > touchSlop) moved = true
                // At the top: the layout takes the drag until it is fully collapsed.
                if (coordinating && (dy > 0 && parentScrollY < maxParentScrollRange || dy < 0 && parentScrollY > 0)) {
                    listener?.onScrollY(dy)
                    // The event is consumed without calling super, so the list does not scroll in
                    // the same move.
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (coordinating) {
                coordinating = false
                if (!moved) {
                    listener?.onChildTouch(e.rawX.toInt(), e.rawY.toInt())
                } else {
                    // Reports the total drag from the down point and the last known parent offset.
                    // Here a positive dy is downward, the opposite sign of onScrollY's dy.
                    listener?.onScroll(e.rawX - downX, e.rawY - downY, parentScrollY)
                }
                // A cancelled copy ends the list's own handling of the gesture instead of letting
                // it see the up.
                return super.onTouchEvent(MotionEvent.obtain(e).apply { action = MotionEvent.ACTION_CANCEL })
            }
        }
        return super.onTouchEvent(e)
    }
}
