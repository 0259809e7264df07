/*
 * Binds each URL string to the item layout's R.id.image view, loading it through Glide with a
 * transparent placeholder and all four corners rounded by 5 dp. The list passed in is the one the
 * adapter displays, so callers change it in place and then notify.
 */
package com.quaronia.substitute.product.meili.tab2

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedBitmapTransformation
import unnamed.dpIntToPxFloat

class StoreImgListAdapter(layoutResId: Int, dateList: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.image)
        // A new transformation is built on every bind, using the item view's context for the
        // dp-to-pixel conversion.
        val cornersTransform =
            RoundedBitmapTransformation(
                holder.itemView.context, dpIntToPxFloat(5, holder.itemView.context)
            )
        cornersTransform.setRoundedCorners(true, true, true, true)

        val mapRequestOptions = RequestOptions.placeholderOf(R.color.transparent)
            .transform(cornersTransform)
        Glide.with(holder.itemView.context)
            .load(item)
            .apply(mapRequestOptions)
            .into(image)
    }
}
