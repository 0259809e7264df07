/*
 * Sets each item's offsets from its adapter position alone, with items placed left to right,
 * spanCount per row.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [edge] left of the first and right of the last
 * column, [rowSpace] above every row but the first, [columnSpace] between columns, and [bottom]
 * below the last row. The column gaps are shared so that every column gets the same width.
 */
class GirdItemDecoration(
    private val edge: Int,
    private val rowSpace: Int,
    private val columnSpace: Int,
    private val bottom: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each column takes the same share of the edges and gaps.
        val total = edge * 2 + columnSpace * (spanCount - 1)
        val share = total / spanCount
        // With edge 20, columnSpace 10 and spanCount 3, total is 60 and share 20. The columns get
        // left 20, 10, 0 and right 0, 10, 20, so each gap is 10 and each column gives up 20 px.
        // Integer division may drop a remainder.
        outRect.left = edge + column * (columnSpace - share)
        outRect.right = share - outRect.left
        outRect.top = if (position < spanCount) 0 else rowSpace
        // Ceiling division: 7 items in 3 columns make 3 rows, and only item 6 gets the bottom
        // space.
        val rows = (state.itemCount + spanCount - 1) / spanCount
        outRect.bottom = if (position / spanCount == rows - 1) bottom else 0
    }
}
