/*
 * Passes every scroll change to a single listener, along with a flag that tells whether a finger
 * is down. This lets the listener tell drags apart from scrolls set in code. onTouchEvent sets the
 * flag on ACTION_DOWN and clears it on up or cancel, and onScrollChanged reads it.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/** A horizontal scroll view that tells its listener of each scroll, and whether the user's finger moved it. */
class ObservableHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(
            scrollView: ObservableHorizontalScrollView,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int,
            tracking: Boolean
        )
    }

    private var listener: OnScrollChangedListener? = null
    /**
     * True from a finger's down to its up or cancel, so a fling that keeps moving after the lift
     * is reported with false.
     */
    private var tracking = false

    fun setOnScrollListener(listener: OnScrollChangedListener?) {
        // A new listener replaces the old one, and null stops the reports.
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> tracking = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tracking = false
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(this, l, t, oldl, oldt, tracking)
    }
}
