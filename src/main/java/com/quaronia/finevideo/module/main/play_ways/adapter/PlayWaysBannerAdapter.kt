/*
 * Shows each Banner as one page of a banner carousel, loading its picUrl image with ImageLoader
 * and forwarding page taps to an optional listener.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.widget.ImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader

class PlayWaysBannerAdapter(private val listener: OnBannerClickListener?) : BaseBannerAdapter<Banner>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }

    override fun bindData(holder: BaseViewHolder<Banner>, data: Banner, position: Int, pageSize: Int) {
        val imageView = holder.findViewById<ImageView>(R.id.iv_banner_image)
        ImageLoader.loadImage(holder.itemView.context, data.picUrl, imageView)
        // The handler is set on every bind, so a recycled page reports the Banner it currently
        // shows; with a null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onBannerClick(data)
        }

    }

    interface OnBannerClickListener {
        fun onBannerClick(data: Banner)
    }
}
