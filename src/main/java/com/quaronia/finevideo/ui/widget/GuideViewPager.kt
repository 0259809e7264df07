/*
 * Drives the pager's fake drag from a repeating animator whose offset goes 0, -width/4, 0. Each
 * frame drags by the change since the previous frame, which dragged tracks. stopAutoScroll undoes
 * the drag so far before ending the fake drag; it runs before each nudge and on detach.
 */
package com.quaronia.finevideo.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A pager that can hint at its next page: nudge() drags it part way and back until stopped. */
class GuideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var animator: ValueAnimator? = null
    private var dragged = 0f

    fun nudge() {
        stopAutoScroll()
        if (width == 0 || !beginFakeDrag()) return
        dragged = 0f
        animator = ValueAnimator.ofFloat(0f, -width / 4f, 0f).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val offset = it.animatedValue as Float
                // Drags by the difference: going from -50 to -80 drags by -30, pulling the pager
                // toward the next page.
                if (isFakeDragging) fakeDragBy(offset - dragged)
                dragged = offset
            }
            start()
        }
    }

    fun stopAutoScroll() {
        animator?.cancel()
        animator = null
        if (isFakeDragging) {
            // Undoes the drag made so far before ending it, so the pager is back at its starting
            // offset.
            fakeDragBy(-dragged)
            endFakeDrag()
        }
        dragged = 0f
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }
}
