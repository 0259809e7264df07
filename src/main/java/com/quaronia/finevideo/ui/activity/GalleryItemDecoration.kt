/*
 * Supplies item spacing for an AutoPollRecyclerView: every child gets 15dp on the right, and only
 * the first attached child also gets 6dp on the left.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView
import unnamed.dpIntToPx

/**
 * RecyclerView之间的间距设置
 */
val GalleryItemDecoration: (AutoPollRecyclerView) -> RecyclerView.ItemDecoration = { recyclerView->
    object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemView: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // indexOfChild counts attached child views, not adapter positions.
            if (parent.indexOfChild(itemView) == 0) {
                outRect.left = 6.dpIntToPx(recyclerView.context)
            }
            outRect.right = 15.dpIntToPx(recyclerView.context)
        }
    }
}
