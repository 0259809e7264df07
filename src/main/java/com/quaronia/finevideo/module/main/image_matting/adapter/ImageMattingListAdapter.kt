/*
 * Binds a list that mixes template cards with in-list ad rows. Types 1, 5 and 45 share one layout
 * and get a cover, title, use count, button label and a tracking event, while type 2 starts an
 * AdWorker the first time its position binds. Workers live in a map keyed by adapter position: the
 * load callback reads it to decide whether to show, and setNewData and a closed ad clear it. A
 * failed or closed ad removes its own row.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.view.BLTextView
import unnamed.AdConfig2
import unnamed.AdError2 as AdError
import unnamed.AdExtras
import unnamed.AdListener
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.NativeAdView
import unnamed.StringDecoder
import unnamed.EventTracker
/**
 * categoryName feeds templateCategory in tracking and prefixes the template string.
 */
class ImageMattingListAdapter(data: List<VideoItem>, val categoryName: String) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {
    /**
     * Types 1, 5 and 45 map to the same layout, so convert binds them through one branch.
     */
    init {
        addItemType(1, R.layout.item_image_matting)
        addItemType(TYPE_MATTING_CARD, R.layout.item_image_matting)
        addItemType(TYPE_MATTING_GIF, R.layout.item_image_matting)
        addItemType(TYPE_AD, R.layout.item_image_matting_list_ad)
    }

    /**
     * A non-null entry for a position stops convert from loading another ad for it.
     */
    private var adsByPosition = LongSparseArray<AdWorker>()

    /**
     * Template type and template come from EventTracker.currentInfo() and are both null when it
     * returns null.
     */
    private fun trackEvent(eventName: String, resIds: String?, ringAdId: String?) {
        EventTracker.report(
            eventName = eventName,
            template_type = EventTracker.currentInfo()?.templateType,
            template = EventTracker.currentInfo()?.template,
            resIds = resIds,
            ring_ad_id = ringAdId
        )
    }

    /**
     * The item's redirectUrl, or an empty string when it is null, is the placement id; the worker
     * is stored under the holder's position, then loaded, cache-shown and reported.
     */
    private fun loadAd(
        activity: Activity,
        holder: BaseViewHolder,
        item: VideoItem,
        layout: FrameLayout
    ) {
        val pa = item.redirectUrl ?: ""
        val ad = AdConfig2().apply {
            // Only style 51 gets a NativeAdView; any other type gets null.
            setViewFactory { type: Int, context: Context, parent: ViewGroup, extras: AdExtras<*>? ->
                when (type) {
                    // native ad style
                    51 -> {
                        NativeAdView(context, parent)
                    }

                    else -> null
                }
            }
            setContainer(layout)
        }
        val worker = AdWorker(activity, AdPlacement(pa), ad, object : AdListener {
            override fun onAdLoaded() {
                AdLog.log(StringDecoder.decode("", ""))
                // This looks up the holder's current position, so after setNewData or onAdClosed
                // clears the map nothing is shown.
                val aw = adsByPosition[holder.layoutPosition.toLong()]
                if (aw != null) {
                    // The container is emptied first so ad views don't stack in a recycled row.
                    layout.removeAllViews()
                    aw.showWithActivity(activity)
                }
            }

            override fun onAdFailed(message: String?) {
                AdLog.log(StringDecoder.decode("", "") + message + StringDecoder.decode("", "") + pa)
                trackEvent(StringDecoder.decode("", ""), pa, message)

                // The bounds check keeps remove inside the list when the holder no longer has a
                // valid position.
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                }
            }

            override fun onAdClosed() {
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                    // Every worker is dropped, not just this one, so each ad row still in the list
                    // loads afresh on its next bind.
                    adsByPosition.clear()
                }
            }

            override fun onAdError(de: AdError?) {
                // A null error still concatenates, giving the text "null" for its code and
                // message.
                trackEvent(
                    eventName = StringDecoder.decode("", ""),
                    resIds = pa,
                    ringAdId = StringDecoder.decode("", "") + de?.code + StringDecoder.decode("", "") + de?.message
                )
            }
        })
        // The worker is stored before load(), so a callback fired during load still finds it.
        adsByPosition.put(holder.layoutPosition.toLong(), worker)
        worker.load()
        worker.onCacheShow()
        trackEvent(eventName = StringDecoder.decode("", ""), resIds = pa, ringAdId = null)
    }

    /** A new list starts the position-keyed ad workers afresh. */
    override fun setNewData(data: List<VideoItem>?) {
        adsByPosition.clear()
        super.setNewData(data)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            1, TYPE_MATTING_CARD, TYPE_MATTING_GIF -> {
                val iv: ImageView = holder.getView(R.id.iv_cover)
                ImageLoader.instance.loadWebpOrRounded(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    iv
                )
                holder.setText(com.mlx.show.R.id.tv_title, item.name)
                // If visitCountStr is empty and videoType isn't 2, the raw count shows; for
                // example "" and 120 give "120".
                if (TextUtils.isEmpty(item.visitCountStr) && item.videoType != 2) {
                    holder.setText(R.id.tv_use_count, item.visitCount.toString())
                } else {
                    holder.setText(R.id.tv_use_count, item.visitCountStr)
                }
                if (item.videoType == 2) {
                    holder.setVisible(R.id.tv_use_count, false)
                }
                // This fires on every bind, so a card that scrolls back into view reports again;
                // category "Pets" with a null name gives template "Pets-null" but templateName "".
                EventTracker.track(
                    StringDecoder.decode("", ""),
                    VideoEffectTrackInfo(
                        lockType = item.templateLockType,
                        templateType = StringDecoder.decode("", ""),
                        templateCategory = categoryName,
                        templateName = item.name ?: "",
                        template = "$categoryName-${item.name}",
                        templateId = item.id ?: ""
                    )
                )
                // Type 1 gets a different button label from types 5 and 45.
                holder.getView<BLTextView>(R.id.tv_make).text =  if (item.itemType == 1) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            }

            TYPE_AD -> {
                // The item view's context must be an Activity, or the cast throws.
                val act = holder.itemView.context as Activity
                val fl: FrameLayout = holder.getView(com.mlx.show.R.id.fl_ad)
                // indexOfKey < 0 means no entry; the second check also covers a stored null.
                if (adsByPosition.indexOfKey(holder.layoutPosition.toLong()) < 0 ||
                    adsByPosition[holder.layoutPosition.toLong()] == null
                ) {
                    loadAd(act, holder, item, fl)
                }
                holder.getView<TextView>(R.id.tv_make)
            }
        }
    }

    /**
     * These values must match VideoItem.itemType and the addItemType registrations.
     */
    companion object {
        const val TYPE_AD = 2
        const val TYPE_MATTING_CARD = 5
        const val TYPE_MATTING_GIF = 45
    }
}
