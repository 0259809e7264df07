/*
 * Shows a centered dialog that outside taps cannot dismiss and whose commit action dismisses it.
 * initViews starts loadAd, which may place an ad in the layout's ad container. The ad listener
 * then shows or hides the spacer and container as the ad loads, shows, closes or fails. The shared
 * adManager is released when the dialog leaves the window.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.dialog.BaseDialog
import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.AppContextProvider
import unnamed.AdLog
import unnamed.StringDecoder
import unnamed.dpIntToPx

class ExitAppDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Stays null when loadAd returns early, so every use goes through a safe call.
     */
    var adManager: AdWorker? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit_app
    }

    override fun initViews(view: View) {
        setCanceledOnTouchOutside(false)
        withCommitListener {
            dismissIfSafe()
        }
        loadAd()
    }

    override fun setupWindow() {
        window!!.run {
            // 设置props
            setBackgroundDrawableResource(android.R.color.transparent)
            setAttributes(attributes.apply {
                // The width is fixed at 298 dp, converted to pixels for this context, and the
                // height follows the content.
                width = dpIntToPx(298, this@ExitAppDialog.context)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                y = getYOffset()
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the ad worker once the window is gone. It does nothing when no ad was
        // requested.
        adManager?.postDestroy()
    }

    private fun loadAd() {
        // A VIP account or the skip check returns before adManager is ever assigned.
        if (AccountSession.isVipActive()) {
            return
        }
        if (AppContextProvider.shouldSkipAd()) {
            // 屏蔽广告
            return
        }
        val adConfig = AdConfig2().apply {
            container = findViewById<ViewGroup>(R.id.fl_ad_container)
            adKey = StringDecoder.decode("", "")
        }
        adManager = AdWorker(
            context,
            AdPlacement(StringDecoder.decode("", "")),
            adConfig,
            object : AdListener2 {
                override fun onAdClosed() {
                    findViewById<View>(R.id.space_above_ad)?.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    // The ad is displayed only after it loads, using the activity that owns this
                    // dialog.
                    adManager?.showWithActivity(ownerActivity)
                }

                override fun onAdShown() {
                    findViewById<View>(R.id.space_above_ad)?.visibility = View.VISIBLE
                }

                override fun onAdFailed(s: String?) {
                    AdLog.logError(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}$s")
                    // On failure the whole ad container is hidden, not just the spacer.
                    findViewById<View>(R.id.fl_ad_container)?.visibility = View.GONE
                }
            })
        adManager?.requestAdIfNeeded()
        adManager?.onCacheShow()
    }

}
