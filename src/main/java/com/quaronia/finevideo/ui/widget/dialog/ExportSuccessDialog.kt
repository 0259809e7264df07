/*
 * Shows a centered dialog after an export that displays one ad, taken either from a native ad
 * object or from an AdInfo record. Each constructor stores the activity and one ad source.
 * onCreate inflates the layout, sizes the window, looks up the views and calls bindAdData, which
 * prefers the native ad and falls back to AdInfo. The native path fills in the views and passes
 * the layout to registerView. The AdInfo path hides the text and icon, loads one picture, handles
 * clicks itself and records exposure and click events.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.AdExtras as NativeAdResponse
import unnamed.PicUrlSelector

class ExportSuccessDialog : AppCompatDialog, View.OnClickListener {

    /**
     * Both constructors set this. bindAdData returns early when it is null, but loadAdImage and
     * the click handler read it with !! or a cast.
     */
    private var mActivity: Activity? = null
    private var closeButton: ImageView? = null

    private var adLayout: RelativeLayout? = null
    private var adCoverView: ImageView? = null
    private var adIconView: ImageView? = null
    private var detailIcon: ImageView? = null
    /**
     * Each constructor sets either this field or mAdInfo, never both.
     */
    private var nativeAdData: NativeAdResponse<*>? = null
    private var titleView: TextView? = null
    private var contentTextView: TextView? = null

    private var mAdInfo: AdInfo? = null

    constructor(activity: Activity, nativeADData: NativeAdResponse<*>) : super(
        activity,
        R.style.Dialog,
    ) {
        mActivity = activity
        nativeADData.let {
            nativeAdData = it
        }
    }

    constructor(activity: Activity, adInfo: AdInfo) : super(activity, R.style.Dialog) {
        mActivity = activity
        adInfo.let {
            mAdInfo = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the layout is inflated with a null parent, its root layout params are dropped,
        // so adjustWindowLayout decides the dialog size.
        val root: View = LayoutInflater.from(getContext()).inflate(R.layout.dialog_export_success, null);
        setContentView(root)
        adjustWindowLayout()
        setCanceledOnTouchOutside(false)
        adLayout = root.findViewById(R.id.rl_ad)
        adCoverView = root.findViewById(R.id.iv_ad_cover)
        adIconView = root.findViewById(R.id.iv_ad_icon)
        closeButton = root.findViewById(com.mlx.show.R.id.iv_close)
        titleView = root.findViewById(R.id.tv_ad_title)
        contentTextView = root.findViewById(R.id.tv_ad_content)
        detailIcon = root.findViewById(R.id.iv_ad_detail)
        closeButton?.setOnClickListener(this)
        // This runs after every findViewById above, because bindAdData reads those view fields.
        bindAdData()
    }

    fun adjustWindowLayout() {
        val window = getWindow()!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.width = DensityUtils.dp(276F)
        lp.height = DensityUtils.dp(320F)
        lp.gravity = Gravity.CENTER
        // With CENTER gravity, a negative y moves the dialog 60 dp above the screen center.
        lp.y = DensityUtils.dp(-60F)
        window.attributes = lp
    }

    fun loadAdImage(imageView: ImageView, adInfo: AdInfo, immediate: Boolean = true) {
        val picUrl = PicUrlSelector.selectPicUrl(
            adInfo.picUrlList,
            adInfo.picUrl
        )
        // If no picture URL is selected, the method returns before loading anything and before
        // recording any exposure.
        if (TextUtils.isEmpty(picUrl)) {
            return
        }
        AdLog.log("*** 当前显示图片是：$picUrl")
        if (immediate) {
            ImageLoader.loadRoundedDrawable(
                mActivity!!, picUrl,
                imageView, DensityUtils.dp(5F),
                0,  R.color.color_9e9e9e
            )
        } else {
            // The deferred load runs 500 ms later. Only the call below passes immediate, and it
            // uses the default of true.
            imageView.postDelayed({
                ImageLoader.loadRoundedDrawable(
                    mActivity!!, picUrl,
                    imageView, DensityUtils.dp(5F),
                    0,  R.color.color_9e9e9e
                )
            }, 500)
        }

        // Both exposure events are recorded at once, even when the image load is deferred.
        EventTracker.trackSlideUse(
            16, adInfo.redirectUrl, adInfo.id
        )
        EventTracker.trackAdExposure("制作完成页", adInfo.adName, adInfo.redirectType, 0, adInfo.redirectUrl, 32, adInfo.id)
    }

    fun bindAdData() {
        val activity = mActivity ?: return
        val ad = nativeAdData
        if (ad != null) {
            titleView?.text = ad.title
            contentTextView?.text = ad.description ?: ""
            adCoverView?.let {
                // Only the first image URL is used. A null or empty list leaves the cover empty.
                val coverUrl = ad.imageUrls?.getOrNull(0)
                if (coverUrl != null) {
                    ImageLoader.loadRoundedDrawable(
                        activity, coverUrl,
                        it, DensityUtils.dp(5F),
                        0,  R.color.color_9e9e9e
                    )
                }
            }
            adIconView?.let {
                ImageLoader.loadRoundedDrawable(
                    activity, ad.iconUrl,
                    it, DensityUtils.dp(5F),
                    0,  R.color.color_9e9e9e
                )
            }
            adLayout?.let {
                // The cast requires rl_ad's parent to be a ViewGroup. registerView receives both
                // the parent and rl_ad.
                ad.registerView(it.parent as ViewGroup, it)
            }
        } else if (mAdInfo != null) {
            titleView?.visibility = View.GONE
            contentTextView?.visibility = View.GONE
            adIconView?.visibility = View.GONE
            adCoverView?.let {
                loadAdImage(it, mAdInfo!!)
            }
            adLayout?.setOnClickListener {
                (mActivity as? BaseActivity)?.showAdInfoFlag(mAdInfo!!, false)
                PicUrlSelector.reportAdShow(mAdInfo?.statAdId)
                dismiss()
                EventTracker.trackSettingChange(16, mAdInfo!!.redirectUrl, mAdInfo!!.id)
                EventTracker.trackAdClick("制作完成页", mAdInfo!!.adName, mAdInfo!!.redirectType, 0, mAdInfo!!.redirectUrl, 32, mAdInfo!!.id)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the close button is registered with this listener, so this is the only case.
            com.mlx.show.R.id.iv_close -> {
                dismiss()
                EventTracker.trackLogin("获得广告试用VIP模板机会弹框", "放弃", "")
            }
        }
    }
}
