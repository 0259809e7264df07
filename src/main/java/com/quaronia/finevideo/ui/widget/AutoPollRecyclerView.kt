/*
 * Runs a self-posting Runnable that scrolls by (stepX, stepY) every INTERVAL milliseconds.
 * Attaching starts it and detaching removes it; a touch removes it on down and posts it again on
 * up or cancel. start() removes any pending post first, so repeated calls never run two loops at
 * once.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** A list that keeps scrolling slowly by itself while shown, and pauses while touched. */
class AutoPollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var stepX = STEP
    private var stepY = STEP

    private val poll = object : Runnable {
        override fun run() {
            scrollBy(stepX, stepY)
            // Reposts itself, so the loop lasts until removeCallbacks: at 2 px per 16 ms that is
            // 125 px a second.
            postDelayed(this, INTERVAL)
        }
    }

    /** The pixels each turn scrolls by, across and down. */
    fun setAutoScroll(dx: Int, dy: Int) {
        stepX = dx
        stepY = dy
    }

    /** Starts scrolling now, or again after a stop. */
    fun start() {
        removeCallbacks(poll)
        postDelayed(poll, INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        // Removed before detaching, so no scroll is posted after the view leaves the window.
        removeCallbacks(poll)
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(poll)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> start()
        }
        return super.onTouchEvent(e)
    }

    private companion object {
        const val STEP = 2
        const val INTERVAL = 16L
    }
}
