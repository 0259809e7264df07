/*
 * Draws page dots for a pager that drives it through IIndicator. setPageSize sets the count,
 * onPageSelected sets the highlighted index, and notifyDataChanged re-measures and redraws. The
 * size depends only on pageSize. onDraw lays out rounded bars from left to right using the same
 * dimensions.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zhpan.indicator.base.IIndicator

/**
 * The image-matting guide banner's page dots, centred at its bottom: one dot a page, the shown
 * page a longer bar in the accent colour.
 */
class MattingGuideIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), IIndicator {

    private val density = resources.displayMetrics.density
    /**
     * Sizes are in dp turned into pixels: at density 2 a dot is 12 px, the selected bar 32 px and
     * the gap 12 px.
     */
    private val dot = 6 * density
    private val selectedWidth = 16 * density
    private val gap = 6 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var pageSize = 0
        private set
    var currentPosition = 0
        private set

    init {
        // Places itself at the bottom centre of a FrameLayout parent, 12 dp above the edge.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply { bottomMargin = (12 * density).toInt() }
    }

    override fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
        // An index beyond the new count would leave no bar highlighted, so it falls back to the
        // first page.
        if (currentPosition >= pageSize) currentPosition = 0
    }

    override fun notifyDataChanged() {
        requestLayout()
        invalidate()
    }

    /**
     * The highlight jumps on selection; scroll offsets are ignored.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // One selected bar plus a dot and a gap for each other page, so 3 pages give 16 + 2 × 12 =
        // 40 dp. Zero pages measure as zero width. The parent's measure specs are ignored.
        val width = if (pageSize == 0) 0f else selectedWidth + (pageSize - 1) * (dot + gap)
        setMeasuredDimension(width.toInt(), dot.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        var left = 0f
        for (i in 0 until pageSize) {
            val selected = i == currentPosition
            val w = if (selected) selectedWidth else dot
            paint.color = if (selected) SELECTED_COLOR else NORMAL_COLOR
            rect.set(left, 0f, left + w, dot)
            // A radius of half the height rounds the ends fully, making each dot a circle and the
            // selected bar a pill.
            canvas.drawRoundRect(rect, dot / 2, dot / 2, paint)
            left += w + gap
        }
    }

    private companion object {
        /**
         * Accent colour for the shown page, translucent black for the others.
         */
        val SELECTED_COLOR = Color.parseColor("#FF6A3DE8")
        val NORMAL_COLOR = Color.parseColor("#66000000")
    }
}
