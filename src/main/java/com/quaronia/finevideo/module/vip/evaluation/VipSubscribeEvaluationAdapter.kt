/*
 * Fills one evaluation row from a VipSubscribeEvaluationItem: a circular avatar, the nickname,
 * content and tag texts, a creation time formatted from epoch milliseconds, and a horizontal strip
 * holding one rounded thumbnail for each image URL. The thumbnail strip is cleared and rebuilt on
 * every bind because row views are recycled.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribeEvaluationBinding
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpIntToPx

class VipSubscribeEvaluationAdapter :
    BaseQuickAdapter<VipSubscribeEvaluationItem, BaseViewHolder>(R.layout.item_vip_subscribe_evaluation) {

    override fun convert(holder: BaseViewHolder, item: VipSubscribeEvaluationItem?) {
        val binding = ItemVipSubscribeEvaluationBinding.bind(holder.itemView)
        val context = holder.itemView.context
        item ?: return
        ImageLoader.instance.loadCircleDefaults(context, item.headImg, binding.ivAvatar)
        binding.tvNickname.text = item.nickname
        binding.tvContent.text = item.evaluateContent
        binding.tvTag.text = item.imgTag
        try {
            // ctime is a string turned into milliseconds with toLong(). A non-numeric value throws
            // NumberFormatException, which is swallowed here, and the view then keeps whatever
            // text it already had.
            binding.tvCreatedTime.text = TimeUtils.millis2String(item.ctime.toLong(), StringDecoder.decode("", ""))
        } catch (e: Exception){
            // 创建时间无法解析时忽略
        }

        // Without this step a recycled row would keep the thumbnails added for an earlier item,
        // and the new ones would be appended after them.
        binding.llImg.removeAllViews()
        item.evaluateImgs.forEach {
            val imageView = ImageView(context)
            // Each thumbnail is 73 by 78 dp with an 8 dp end margin. The margin also follows the
            // last image, so three images take 3 × 81 = 243 dp.
            val layoutParams =
                LinearLayout.LayoutParams(dpIntToPx(73, context), dpIntToPx(78, context)).apply {
                    marginEnd = dpIntToPx(8, context)
                }
            imageView.layoutParams = layoutParams
            // Loaded with an 8 dp corner radius and a margin of 0, with all four corners rounded.
            ImageLoader.instance.loadRoundedPlain(
                holder.itemView.context,
                it,
                imageView,
                dpIntToPx(8, context),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
            binding.llImg.addView(imageView)
        }
    }

}
