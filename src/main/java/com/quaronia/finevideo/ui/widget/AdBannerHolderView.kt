/*
 * Adapts a banner holder to ad pages: updateUI turns each AdInfo into a numeric key and passes it
 * to the subclass's bindData, which, like loadImage, every subclass must supply. initView does
 * nothing, and the image view is looked up anew on each read. shownAdIds is not written in this
 * class.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.LongSparseArray
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo

/**
 * One ad page of a banner: finds its image view, and hands each ad it shows to bindData with the
 * ad's key and id and the page's position. The page's title, ad source and ad type are the ones
 * it was made with; shownAdIds keeps the keys of the ads this page has already reported.
 */
abstract class AdBannerHolderView(
    itemView: View,
    val pageTitle: String,
    val adSource: Int,
    val adType: Int
) : Holder<AdInfo>(itemView) {

    // Looked up on each use: Holder calls initView before this class's fields are set.
    val adImageView: ImageView?
        get() = itemView.findViewById(R.id.iv_banner_image)
    val shownAdIds = LongSparseArray<Boolean>()

    override fun initView(itemView: View) {}

    override fun updateUI(data: AdInfo) {
        // A missing id becomes an empty string, so all ads without an id share one key. The key is
        // the id's hashCode widened to Long, and saveBundle is always false from here.
        val adId = data.id.orEmpty()
        bindData(itemView.context, data, adId.hashCode().toLong(), adId, layoutPosition, false)
    }

    abstract fun bindData(context: Context, adInfo: AdInfo, adKey: Long, adId: String, position: Int, saveBundle: Boolean)

    abstract fun loadImage(context: Context, imageUrl: String, imageView: ImageView)
}
