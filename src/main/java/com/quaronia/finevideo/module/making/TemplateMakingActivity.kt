/*
 * Runs the screen shown while a template video is being made. initData starts an ad, hands the
 * launch intent to the view model and sends a tracking event. initListener rotates the tips text
 * every three seconds and observes the view model's LiveData. A play response starts the video
 * view, which then follows this activity's lifecycle, and a cover shows the template image. A
 * message, video path or public path ends the screen, moving on to preview or completed when the
 * making info serializes to a non-empty string. Back opens an exit dialog whose confirm callback
 * calls the view model's job cancel check.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.AppContextProvider
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.isNotEmpty

class TemplateMakingActivity : BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {

    companion object {
        @JvmField
        val extraSourceKey = StringDecoder.decode("", "")
        @JvmField
        val extraTemplateKey = StringDecoder.decode("", "")
        @JvmField
        val extraFlagKey = StringDecoder.decode("", "")

        /**
         * Puts the source and preview flag into the intent, but not the template extra.
         */
        fun start(context: Context, fromSource: String, preview: Boolean) {
            Intent().apply {
                putExtra(extraSourceKey, fromSource)
                putExtra(extraFlagKey, preview)
                setClass(context, TemplateMakingActivity::class.java)
                context.startActivity(this)
            }
        }

        /**
         * Also sets the template extra to true and starts with request code 1030, so the caller
         * gets the result through its own onActivityResult.
         */
        fun startForResult(activity: Activity, fromSource: String, preview: Boolean) {
            Intent().apply {
                putExtra(extraSourceKey, fromSource)
                putExtra(extraFlagKey, preview)
                putExtra(extraTemplateKey, true)
                setClass(activity, TemplateMakingActivity::class.java)
                activity.startActivityForResult(this, 1030)
            }
        }
    }

    /**
     * Kept so onDestroy can dispose the interval; otherwise it would keep firing and writing to
     * the binding after the screen is gone.
     */
    private var tipsTimer: Disposable? = null
    /**
     * Stays null when ads are disabled, because only loadAd assigns it, so every use goes through
     * a safe call.
     */
    private var adController: AdWorker? = null
    /**
     * Built on the first back press and reused after that, so later presses do not create a second
     * dialog.
     */
    private var exitDialog: ExitTemplateMakingDialog? = null

    override fun initData() {
        loadAd()
        viewModel.parseIntent(intent)
        EventTracker.getTrackInfo()?.let {
            EventTracker.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    override fun initListener() {
        // rotate the making tips every 3 seconds
        tipsTimer = Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Needs at least one hint, because the tip is read at index mode after each tick;
                // with three hints mode goes 0, 1, 2, then wraps back to 0.
                if (viewModel.mode < viewModel.hints.size - 1) {
                    viewModel.mode++
                } else {
                    viewModel.mode = 0
                }
                binding.tvMakingTips2.text = viewModel.hints[viewModel.mode]
            }
        binding.ivBack.setOnClickListener {
            onBack()
        }
        // Re-adding the same lazy observer on a later emission does not register it twice. The
        // video id must already be set in faceMakingInfo, since the !! throws on null.
        viewModel.playResponse.observe(this, {
            binding.videoView.visibility = View.VISIBLE
            //让视频跟随activity的生命周期 this:LifecycleOwner
            lifecycle.addObserver(playerLifecycleObserver)
            val userBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            // PlayAuth模式 视频ID
            userBuilder.setVid(viewModel.faceMakingInfo?.videoId!!)
            // PlayAuth模式 播放凭证
            userBuilder.setPlayAuth(it.playAuth)
            binding.videoView.setAutoPlay(true)
            // PlayAuth模式设置播放源。 阿里云视频点播服务中获取播放凭证
            binding.videoView.prepareWithAuth(userBuilder.build())
        })
        viewModel.cover.observe(this, {
            binding.ivTemplate.visibility = View.VISIBLE
            ImageLoader.instance.loadWebpOrRounded(
                this,
                0,
                it,
                it,
                binding.ivTemplate
            )
        })
        // Any message shows a toast and closes the screen.
        viewModel.message.observe(this, {
            ToastHelper.show(it, AppContext.instance)
            finish()
        })
        // The emitted path itself is not read; only the serialized making info goes on to the
        // preview screen.
        viewModel.videoPath.observe(this@TemplateMakingActivity, {
            val transmitJson = viewModel.serializeFaceMakingInfo()
            if (transmitJson.isNotEmpty()) {
                viewModel.trackEvent(StringDecoder.decode("", ""))
                TemplatePreviewActivity.start(this@TemplateMakingActivity, transmitJson, viewModel.isPreview)
                finish()
            } else {
                StringDecoder.decode("", "").let { error ->
                    viewModel.reportEvent(StringDecoder.decode("", ""), error)
                    ToastHelper.show(error, AppContext.instance)
                }
                finish()
            }
        })
        // Same flow as videoPath, but a non-empty result opens the completed screen instead of the
        // preview.
        viewModel.publicPath.observe(this) {
            val transmitJson = viewModel.serializeFaceMakingInfo()
            if (transmitJson.isNotEmpty()) {
                viewModel.trackEvent(StringDecoder.decode("", ""))
                CompletedActivity.launch(this@TemplateMakingActivity, transmitJson, viewModel.isPreview)
                finish()
            } else {
                StringDecoder.decode("", "").let { error ->
                    viewModel.reportEvent(StringDecoder.decode("", ""), error)
                    ToastHelper.show(error, AppContext.instance)
                }
                finish()
            }
        }
    }

    /**
     * Lazy, so the player binding is touched only when a lifecycle event arrives; ON_DESTROY
     * releases the player together with the activity.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> binding.videoView.play()
                Lifecycle.Event.ON_PAUSE -> binding.videoView.pause()
                Lifecycle.Event.ON_DESTROY -> binding.videoView.release()
                else -> {
                }
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Frees the ad and stops the tips timer after the base class has run its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        adController?.postDestroy()
        tipsTimer?.dispose()
    }

    fun loadAd() {
        // Returning here skips the whole ad setup, so the container is never filled.
        if (AppContextProvider.isAdDisabled()) return
        val config = AdConfig2().apply {
            setAdContainer(binding.flAdContainer)
        }
        adController = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("", "")),
            config,
            object : AdListener2 {
                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                // Kotlin string concatenation turns a null error code or message into the text
                // "null", so the event is still sent.
                override fun onAdShowFailed(error: AdError2?) {
                    viewModel.trackEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                error?.code + StringDecoder.decode("", "") +
                                error?.msg
                    )
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdFailed(desc: String?) {
                    viewModel.trackEvent(
                        StringDecoder.decode("", ""),
                        desc
                    )
                    binding.flAdContainer.visibility = View.GONE
                }

                // Clears any earlier content from the container, makes it visible and shows the ad
                // in this activity.
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    adController?.showWithActivity(this@TemplateMakingActivity)
                }
            }
        )
        // Starts the load, then calls onCacheShow; the listener above handles whichever outcome
        // follows.
        adController?.load()
        adController?.onCacheShow()
    }

    /**
     * The dialog captures isPreview as it is at the first back press, because it is never rebuilt.
     */
    override fun onBack() {
        if (exitDialog == null) {
            exitDialog = ExitTemplateMakingDialog(this, viewModel.isPreview) {
                viewModel.checkCancelTCVideoFaceFusionJob()
            }
        }
        exitDialog?.showPopupWindow()
        EventTracker.getTrackInfo()?.let {
            EventTracker.trackEvent(StringDecoder.decode("", ""), it, null)
        }
    }

    /**
     * Maps each view resource id to the view found for it, so repeat lookups skip findViewById.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Looks in the cache first and falls back to findViewById on a miss. Only non-null results are
     * stored, so an id with no view is searched again on every call.
     */
    override fun getCachedView(viewResId: Int): View? {
        var resView = viewCache[viewResId]
        if (resView == null) {
            resView = findViewById<View>(viewResId)
            if (resView != null) viewCache[viewResId] = resView
        }
        return resView
    }

    /**
     * Drops every cached view, so the next getCachedView calls look the views up again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }
}
