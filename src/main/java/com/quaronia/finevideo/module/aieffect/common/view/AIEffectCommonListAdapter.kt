/*
 * Renders AI effect entries as cards with a name, a preview image, a lock tag and a selection
 * border, and tracks one selected position. convert rebinds each card from selectedPosition and
 * the item, and setSelectedPosition moves the selection by rebinding just the old and new rows.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVolcengineEditTypeBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem

import unnamed.ImageLoader
import unnamed.SelectBorderDrawable

class AIEffectCommonListAdapter :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_volcengine_edit_type) {
    @JvmField
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        val binding = ItemVolcengineEditTypeBinding.bind(holder.itemView)
        if (selectedPosition == holder.adapterPosition) {
            // 选中
            binding.viewSelect.background = SelectBorderDrawable(true)
        } else {
            binding.viewSelect.background = SelectBorderDrawable(false)
        }
        binding.tvEditItemName.text = item.name
        // The first item stands for "no conversion" and has no preview image
        if (holder.adapterPosition == 0) {
            binding.ivNotConvertHolder.visibility = View.VISIBLE
            binding.ivPreviewHolder.setImageDrawable(null)
        } else {
            // Rows are recycled, so both branches reset visibility and image to clear what a
            // previously bound item left.
            binding.ivNotConvertHolder.visibility = View.GONE
            ImageLoader.instance.loadDefaults(
                holder.itemView.context,
                item.bgUrl,
                binding.ivPreviewHolder
            )
        }

        when (item.lockType) {
            1 -> {
                // 观看视频后访问
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_watch_video_tag)
            }

            2,4 -> {
                // VIP专享
                binding.ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_vip_tag)
            }
            else ->{
                // Any lockType other than 1, 2 or 4 clears the tag, so a recycled row shows none.
                binding.ivLockTypeTag.setImageDrawable(null)
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        val previousPosition = selectedPosition
        selectedPosition = position
        // 通知之前选中的项取消选中
        notifyItemChanged(previousPosition)
        // 通知当前选中的项选中
        notifyItemChanged(selectedPosition)
    }
}
