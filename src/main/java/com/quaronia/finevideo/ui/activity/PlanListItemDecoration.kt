/*
 * Supplies only left spacing for the plan list, larger for the first attached child than for the
 * rest; right, top and bottom offsets stay zero.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.dpIntToPx
import unnamed.dpToPx

/**
 * 购买项目左右之间的间距设置
 */
val PlanListItemDecoration: (recyclerView: RecyclerView, activity: VipActivity) -> RecyclerView.ItemDecoration =
    { recyclerView, activity ->
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The base call first resets outRect to zero. The index below comes from the
                // captured recyclerView, not parent, and counts attached views rather than adapter
                // positions.
                super.getItemOffsets(outRect, view, parent, state)
                //其余item左间距 = 10.5dp
                if(recyclerView.indexOfChild(view) != 0) {
                    outRect.left = 10.5f.dpToPx(activity)
                }else {
                    //第一个item左padding = 16dp
                    outRect.left = 16.dpIntToPx(activity)
                }

            }
        }
    }
