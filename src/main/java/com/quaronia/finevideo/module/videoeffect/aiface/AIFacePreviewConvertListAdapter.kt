/*
 * Loads each string into a list cell's image through Glide and shows a border only on the cell
 * whose adapter position equals the selected index. Changing that index rebinds just the old and
 * new cells.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiFacePreviewBinding

class AIFacePreviewConvertListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview) {

    /**
     * Index of the highlighted cell. It starts at 0, so the first item shows the border until
     * another is chosen.
     */
    @JvmField
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = ItemAiFacePreviewBinding.bind(holder.itemView)
        binding.viewSelectBorder.visibility =
            if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
        Glide.with(binding.ivImg)
            .asBitmap()
            .load(item)
            .centerCrop()
            .dontAnimate()
            .into(binding.ivImg)
    }

    fun setSelectedPosition(position: Int) {
        // Choosing the same index redraws nothing. Otherwise both cells are rebound: moving from 2
        // to 5 refreshes positions 2 and 5 only.
        if (position == selectedPosition) return
        val lastPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastPosition)
        notifyItemChanged(selectedPosition)
    }
}
