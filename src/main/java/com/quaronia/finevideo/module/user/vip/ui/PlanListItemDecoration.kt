/*
 * Adds left spacing to plan list items. The first child gets 16 dp and every other child gets 10
 * dp, converted to pixels for the list's context.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.dpIntToPx

class PlanListItemDecoration(val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // indexOfChild gives the view's index among the attached children, not its adapter
        // position.
        val itemPosition = recyclerView.indexOfChild(view)
        if (itemPosition == 0) {
            outRect.left = dpIntToPx(16, recyclerView.context)
        } else {
            outRect.left = dpIntToPx(10, recyclerView.context)
        }
    }
}
