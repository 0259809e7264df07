/*
 * Adapter for an endless carousel of VIP privilege cards. It reports Int.MAX_VALUE items and folds
 * every position back onto the real list with a modulo, so scrolling never reaches an end. convert
 * shows a drawable, a primary and a sub text, and shows a tag icon only for one particular primary
 * text. getItems supplies the fixed list of eight cards.
 */
package com.quaronia.finevideo.module.vip.privilege

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.StringDecoder
import unnamed.VipRightsItem

/**
 *
 * des：VIP 权益图片适配器
 */
class VipRightsAndInterestsGalleryAdapter(data: MutableList<VipRightsItem>) :
    BaseQuickAdapter<VipRightsItem, BaseViewHolder>(
        R.layout.item_vip_rights_and_interests_gallery,
        data
    ) {
    /**
     * 数据的总数，使用无限大
     */
    override fun getItemCount() = Int.MAX_VALUE

    /**
     * The modulo base counts header views as well as data. With eight items and no header,
     * position 19 becomes 3, and the superclass then picks a header or data type for that folded
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        val outRange = data.size + headerLayoutCount
        // 总数为 0 时按 1 取余，避免除以零
        val realPos = position % if (outRange > 0) outRange else 1
        return super.getItemViewType(realPos)
    }

    /**
     * 使用取余实现无限轮播
     */
    override fun getItem(position: Int): VipRightsItem? {
        // Folds the position onto the data, so with eight items position 17 gives index 1. An
        // empty list makes position % 0 throw ArithmeticException, so the list must hold at least
        // one item.
        val realPos = position % data.size
        return data[realPos]
    }

    override fun convert(holder: BaseViewHolder, item: VipRightsItem) {
        // imageRes is a drawable resource id, not a URL, so it is set directly without an image
        // loader.
        holder.setImageResource(R.id.iv_image, item.imageRes)
        holder.setText(R.id.tv_primary_txt, item.primaryText)
        holder.setText(R.id.tv_sub_txt, item.subText)
        // 主标题为指定文案时显示标记
        holder.setVisible(R.id.iv_tag, item.primaryText == StringDecoder.decode("", ""))
    }

    companion object {

        /**
         * 创建供vip权益界面展示的数据
         */
        fun getItems(): List<VipRightsItem> {
            // Builds a new list on each call with eight entries. Each entry pairs a mipmap
            // resource with a primary and a sub text that are decoded when the list is built.
            return listOf(
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_dress_up_video,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_remove_watermark,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_hair_style,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_photo_singing,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_age_generation,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_image_matting,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_photo_convert,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_comic_avatar,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            )
        }

    }

}
