/*
 * Shows one banner ad in a carousel holder. bindData picks an image URL, loads it with rounded
 * corners and a placeholder into the inherited adImageView, and reports an exposure event the
 * first time a given adKey is bound. It records that key in shownAdIds so that later rebinds stay
 * silent. loadImage performs the same load without reporting.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.PicUrlSelector

/**
 * 创建页面轮播广告的实现类
 */
class CreateBannerView(
    itemView: View, pageTitle: String, adSource: Int, adType: Int
) : AdBannerHolderView(itemView, pageTitle, adSource, adType) {
    override fun bindData(
        context: Context,
        adInfo: AdInfo,
        adKey: Long,
        adId: String,
        position: Int,
        saveBundle: Boolean
    ) {
        // If adImageView is null or the chosen URL is empty, nothing is loaded and no exposure is
        // reported.
        val imageUrl = PicUrlSelector.select(adInfo.picUrlList, adInfo.picUrl)
        // 加载图片
        if (adImageView != null && !TextUtils.isEmpty(imageUrl)) {
            AdLog.log("*** 当前显示图片是：$imageUrl")
            ImageLoader.loadRoundedPlaceholderSized(
                context,
                imageUrl,
                this.adImageView!!,
                0,
                R.mipmap.ic_banner_bg,
                0,
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
            // 上报广告曝光事件
            if (shownAdIds.indexOfKey(adKey) < 0) {
                // A negative index means adKey is not yet in shownAdIds; the position is reported
                // 1-based.
                EventTracker.trackBannerShow(
                    pageTitle,
                    adInfo.adName,
                    position + 1,
                    adInfo.redirectType,
                    adInfo.redirectUrl,
                    adSource,
                    adId
                )
                // Recorded after reporting, so each adKey is reported once per shownAdIds.
                shownAdIds.put(adKey, true)
            }
        }
    }

    /**
     * Same loader call as in bindData, with no exposure tracking.
     */
    override fun loadImage(context: Context, imageUrl: String, imageView: ImageView) {
        if (adImageView != null && !TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadRoundedPlaceholderSized(
                context,
                imageUrl,
                this.adImageView!!,
                0,
                R.mipmap.ic_banner_bg,
                0,
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }
}
