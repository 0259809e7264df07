/*
 * Spaces grid cells by splitting each gap between neighbouring columns so every column loses the
 * same width; edge mode also pads the outer sides.
 */
package com.quaronia.finevideo.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for use with [RecyclerView]s laid out as a grid.
 */
class MediaGridInset(
        private val mSpanCount: Int, private val mSpacing: Int, private val mIncludeEdge: Boolean) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % mSpanCount

        if (mIncludeEdge) {
            // With 3 spans and spacing 30, columns get left/right 30/10, 20/20, 10/30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount
            outRect.right = (column + 1) * mSpacing / mSpanCount

            // Only the first row gets top padding; later rows sit under the previous row's bottom
            // spacing.
            if (position < mSpanCount) {
                outRect.top = mSpacing
            }
            outRect.bottom = mSpacing
        } else {
            // Here columns get 0/20, 10/10, 20/0.
            outRect.left = column * mSpacing / mSpanCount
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount
            if (position >= mSpanCount) {
                outRect.top = mSpacing
            }
        }
    }
}
