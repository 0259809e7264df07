/*
 * Sets each item's offsets from its adapter position: the two ends get edge on their outer side,
 * and each inner gap of space is split between its two neighbours.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal row: [space] between items, [vertical] above and below, [edge] at both ends. */
class HomeSortItemDecoration(
    private val space: Int,
    private val vertical: Int,
    private val edge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The split keeps odd values whole: space 9 gives 4 on an item's left and 5 on its right,
        // so each gap adds to 9. A single item gets edge on both sides.
        outRect.left = if (position == 0) edge else space / 2
        outRect.right = if (position == state.itemCount - 1) edge else space - space / 2
        outRect.top = vertical
        outRect.bottom = vertical
    }
}
