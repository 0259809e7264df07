/*
 * Binds each URL string into the item's R.id.image view through Glide, using 5 dp rounded corners
 * and a transparent placeholder.
 */
package com.quaronia.substitute.product.meili.tab1

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

class StoreImgListAdapter(layoutResId: Int, dateList: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {
    /**
     * The transformation is rebuilt on every bind. into() replaces any earlier request on a
     * recycled ImageView, so a reused row never shows a previous item's image.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.image)
        val radius = dpIntToPxFloat(5, holder.itemView.context)
        val roundedTransform = RoundedBitmapTransformation(holder.itemView.context, radius)

// 指定哪些角需要设置圆角
        roundedTransform.setRoundedCorners(true, true, true, true)

// 创建 Glide 请求选项
        val requestOptions = RequestOptions.placeholderOf(com.quaronia.substitute.R.color.transparent)
            .transform(roundedTransform)
        Glide.with(holder.itemView.context).load(item).apply(requestOptions).into(imageView)
    }
}
