/*
 * Keeps its own scrollY between 0 and the first child's height, and lets outside code drive it.
 * syncScrollY moves it by a delta during a drag, dispatchScroll picks the end state after release,
 * and setExpanded animates there in 200 ms. Every move goes through moveTo, which clamps the
 * offset and reports it. A new drag or setExpanded cancels the running animation.
 */
package com.quaronia.finevideo.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A column whose first child (the crop area) slides up out of sight as the list below it is
 * pulled up, and back down as the list is pulled down at its top. Let go half way, it settles
 * fully expanded or fully collapsed.
 */
class CoordinatorLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnScrollListener {
        fun onExpand(isExpand: Boolean)
        fun onScrollToTop()
        fun onScrollY(y: Int)
    }

    private var listener: OnScrollListener? = null
    private var animator: ValueAnimator? = null

    init {
        orientation = VERTICAL
    }

    fun setOnScrollListener(listener: OnScrollListener?) { this.listener = listener }

    /** How far the first child can slide up. */
    private val maxScroll: Int get() = getChildAt(0)?.height ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The last child (the list) also fills the room the first child leaves when collapsed.
        val list = getChildAt(childCount - 1) ?: return
        // With a single child, the layout keeps its ordinary measuring.
        if (childCount < 2) return
        // For example, with a height of 1000, a first child of 300 and a middle child of 100, the
        // list gets 1000 - 400 + 300 = 900. That fills the layout once the first child has slid
        // away.
        val listHeight = measuredHeight - (0 until childCount - 1).sumOf { getChildAt(it).measuredHeight } + maxScroll
        list.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY))
    }

    /** Slides by [dy] pixels (up when positive), within the range. */
    fun syncScrollY(dy: Int) {
        animator?.cancel()
        moveTo(scrollY + dy)
    }

    /** The finger was lifted after a drag of ([dx], [dy]) with the layout at [consumed]: settle. */
    fun dispatchScroll(dx: Float, dy: Float, consumed: Int) {
        // A positive dy expands and a negative one collapses. With no vertical movement the nearer
        // end wins: with maxScroll 300 and consumed 100, 100 < 150, so it expands.
        val expand = when {
            dy > 0 -> true
            dy < 0 -> false
            else -> consumed < maxScroll / 2
        }
        setExpanded(expand)
    }

    fun setExpanded(expand: Boolean) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollY, if (expand) 0 else maxScroll).apply {
            duration = 200
            addUpdateListener { moveTo(it.animatedValue as Int) }
            start()
        }
        // Listeners hear the target state at once, before the animation has run.
        listener?.onExpand(expand)
        if (expand) listener?.onScrollToTop()
    }

    private fun moveTo(y: Int) {
        val target = y.coerceIn(0, maxScroll)
        // Unchanged offsets report nothing, so moves clamped at either end stay silent.
        if (target == scrollY) return
        scrollTo(0, target)
        listener?.onScrollY(target)
    }
}
