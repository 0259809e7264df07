/*
 * Shows a row of category tabs, with the selected one drawn larger and bold and given an
 * indicator. The first tab starts selected. setSelectedPosition moves the highlight by redrawing
 * the old and new rows. Unlike a selection that can be cleared, this one only ever moves between
 * valid positions.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import unnamed.StringDecryptor

class ImageMattingDetailTabAdapter : BaseQuickAdapter<ImageMattingTabItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_classify,
    ArrayList()
) {

    @JvmField
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: ImageMattingTabItem) {
        val tvName = holder.getView<TextView>(R.id.tv_classify_name)
        // Selection is decided per bind from the holder's layout position, so a row's look changes
        // only when it is redrawn.
        val selected = selectedPosition == holder.layoutPosition
        val color = if (selected) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
        tvName.text = item.name
        // Color.parseColor throws on text it cannot parse; runCatching then keeps the view's
        // current color.
        tvName.setTextColor(runCatching { Color.parseColor(color) }.getOrDefault(tvName.currentTextColor))
        tvName.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (selected) 18f else 14f
        )
        tvName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.setVisible(R.id.iv_indicator, selected)
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, so the selection is never cleared; with 3 tabs,
        // passing 5 or -1 leaves it unchanged.
        if (position !in 0..(itemCount - 1)) {
            return
        }
        val last = selectedPosition
        selectedPosition = position
        // Both rows are refreshed only when the selection actually moves.
        if (last != selectedPosition) {
            notifyItemChanged(last)
            notifyItemChanged(selectedPosition)
        }
    }
}
