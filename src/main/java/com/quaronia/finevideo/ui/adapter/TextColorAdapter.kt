/*
 * Keeps one selected index, the first colour by default, and redraws all swatches when it changes;
 * the layout passed in must hold the tciv_color swatch view.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.TextColorItemView

/** The text colours to pick from, each a swatch; the selected one drawn as a ring around a dot. */
class TextColorAdapter(layoutResId: Int, colors: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, colors) {

    private var selectedPosition = 0

    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextColorItemView>(R.id.tciv_color).apply {
            setTextColor(item)
            // Uses the data position, so a header does not shift the ring.
            setColorSelected(helper.adapterPosition - headerLayoutCount == selectedPosition)
        }
    }
}
