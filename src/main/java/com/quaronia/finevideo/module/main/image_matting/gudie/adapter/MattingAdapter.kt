/*
 * Binds each banner page's VideoItem cover into iv_image of item_matting_guide and dims every page
 * except the selected one with a white_70 foreground. An animated cover is loaded only when the
 * static cover URL is null. setSelectedPosition stores the index and rebinds all pages so the
 * dimming follows it.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedBitmapTransformation
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class MattingAdapter : BaseBannerAdapter<VideoItem>() {
    @JvmField
    var selectedPosition = 0

    override fun bindData(
        holder: BaseViewHolder<VideoItem>,
        data: VideoItem,
        position: Int,
        pageSize: Int
    ) {
        val mRequestOptions = RequestOptions().transform(RoundedBitmapTransformation(holder.itemView.context, 16))
        // One rounded transformation is shared by the static path and, wrapped in
        // WebpDrawableTransformation, by animated WebP frames, so both kinds of cover get the same
        // corners.
        val transformation = RoundedBitmapTransformation(holder.itemView.context, 16)
        // Animated cover only when there is no static cover
        if (data.coverUrl == null && data.coverGifUrl != null) {
            // This request cross-fades in over 300 ms and shows img_placeholder while loading. The
            // WebP transform is optional, so it only applies when the decoded result is a
            // WebpDrawable.
            Glide.with(holder.itemView.context)
                .load(data.coverGifUrl)
                .transition(
                    DrawableTransitionOptions.withCrossFade(300)
                )
                .placeholder(
                    R.mipmap.img_placeholder
                )
                .transform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                )
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        } else {
            // This branch also runs when both URLs are null, so a null coverUrl is passed to
            // Glide.
            Glide.with(holder.itemView.context)
                .load(data.coverUrl)
                .transform(transformation)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        }
        // The foreground is set on every bind, including back to null, because recycled page views
        // would otherwise keep a stale dim overlay.
        holder.itemView.findViewById<ImageView>(R.id.iv_image).foreground =
            if (selectedPosition == position) null else ColorDrawable(
                holder.itemView.findViewById<ImageView>(R.id.iv_image).context.getColor(R.color.white_70)
            )
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A selection change affects two pages, the old one and the new one, so every page is
        // rebound.
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_matting_guide
    }
}
