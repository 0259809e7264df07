/*
 * Binds each VideoItem to a row of the hair-style second-level list. A row shows a rounded,
 * stroked frame when it is the selected row, a tag icon chosen from the item's lockType, the
 * item's name and a rounded preview image. The selection is kept in selectedPosition.
 * setSelectedPosition changes it and asks the adapter to rebind the old and new rows, which
 * re-runs convert to add or remove the frame.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiEffectHairStyleChildListBinding
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpIntToPx
import unnamed.dpIntToPxFloat

/**
 * <p>
 * 美颜美发-美发二级列表适配器
 *
 */
class AIEffectHairStyleChildListAdapter :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_ai_effect_hair_style_child_list) {
    /**
     * 选中的二级目录的位置
     */
    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val structImageItemBinding = ItemAiEffectHairStyleChildListBinding.bind(holder.itemView)
        // The holder's layoutPosition is compared with selectedPosition. Rows that are not
        // selected hide the frame explicitly, because a recycled view may still be showing it from
        // an earlier bind.
        if (holder.layoutPosition == selectedPosition) {
            structImageItemBinding.viewSelected.visibility = View.VISIBLE
            // The 7dp corner radius and 2dp stroke width are converted to pixels for this context.
            // If the decoded colour string cannot be parsed, runCatching falls back to a
            // transparent stroke.
            structImageItemBinding.viewSelected.background = DrawableCreator.Builder()
                .setCornersRadius(7.dpIntToPxFloat(structImageItemBinding.root.context))
                .setStrokeWidth(2.dpIntToPxFloat(structImageItemBinding.root.context))
                .setStrokeColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                .build()
        } else {
            structImageItemBinding.viewSelected.visibility = View.GONE
        }
        //根据模板锁定状态、来展示会员、激励视频、或者不做锁定标示
        when (item.lockType) {
            // lockType 1 shows the ad tag, 2 or 4 show the VIP tag, and any other value hides the
            // tag.
            1 -> {
                structImageItemBinding.ivVipTag.apply {
                    visibility = View.VISIBLE
                    setImageResource(com.quaronia.finevideo.R.drawable.ic_ai_effect_hair_style_item_tag_ad)
                }
            }
            2,4 -> {
                structImageItemBinding.ivVipTag.apply {
                    visibility = View.VISIBLE
                    setImageResource(com.quaronia.finevideo.R.drawable.ic_ai_effect_hair_style_item_tag_vip)
                }
            }
            else -> {
                structImageItemBinding.ivVipTag.visibility = View.GONE
            }
        }
        structImageItemBinding.tvStyleName.text = item.name.orEmpty()
        // An id equal to the decoded constant loads a bundled original-image thumbnail instead of
        // coverUrl. Both branches use the same placeholder colour and an 8dp radius on all
        // corners.
        if (item.id == StringDecoder.decode("", "")) {
            //本地默认的原图
            ImageLoader.loadResourceCornerTypeWithPlaceholder(
                structImageItemBinding.root.context,
                com.quaronia.finevideo.R.drawable.img_ai_effect_hair_style_edit_thumbnail_origin,
                structImageItemBinding.ivStylePreview,
                com.quaronia.finevideo.R.color.color_F6F5F7,
                8.dpIntToPx(structImageItemBinding.root.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        } else {
            //加载图片
            ImageLoader.loadRoundedRadiusDefault(
                structImageItemBinding.root.context,
                item.coverUrl,
                structImageItemBinding.ivStylePreview,
                com.quaronia.finevideo.R.color.color_F6F5F7,
                8.dpIntToPx(structImageItemBinding.root.context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    /**
     * 设置选中的二级目录位置
     */
    fun setSelectedPosition(selectedPosition: Int) {
        // Assigning the public field directly skips the rebinds below, so rows keep their old
        // frame state until they are bound again.
        val oldSelectedPosition = this.selectedPosition
        // Selecting the current row again returns early, so nothing is redrawn.
        if (selectedPosition == oldSelectedPosition) return
        this.selectedPosition = selectedPosition
        // Rebinding the old row makes convert hide its frame. For example, moving the selection
        // from 2 to 5 redraws only rows 2 and 5.
        notifyItemChanged(oldSelectedPosition)
        if (this.selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(this.selectedPosition)
        }
    }

}
