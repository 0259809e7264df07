/*
 * Reserves dividerHeight pixels below each item and paints a filled bar of dividerColor in that
 * gap, inset 16 dp from the RecyclerView's padded left and right edges. getItemOffsets makes the
 * space and onDraw paints into it, so both depend on the same dividerHeight value.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.dpIntToPx

class VipSubscribeEvaluationDividerItemDecoration(val dividerHeight: Int, val dividerColor: Int) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()

    init {
        dividerPaint.color = dividerColor
        dividerPaint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, state)
        // Every item gets this bottom gap, including the one that onDraw leaves unpainted, so the
        // list still ends with empty space of dividerHeight.
        rect.bottom = dividerHeight
    }
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = parent.paddingLeft + dpIntToPx(16, parent.context)
        val right = parent.width - parent.paddingRight - dpIntToPx(16, parent.context)

        val childCount = parent.childCount
        // With zero or one attached child the range is empty and nothing is drawn.
        for (i in 0 until childCount - 1) { // -1 to avoid drawing divider after the last item
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The bar starts right under the child's bottom margin. For example, child bottom 300,
            // margin 0 and height 2 give a bar from 300 to 302.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight

            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                dividerPaint
            )
        }
    }



}
