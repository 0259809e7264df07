/*
 * Binds a two-column grid of template items in one RecyclerView adapter, mixing cover tiles with
 * inline ad rows. Each bind first derives a row height from the shared column width. The item type
 * then picks one of three paths: a cover tile with tags, counts, one-time exposure tracking and
 * click forwarding; a fixed-image template tile; or an ad container filled by an AdWorker. Workers
 * sit in a map keyed by layout position, so a position that already has a worker is not loaded
 * again. Ad callbacks remove their row when the ad fails or is closed.
 */
package com.quaronia.finevideo.ui.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.NativeAdView
import unnamed.TextViewUtils
import unnamed.dpIntToPx
import unnamed.dpToPx
import unnamed.isNotEmpty

/**
 * The constructor's layout serves the tile types, while both ad types share the ad layout. A
 * templateSource below zero, the default, turns off exposure tracking. faceTemplate picks the
 * exposure event name and flag, and tabIndex is passed through to the cover loader.
 */
class VideoListAdapter(
    layoutResId: Int,
    data: MutableList<VideoItem>?,
    val categoryName: String?,
    val templateSource: Int = -1,
    val faceTemplate: Boolean = false,
    val tabIndex: Int = 0
) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    companion object {
        const val TYPE_VIDEO: Int = 1
        const val TYPE_GIF: Int = 3
        const val TYPE_CAMERA: Int = 5
        const val TYPE_EFFECT: Int = 6
        const val TYPE_AD: Int = 2
        const val TYPE_AD_FEED: Int = 7
        const val TYPE_PLACEHOLDER: Int = 17
        const val TYPE_BANNER: Int = 45
        const val TYPE_TEMPLATE: Int = 100
    }

    /**
     * Recomputed at the start of every convert call and read only within that call, so it holds
     * the height of the row bound most recently.
     */
    var itemHeight = 0
    /**
     * Column width is the screen width minus 48dp of gutters, halved. On a 1080px screen where
     * 48dp is 144px this gives (1080 - 144) / 2 = 468.
     */
    var itemWidth: Int

    var itemClickListener: OnItemClickListener? = null
    /**
     * Layout positions whose exposure events have been sent. Only a key's presence is checked, so
     * each position reports once unless this map is cleared or replaced, even if the item at that
     * position changes.
     */
    var trackedPositions: LongSparseArray<Boolean> = LongSparseArray()

    init {
        addItemType(TYPE_VIDEO, layoutResId)
        addItemType(TYPE_GIF, layoutResId)
        addItemType(TYPE_CAMERA, layoutResId)
        addItemType(TYPE_BANNER, layoutResId)
        addItemType(TYPE_TEMPLATE, layoutResId)
        addItemType(TYPE_AD, R.layout.item_video_list_ad)
        addItemType(TYPE_AD_FEED, R.layout.item_video_list_ad)
        itemWidth =
            (DensityUtils.getScreenWidth() - (dpToPx(48f, Utils.getApp()))) / 2
    }

    /**
     * Clearing the cover's Glide request cancels a load still running for the previous item, so
     * that image cannot land in the view after it is rebound to another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getView<ImageView>(R.id.item_cover)?.let {
            Glide.with(it.context).clear(it)
        }
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        // Ad rows get a 2:3 height plus 24dp, GIFs with a known size keep their own aspect ratio,
        // and all other rows are 2:3. Integer division halves first, so itemWidth 469 gives 234 *
        // 3 = 702. A 400x600 GIF at width 468 gives 600 * 468 / 400 = 702.
        itemHeight = if (item.itemType == TYPE_AD) {
            itemWidth / 2 * 3 + dpIntToPx(24, Utils.getApp())
        } else {
            // Both sizes must be positive, which also keeps gifWidth away from zero before the
            // division.
            if (item.itemType == TYPE_GIF && item.gifWidth > 0 && item.gifHeight > 0) {
                item.gifHeight * itemWidth / item.gifWidth
            } else {
                itemWidth / 2 * 3
            }
        }
        when (item.itemType) {
            TYPE_VIDEO, TYPE_GIF, TYPE_CAMERA, TYPE_BANNER -> {
                val coverImage = helper.getView<ImageView>(R.id.item_cover)
                val useCountView = helper.getView<TextView>(R.id.tv_use_count)
                // The cast requires the cover to sit directly inside a FrameLayout in the tile
                // layout.
                val coverParams = coverImage.layoutParams as FrameLayout.LayoutParams
                coverParams.height = itemHeight
                coverImage.layoutParams = coverParams
                if (item.itemType == TYPE_VIDEO || item.itemType == TYPE_CAMERA) {
                    // The setGone flag is true when the view should show, as the tag branch below
                    // pairs false with an empty tag. So the camera badge appears only for camera
                    // items.
                    helper.setGone(R.id.fl_camera, item.itemType == TYPE_CAMERA)
                }
                helper.setGone(R.id.iv_tag_new, item.latest == 1)
                if (TextUtils.isEmpty(item.tag)) {
                    helper.setGone(R.id.item_tag, false)
                } else {
                    helper.setText(R.id.item_tag, item.tag)
                    helper.setGone(R.id.item_tag, true)
                    val tag = helper.getView<TextView>(R.id.item_tag)
                    // Only a 7-character tagColor is used as a colour. Anything else, including
                    // null, falls back to the VIP or common background, chosen by the tag text.
                    if (TextUtils.isEmpty(item.tagColor) || item.tagColor?.length != 7) {
                        if (item.tag == "VIP") {
                            tag.setBackgroundResource(R.drawable.bg_home_vip_tag_shape)
                        } else {
                            tag.setBackgroundResource(R.drawable.bg_home_common_tag_shape)
                        }
                    } else {
                        tag.setBackgroundResource(R.drawable.bg_home_common_tag_shape)
                        // mutate() gives this view its own drawable state, so tinting it does not
                        // recolour other views that share the same background resource.
                        val drawable =
                            tag.background.mutate() as GradientDrawable
                        drawable.setColor(Color.parseColor(item.tagColor))
                    }
                }
                if (item.tempUseNumStr.isNotEmpty()) {
                    useCountView?.text = item.tempUseNumStr
                    useCountView?.visibility = View.VISIBLE
                } else {
                    useCountView?.visibility = View.GONE
                }
                ImageLoader.loadWebpOrRounded(
                    helper.itemView.context,
                    tabIndex,
                    item.coverUrl,item.coverGifUrl, helper.getView<ImageView>(R.id.item_cover)
                )
                // Only the true case changes anything here: the title colour, the count colour and
                // the count icon.
                if (useWhiteText) {
                    helper.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, R.color.white))
                    helper.setTextColor(R.id.item_viewcount, ContextCompat.getColor(mContext, R.color.white_40))
                    TextViewUtils.setLeftDrawable(
                        mContext,
                        R.mipmap.ic_view_count_black,
                        helper.getView<TextView>(R.id.item_viewcount)
                    )
                }
                helper.setText(R.id.item_title, item.name)
                // Falls back to the raw visitCount number when no formatted string is present.
                if (TextUtils.isEmpty(item.visitCountStr)) {
                    helper.setText(
                        R.id.item_viewcount,
                        item.visitCount.toString()
                    )
                } else {
                    helper.setText(
                        R.id.item_viewcount,
                        item.visitCountStr
                    )
                }
                // Exposure is sent at most once per layout position, and only when a
                // templateSource was given. materialType maps GIF to 4, camera to 6, and video and
                // banner to 1.
                if (trackedPositions.indexOfKey(helper.layoutPosition.toLong()) < 0 && templateSource >= 0) {
                    val materialType = when(item.itemType) {
                        TYPE_GIF -> 4
                        TYPE_CAMERA -> 6
                        else -> 1
                    }
                    EventTracker.trackEffectMaterial(if (faceTemplate) "AI特效素材曝光" else "创作特效素材曝光", VideoEffectTrackInfo.create(item, categoryName ?: "", faceTemplate))
                    EventTracker.trackTemplateShow(
                        item.id,
                        item.name,
                        categoryName,
                        materialType,
                        helper.layoutPosition,item.templateLockType,templateSource
                    )
                    trackedPositions.put(helper.layoutPosition.toLong(), true)
                }
                // Listeners are attached only if a click listener exists at bind time. The
                // callback reads itemClickListener and layoutPosition again when clicked, so it
                // reports the current listener and the row's position at click time. The cover and
                // the whole row share one listener.
                itemClickListener?.let {
                    val listener: View.OnClickListener = View.OnClickListener {
                        itemClickListener?.onItemClick(
                            helper.itemView,
                            helper.layoutPosition
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    coverImage.setOnClickListener(listener)
                    helper.itemView.setOnClickListener(listener)
                }
            }
            // Template tiles always show the same bundled image with 5dp rounded corners and hide
            // the new and tag badges. They send no exposure events.
            TYPE_TEMPLATE -> {
                val coverImage = helper.getView<ImageView>(R.id.item_cover)
                val useCountView = helper.getView<TextView>(R.id.tv_use_count)
                val coverParams = coverImage.layoutParams as FrameLayout.LayoutParams
                coverParams.height = itemHeight
                coverImage.layoutParams = coverParams
                helper.setGone(R.id.iv_tag_new, false)
                helper.setGone(R.id.item_tag, false)
                if (item.tempUseNumStr.isNotEmpty()) {
                    useCountView?.text = item.tempUseNumStr
                    useCountView?.visibility = View.VISIBLE
                } else {
                    useCountView?.visibility = View.GONE
                }
                ImageLoader.loadResourceRoundedOptions(
                    helper.itemView.context,
                    R.mipmap.img_ad_focused_user_wheel_entrance_at_video_show,
                    helper.getView<ImageView>(R.id.item_cover),
                    dpIntToPx(5, helper.itemView.context),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
                helper.setText(R.id.item_title, item.name)
                if (TextUtils.isEmpty(item.visitCountStr)) {
                    helper.setText(
                        R.id.item_viewcount,
                        item.visitCount.toString()
                    )
                } else {
                    helper.setText(
                        R.id.item_viewcount,
                        item.visitCountStr
                    )
                }
                itemClickListener?.let {
                    val listener: View.OnClickListener = View.OnClickListener {
                        itemClickListener?.onItemClick(
                            helper.itemView,
                            helper.layoutPosition
                        )
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    coverImage.setOnClickListener(listener)
                    helper.itemView.setOnClickListener(listener)
                }
            }
            // The row's context must be an Activity, because the ad worker is built and shown with
            // it.
            TYPE_AD -> {
                val  context = helper.itemView.context as Activity
                val container = helper.getView<FrameLayout>(com.mlx.show.R.id.fl_ad)
                val containerParams = container.layoutParams as FrameLayout.LayoutParams
                containerParams.height = itemHeight
                container.layoutParams = containerParams
                // A load starts only when no worker is stored for this position, so rebinding the
                // same ad row does not request a second ad.
                if(0 > adLoaders.indexOfKey(helper.layoutPosition.toLong()) || adLoaders.get(helper.layoutPosition.toLong()) == null){
                    loadAd(context,helper,item,container)
                }
            }
            else -> {

            }
        }
    }

    private var trackingType = 1
    private var trackingPage: String? = "首页"
    private var trackingPosition = 4

    fun setTrackingInfo(type: Int, page: String?, position: Int) {
        trackingType = type
        trackingPage = page
        trackingPosition = position
    }

    // The ad position argument is not part of the reported event; a fixed slot id is sent instead.
    private fun reportAdEvent(eventName: String, adPosition: String, extra: String? = null) {
        EventTracker.reportEvent(
            eventName,
            EventTracker.currentTrackInfo()?.templateType,
            EventTracker.currentTrackInfo()?.template,
            "20001",
            extra
        )
    }

    /**
     * Workers are keyed by the layout position the ad was requested at. convert checks this map to
     * avoid duplicate loads, onAdLoaded reads it back, and onAdClosed and destroyAllAds empty it.
     */
    private var adLoaders: LongSparseArray<AdWorker> = LongSparseArray()

    /**
     * The placement id comes from the item's redirectUrl, or is empty when that is null. For one
     * ad type the view factory builds a NativeAdView, and for every other type it returns null.
     */
    fun loadAd(activity: Activity, helper: BaseViewHolder,item: VideoItem, container: FrameLayout) {
        val adPosition = item.redirectUrl ?: ""
        val config = AdConfig2()
        config.setAdViewFactory { adType, context, parent, layoutId ->
            when(adType) {
                51 -> NativeAdView(context, parent)
                else -> null
            }
        }
        config.setAdContainer(container)

        val adWorker = AdWorker(activity,AdPlacement(adPosition),config,object : AdListener2 {
            override fun onAdLoaded() {
                AdLog.debug("*** onAdLoaded")
                // The worker is looked up again by the row's current position. If nothing is
                // stored there, for example after the map was cleared, the ad is not shown.
                val worker = adLoaders.get(helper.layoutPosition.toLong())
                worker?.let {
                    container.removeAllViews()
                    it.showWithActivity(activity)
                }
            }

            override fun onAdClosed() {
                val pos = helper.layoutPosition
                // layoutPosition is -1 once the holder is detached and can point past the list
                // after removals, so the range check keeps remove from getting a stale index.
                // Clearing every worker after the removal means any ad row bound again will load
                // afresh.
                if (pos in 0 until itemCount) {
                    remove(helper.layoutPosition)
                    adLoaders.clear()
                }
            }

            override fun onAdShowFailed(error: AdError2?) {
                reportAdEvent("广告展示失败", adPosition, "code = ${error?.getCode()}, msg = ${error?.getMessage()}")
            }

            // A failed request drops its row from the list, so the sized ad container does not
            // stay in the grid.
            override fun onAdFailed(msg: String?) {
                AdLog.debug("*** onAdFailed msg = $msg  广告位ID：$adPosition")
                reportAdEvent("广告请求失败", adPosition, msg)
                val pos = helper.layoutPosition
                if (pos in 0 until itemCount) {
                    remove(helper.layoutPosition)
                }
            }

            // Preload requests go to AdPreloader, which acts only for its listed positions.
            override fun onRequestPreload() {
                AdPreloader.preload(activity, adPosition)
            }
        })
        // The worker is stored before load() so that the position lookup in onAdLoaded can find
        // it, however early the callback arrives.
        adLoaders.put(helper.layoutPosition.toLong(),adWorker)
        adWorker.load()
        adWorker.onCacheShow()

        reportAdEvent("广告发起请求", adPosition)
    }

    // Loads the ad once for the listed positions and releases the worker when the request ends.
    object AdPreloader {
        /**
         * Any other position is ignored. The worker has no container and is destroyed as soon as
         * its request succeeds or fails, so nothing is shown from here.
         */
        fun preload(context: Context, adPosition: String) {
            when (adPosition) {
                "20002", "20003", "20004" -> {
                    val worker = AdWorker(context, AdPlacement(adPosition))
                    worker.initListener(object : AdListener2 {
                        override fun onAdFailed(msg: String?) {
                            worker.postDestroy()
                        }

                        override fun onAdLoaded() {
                            worker.postDestroy()
                        }
                    })
                    worker.load()
                }
            }
        }
    }

    /**
     * Destroys every stored non-null worker and empties the map. With an empty map it does
     * nothing.
     */
    fun destroyAllAds() {
        if(adLoaders.size() > 0){
            for (index in 0 until adLoaders.size()) {
                if (adLoaders.valueAt(index) != null) {
                    adLoaders.valueAt(index).postDestroy()
                }
            }
            adLoaders.clear()
        }
    }

    /**
     * Read during each tile bind, so changing it affects only rows bound afterwards.
     */
    var useWhiteText = false

    fun setOnVideoItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. The position is the row's layout
     * position at click time.
     */
    fun interface OnItemClickListener {
        fun onItemClick(itemView: View?, position: Int)
    }
}
