/*
 * Binds a multi-type list of photo-studio and video templates for one category, showing a cover, a
 * title and a VIP tag per template row and a native ad in each ad row. Ad handling matches the
 * effect-template adapter. A LongSparseArray keyed by layout position holds one AdWorker per ad
 * row, callbacks remove the row on failure or close, and setNewData clears the array. Template
 * rows build their tracking info from the item together with categoryName. Unlike the other
 * adapter, nothing records which positions were reported, so the exposure event is sent on every
 * bind.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.util.LongSparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.NativeAdView
import unnamed.StringDecoder

/**
 * Describe: 照片列表适配器
 */
class TemplatePhotoStudioListAdapter(
    datas: MutableList<VideoItem>,
    val categoryName: String,
) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(datas) {

    /**
     * Item-type codes read from VideoItem.itemType; init maps them to layouts.
     */
    companion object {
        const val TYPE_TEMPLATE_PHOTO = 3
        const val TYPE_VIDEO_TEMPLATE = 45
        // 展示广告
        const val TYPE_AD = 2
    }

    /**
     * 广告模块
     */
    private val adLoaders: LongSparseArray<AdWorker> = LongSparseArray()


    /**
     * Type 1, photo and video-template rows share one layout.
     */
    init {
        addItemType(1, R.layout.item_template_list)
        addItemType(TYPE_TEMPLATE_PHOTO, R.layout.item_template_list)
        addItemType(TYPE_VIDEO_TEMPLATE, R.layout.item_template_list)
        addItemType(TYPE_AD, R.layout.item_template_list_ad)
    }


    /**
     * Sends an ad event tagged with the template type and template from EventTracker.trackInfo,
     * either of which may be null, plus an optional code such as an error text.
     */
    private fun reportEvent(event: String, source: String, code: String? = null) {
        EventTracker.trackAdEvent(
            event,
            EventTracker.trackInfo?.templateType,
            EventTracker.trackInfo?.template,
            StringDecoder.decode("", ""),
            code
        )
    }

    private fun loadAd(
        activity: Activity, holder: BaseViewHolder, item: VideoItem, adLayout: FrameLayout,
    ) {
        // redirectUrl serves both as the AdPlacement id and as the source given to reportEvent,
        // with null becoming an empty string.
        val url = item.redirectUrl ?: ""
        // 加载广告
        val adConfig = AdConfig2()
        // A NativeAdView is built only for template id 51; any other id yields null.
        adConfig.setViewFactory { templateId, context, viewContainer, adExtras ->
            when (templateId) {
                51 -> {
                    val adView = NativeAdView(context, viewContainer)
                    return@setViewFactory adView
                }
                else -> null
            }
        }
        adConfig.setContainer(adLayout)
        // The callbacks capture holder and read its layoutPosition when they fire, so they act on
        // the row's current position.
        val adWorker = AdWorker(activity, AdPlacement(url), adConfig, object : AdListener2 {
            override fun onAdError(error: AdError2?) {
                reportEvent(
                    StringDecoder.decode("", ""),
                    url,
                    StringDecoder.decode("", "") + error?.code() + StringDecoder.decode("", "") + error?.message()
                )
            }

            override fun onAdLoaded() {
                AdLog.log(StringDecoder.decode("", ""))
                // The ad is shown only while a worker is still stored under the current position;
                // clearing by setNewData or onAdClosed turns this into a no-op.
                adLoaders[holder.layoutPosition.toLong()]?.apply {
                    adLayout.removeAllViews()
                    showWithActivity(activity)
                }
            }

            override fun onAdFailed(error: String?) {
                AdLog.log(StringDecoder.decode("", "") + error + StringDecoder.decode("", "") + url)
                reportEvent(StringDecoder.decode("", ""), url, error)
                // The range check skips remove when the holder is detached (position -1) or the
                // list has shrunk below that position.
                if (holder.layoutPosition in 0..<itemCount) {
                    remove(holder.layoutPosition)
                }
            }

            // Later rows shift up after the removal, so every position-keyed worker is discarded.
            override fun onAdClosed() {
                if (holder.layoutPosition in 0..<itemCount) {
                    remove(holder.layoutPosition)
                    adLoaders.clear()
                }
            }
        })
        // Registering before load makes convert skip this position on rebind.
        adLoaders.put(holder.layoutPosition.toLong(), adWorker)
        adWorker.load()
        adWorker.onCacheShow()
        reportEvent(StringDecoder.decode("", ""), url)
    }

    /** A new list starts the position-keyed ad workers afresh. */
    override fun setNewData(data: List<VideoItem>?) {
        // Positions from the previous list no longer identify the same ad rows.
        adLoaders.clear()
        super.setNewData(data)
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param holder A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            TYPE_VIDEO_TEMPLATE, TYPE_TEMPLATE_PHOTO -> {
                val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                ImageLoader.instance.loadWebpOrRounded(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    ivCover
                )
                holder.setText(com.mlx.show.R.id.tv_title, item.name)
                // The VIP tag shows only for lock types 2 and 4.
                holder.setVisible(
                    R.id.tv_vip_tag,
                    item.templateLockType == 2 || item.templateLockType == 4
                )

                // The event goes out on each bind, including a row scrolled back into view. The
                // label joins category and name, so "Art" and "Sunset" give "Art-Sunset", and a
                // null id is sent as an empty string.
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    VideoEffectTrackInfo(
                        item.templateLockType,
                        StringDecoder.decode("", ""),
                        categoryName,
                        "${item.name ?: ""}",
                        "${categoryName}-${item.name}",
                        item.id ?: ""
                    )
                )
            }

            TYPE_AD -> {
                // Requires the item view to have been inflated with an Activity context; any other
                // context makes this cast throw.
                val activity = holder.itemView.context as Activity
                val adLayout = holder.getView<FrameLayout>(com.mlx.show.R.id.fl_ad)
                // Loads only when no worker is stored for this position.
                if (adLoaders.indexOfKey(holder.layoutPosition.toLong()) < 0 || adLoaders[holder.layoutPosition.toLong()] == null) {
                    loadAd(activity, holder, item, adLayout)
                }
            }
        }
    }
}
