/*
 * A BaseQuickAdapter that shows each string as an image: Glide loads it into the R.id.image view
 * of the item layout, with a transparent placeholder and 5 dp rounded corners. The caller chooses
 * the item layout, so both tab3 fragments share this adapter with different layouts and column
 * counts.
 */
package com.quaronia.substitute.product.meili.tab3

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

class StoreImgListAdapter constructor(
    layoutResId: Int,
    dateList: List<String>
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.image)

        // The corner radius is converted from dp using the item's context, so corners look the
        // same on any screen density.
        val transformation = RoundedBitmapTransformation(
            holder.itemView.context,
            dpIntToPxFloat(5, holder.itemView.context)
        ).apply {
            setRoundedCorners(true, true, true, true)
        }
        val options = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)

        Glide.with(holder.itemView.context)
            .load(item)
            .apply(options)
            .into(imageView)
    }
}
