/*
 * Feeds a list of drawable resource ids to a gallery as an endless sequence. The reported item
 * count is Int.MAX_VALUE, and positions are folded back onto the list by modulo, so the images
 * repeat in order.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 *
 * 引导界面展示内容的适配器
 *
 *
 */
class AIEffectHairStyleGuideGalleryAdapter constructor(mData: List<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(
        R.layout.item_ai_effect_hair_style_guide_gallery,
        mData
    ) {
    /**
     * 通过修改[getItemCount]的返回值给[BaseQuickAdapter]制造循环播放的气氛
     */
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        // Headers are counted in the divisor, and a size of zero is replaced by 1 to avoid a
        // modulo by zero.
        val realDataSize = headerLayoutCount + data.size
        val realPosition = position % (if (realDataSize <= 0) 1 else realDataSize)
        return super.getItemViewType(realPosition)
    }

    override fun getItem(position: Int): Int? {
        // With three images, position 7 maps to 7 % 3 = 1, the second image.
        val realPosition = position % data.size
        return data[realPosition]
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(com.quaronia.finevideo.R.id.iv_image, item)
    }


}
