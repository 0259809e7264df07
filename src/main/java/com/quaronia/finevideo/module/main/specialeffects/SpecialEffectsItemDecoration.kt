/*
 * Puts a 13 dp left gap before each item of a RecyclerView, here the topic banner row.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class SpecialEffectsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the left edge is changed; other offsets keep the superclass values.
        outRect.left = SizeUtils.dp2px(13.0f)
    }
}
