/*
 * Works out each grid cell's insets from its column. The layout params give the column, or -1 for
 * an item that takes the whole row, and the column decides the left and right insets. Only the
 * first grid row gets a top inset; that row is found by scanning the span size lookup for the
 * first item narrower than a row. The bottom inset is a single value set after construction and
 * used for every cell.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing of a two-column video grid: [edge] at the outer sides, [middle] between the columns,
 * [top] above the first row; each item gets the extra space below it. Items that span the
 * whole row (headers, footers) get no spacing.
 */
class VideoListItemDecoration(
    private val edge: Int,
    private val middle: Int,
    private val top: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Bottom space under every grid item; zero until a setter is called.
     */
    private var itemOffset = 0

    fun setItemOffset(offset: Int) { itemOffset = offset }

    fun setExtraSpace(space: Int) = setItemOffset(space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Column -1 marks a full-row item, for example a GridLayoutManager item whose span size
        // equals the span count; such items return with their insets untouched.
        val column = when (val params = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> if (params.isFullSpan) -1 else params.spanIndex
            is GridLayoutManager.LayoutParams ->
                if (params.spanSize == (parent.layoutManager as GridLayoutManager).spanCount) -1 else params.spanIndex
            else -> -1
        }
        if (column < 0) return
        // Column 0 gets edge on its left and half the gap on its right; any other column gets the
        // reverse. With middle 16, the two halves next to the gap add up to 16.
        outRect.left = if (column == 0) edge else middle / 2
        outRect.right = if (column == 0) middle / 2 else edge
        // Subtracting the column moves the position back to the first item of its row. With a
        // header at 0 the first grid position is 1, so item 1 (column 0) and item 2 (column 1) get
        // the top inset and item 3 does not.
        outRect.top = if (parent.getChildAdapterPosition(view) - column <= firstGridPosition(parent)) top else 0
        outRect.bottom = itemOffset
    }

    /** Adapter position of the first item of the grid, after any full-width header. */
    private fun firstGridPosition(parent: RecyclerView): Int {
        val adapter = parent.adapter ?: return 0
        val manager = parent.layoutManager as? GridLayoutManager ?: return 0
        // Also gives 0 when no item is narrower than a row, or when the manager is not a
        // GridLayoutManager.
        for (i in 0 until adapter.itemCount) {
            if (manager.spanSizeLookup.getSpanSize(i) < manager.spanCount) return i
        }
        return 0
    }
}
