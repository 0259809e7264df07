package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal row of VIP plan cards: a wider margin at both ends, a narrow gap between cards. */
class PlanItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val density = recyclerView.resources.displayMetrics.density
    private val edge = (EDGE_DP * density).toInt()
    private val gap = (GAP_DP * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else gap / 2
        outRect.right = if (position == last) edge else gap / 2
    }

    private companion object {
        const val EDGE_DP = 16f
        const val GAP_DP = 8f
    }
}
