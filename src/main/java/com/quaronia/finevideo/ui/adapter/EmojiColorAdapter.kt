/*
 * Keeps one selected index and redraws every swatch when it changes; each bind works out the
 * item's data position and passes a colour string and a selected flag to the swatch view.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.TextColorItemView

/**
 * The expression editor's colours (text, or with isBackground the background, whose first entry
 * is "no background", drawn clear), each a swatch; the selected one drawn as a ring around a dot.
 */
class EmojiColorAdapter(colors: List<String>, private val isBackground: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text_material_color, colors.toMutableList()) {

    private var selectedPosition = 0

    fun setSelected(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Data position, not adapter position: with one header, adapterPosition 3 gives 2, so the
        // selection and the first-entry check ignore headers.
        val position = helper.adapterPosition - headerLayoutCount
        helper.getView<TextColorItemView>(R.id.tciv_color).apply {
            // Only position 0 is replaced, and only in background mode; there the colour string
            // stored in the list for that entry is never drawn.
            setTextColor(if (isBackground && position == 0) NO_BACKGROUND else item)
            setColorSelected(position == selectedPosition)
        }
    }

    private companion object {
        const val NO_BACKGROUND = "#00000000"
    }
}
