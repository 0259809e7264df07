/*
 * Binds a multi-type list of effect templates, where template, video-template and example rows get
 * a cover, a title and a VIP tag, and ad rows load a native ad into their FrameLayout. Two
 * LongSparseArrays keyed by layout position carry state between convert, the loadAd callbacks and
 * setNewData. One records the positions whose exposure event was already sent. The other holds the
 * AdWorker for each ad position, so rebinding that row does not start a second load. Ad failure or
 * close removes the ad row, and setNewData empties both maps because old positions no longer match
 * the new list.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.util.LongSparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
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
 * Describe: 特效模版列表适配器
 */
class TemplateListAdapter(datas: MutableList<AIEffectClassifyInfoItem>) :
    BaseMultiItemQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(datas) {

    /**
     * 对已经上报过的item做记录
     */
    var reportedPositions: LongSparseArray<Boolean> = LongSparseArray()

    /**     * 广告模块     */
    private val adLoaders: LongSparseArray<AdWorker> = LongSparseArray()


    /**
     * Item-type codes that convert switches on; init maps each one to a layout.
     */
    companion object {
        const val TYPE_NORMAL = 0

        // 广告
        const val TYPE_AD = 2

        const val TYPE_VIDEO_TEMPLATE = 45

        // 模板示例
        const val TYPE_EXAMPLE = 46
    }

    /**
     * Normal and video-template rows share one layout, so convert binds them in the same branch as
     * example rows.
     */
    init {
        addItemType(TYPE_NORMAL, R.layout.item_template_list)
        addItemType(TYPE_VIDEO_TEMPLATE, R.layout.item_template_list)
        addItemType(TYPE_AD, R.layout.item_template_list_ad)
        addItemType(TYPE_EXAMPLE, R.layout.item_template_list_example)
    }


    /**
     * Sends an ad event tagged with the template type and template from EventTracker.trackInfo,
     * either of which may be null, plus an optional code such as an error description.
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
        activity: Activity, holder: BaseViewHolder, item: AIEffectClassifyInfoItem, adLayout: FrameLayout,
    ) {
        // redirectUrl serves both as the AdPlacement id and as the source given to reportEvent;
        // null falls back to an empty string.
        val url = item.redirectUrl ?: ""
        // 加载广告
        val adConfig = AdConfig2()
        // The factory builds a NativeAdView only for template id 51 and returns null for any other
        // id.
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
        // The callbacks read holder.layoutPosition when they fire, not when the load started, so
        // they act on wherever the row sits at that moment.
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
                // Shows the ad only if a worker is still stored under the holder's current
                // position. After setNewData or onAdClosed has cleared adLoaders, the lookup gives
                // null and nothing is shown. Old child views are removed first so the ad replaces
                // them.
                adLoaders[holder.layoutPosition.toLong()]?.apply {
                    adLayout.removeAllViews()
                    showWithActivity(activity)
                }
            }

            override fun onAdFailed(error: String?) {
                AdLog.log(StringDecoder.decode("", "") + error + StringDecoder.decode("", "") + url)
                reportEvent(StringDecoder.decode("", ""), url, error)
                // layoutPosition is -1 once the holder is detached, and it may be past the end
                // after the list shrinks; the range check keeps remove inside the list.
                if (holder.layoutPosition in 0..<itemCount) {
                    remove(holder.layoutPosition)
                }
            }

            // Removing the closed ad row shifts every later row up one position, so all
            // position-keyed workers are dropped rather than left under stale keys.
            override fun onAdClosed() {
                if (holder.layoutPosition in 0..<itemCount) {
                    remove(holder.layoutPosition)
                    adLoaders.clear()
                }
            }
        })
        // Storing the worker before load marks this position as handled, so convert will not start
        // another load when the row is rebound.
        adLoaders.put(holder.layoutPosition.toLong(), adWorker)
        adWorker.load()
        adWorker.onCacheShow()
        reportEvent(StringDecoder.decode("", ""), url)
    }

    /** A new list starts the position-keyed exposure record and ad workers afresh. */
    override fun setNewData(data: List<AIEffectClassifyInfoItem>?) {
        reportedPositions.clear()
        adLoaders.clear()
        super.setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        when (item.itemType_2) {
            TYPE_VIDEO_TEMPLATE, TYPE_NORMAL, TYPE_EXAMPLE -> {
                val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                ImageLoader.instance.loadWebpOrRounded(
                    holder.itemView.context,
                    0,
                    item.bgUrlSmall,
                    item.bgUrlSmall,
                    ivCover
                )
                holder.setText(com.mlx.show.R.id.tv_title, item.name)
                holder.setVisible(R.id.tv_vip_tag, item.lockType == 2 || item.lockType == 4)
                // Exposure is sent once per position. For example, when position 5 scrolls away
                // and back, indexOfKey finds 5 and the event is skipped. The key is the position,
                // not the item, so an item that moves onto an already recorded position is not
                // reported.
                if (reportedPositions.indexOfKey(holder.layoutPosition.toLong()) < 0) {
                    EventTracker.trackEvent(
                        StringDecoder.decode("", ""),
                        VideoEffectTrackInfo.fromItem(item)
                    )
                    reportedPositions.put(holder.layoutPosition.toLong(), true)
                }

            }

            TYPE_AD -> {
                // Requires the item view to have been inflated with an Activity context; any other
                // context makes this cast throw.
                val activity = holder.itemView.context as Activity
                val adLayout = holder.getView<FrameLayout>(com.mlx.show.R.id.fl_ad)
                // A load starts only when no worker is stored for this position.
                if (adLoaders.indexOfKey(holder.layoutPosition.toLong()) < 0 || adLoaders[holder.layoutPosition.toLong()] == null) {
                    loadAd(activity, holder, item, adLayout)
                }
            }
        }
    }

}
