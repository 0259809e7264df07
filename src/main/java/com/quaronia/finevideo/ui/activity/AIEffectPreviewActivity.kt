package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIEffectNavigator
import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoadingView
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.AppDispatchers
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.Permissions
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.TipManager
import unnamed.ToastHelper
import unnamed.dpIntToPx
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AIEffectPreviewActivity :
    BaseVBActivity<ActivityAiEffectPreviewBinding, AIEffectPreviewVM>() {
    companion object {

        @JvmField
        val tag: String = StringDecoder.decode("", "")

        fun launch(context: Context, actionType: Int, lockType: Int = 0) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), actionType)
                putExtra(StringDecoder.decode("", ""), lockType)
                setClass(context, AIEffectPreviewActivity::class.java)
            }
            context.startActivity(intent)
        }

        fun launchWithList(
            context: Context,
            list: List<AIEffectClassifyInfoItem>,
            specifyUrl: String,
            lockType: Int = 0
        ) {
            val intent = Intent().apply {
                putParcelableArrayListExtra(
                    StringDecoder.decode("", ""),
                    ArrayList(list.toList())
                )
                putExtra(StringDecoder.decode("", ""), specifyUrl)
                putExtra(
                    StringDecoder.decode("", ""),
                    lockType
                )
                setClass(context, AIEffectPreviewActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    private var adManager: AdWorker? = null

    private var vipTryoutStarted = false
    private var adState: AdStateHolder = AdStateHolder()

    override fun initData() {
        viewModel.handleIntent(intent)

        viewModel.updateTrackInfo()

        binding.tbTitle.tvToolbarTitle.text = viewModel.actionTypeName

        setPreviewView()

        setupBottomAdButton()

        EventTracker.track(
            if (viewModel.isClassifyMode()) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromTrackInfo(viewModel.trackInfo),
            null
        )
    }

    override fun initListener() {
        binding.flBottomBtn
            .setOnClickListener {
                trackEntry()

                lifecycleScope.launch {
                    if (!checkPermission()) {
                        return@launch
                    }
                    handleVipAction()
                }
            }

        binding.tbTitle.tbToolbar.setNavigationOnClickListener {
            finish()
            EventTracker.track(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo.fromTrackInfo(viewModel.trackInfo),
                null
            )
        }
    }

    private fun setPreviewView() {
        when {
            viewModel.isClassifyMode() -> {
                var tempItem =
                    viewModel.classifyItems!!.firstOrNull { it.classifyUrl == viewModel.specifyClassifyUrl }
                tempItem?.bgUrlSmall?.takeIf { it.isNotEmpty() }?.let {
                    ImageLoader
                        .loadWebpOrRadius(this, it, binding.ivImagePreview, 10)
                }
                binding.tbTitle.tvToolbarTitle.text = tempItem?.name ?: viewModel.actionTypeName
            }

            else -> {
                if (viewModel.actionType2 == 5) {
                    lifecycleScope.launch {
                        val basePath = FileUtils.getStorageDir() + File.separator
                        val videoPath =
                            "${basePath}${StringDecoder.decode("", "")}"
                        var videoReady = File(videoPath).exists()
                        if (!videoReady) {
                            // Copy the bundled preview video out of the assets first
                            videoReady = withContext(AppDispatchers.io) {
                                ResourceUtils.copyFileFromAssets(
                                    StringDecoder.decode("", ""),
                                    FileUtils.getStorageDir()
                                )
                            }
                        }
                        if (videoReady) {
                            withContext(AppDispatchers.main) {
                                binding.viewPlayer.apply {
                                    visibility = View.VISIBLE
                                    setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                                    prepareUrl(videoPath)
                                    setAutoPlay(true)
                                    lifecycle.addObserver(lifecycleObserver)
                                }
                            }
                        }
                    }
                }
                val id = when (viewModel.actionType2) {
                    1 -> R.drawable.img_volcengine_cartoon_preview
                    2 -> R.drawable.img_volcengine_face_pretty_preview
                    3 -> R.drawable.img_volcengine_all_age_generation_preview
                    4 -> R.drawable.img_volcengine_convert_photo_preview
                    6 -> R.drawable.img_swap_gender_preview
                    7 -> R.drawable.img_volcengine_hair_style_preview
                    9 -> R.drawable.img_style_trans_preview
                    else -> 0
                }
                if (id != 0) {
                    binding.ivImagePreview.setImageResource(id)
                }
            }
        }
    }

    private fun trackEntry() {
        EventTracker.track(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromTrackInfo(viewModel.trackInfo),
            null
        )
    }

    private suspend fun checkPermission(): Boolean {
        return suspendCoroutine { continuation ->
            val permissions = Permissions.of(StringDecoder.decode("", ""))
            val permissionHint = StringDecoder.decode("", "")

            PermissionHelper.requestPermissions(
                this,
                permissions,
                permissionHint,
                { continuation.resume(true) },
                { continuation.resume(false) },
                true
            )
        }
    }

    // Keeps the preview player in step with the activity lifecycle
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> binding.viewPlayer.play()
            Lifecycle.Event.ON_PAUSE -> binding.viewPlayer.pause()
            Lifecycle.Event.ON_DESTROY -> binding.viewPlayer.release()
            else -> {}
        }
    }

    private fun setupBottomAdButton() {
        if (!viewModel.isClassifyMode()) return

        if (viewModel.lockType == 1) {
            if (AccountSession.isVipActive()) {
                trackEvent(StringDecoder.decode("", ""))
                return
            }

            with(binding.tvBottomBtn) {
                text = StringDecoder.decode("", "")
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.drawable.drawable_ic_ai_effect_preview_bottom_btn_ad),
                    null, null, null
                )
                compoundDrawablePadding = 6.dpIntToPx(context)
            }
            loadAd()
        }
    }

    private fun loadAd() {
        trackEvent(StringDecoder.decode("", ""))
        adState.state = AdState.PREPARING
        adManager = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("", "")),
            AdConfig2(),
            object : AdListener2 {

                override fun onShowFailed() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                }

                override fun onAdShown() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.SHOWED

                    showAdSideTipView()
                    showAdCenterTipView()
                }

                override fun onVideoFinished() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED

                    showAdSideTipView(isAdClosed = true)
                    showAdCenterTipView(isAdClosed = true)
                }

                override fun onAdClosed() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.CLOSED
                    showAdSideTipView(isAdClosed = true)
                    showAdCenterTipView(isAdClosed = true)

                    onTryoutRequested()
                }

                override fun onAdFailed(s: String?) {
                    trackEvent(StringDecoder.decode("", ""), s)
                    AdLog.log(
                        viewModel.logTag,
                        StringDecoder.decode("", "") + s
                    )
                    adState.state = AdState.LOAD_FAILED
                }

                override fun onAdLoaded() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.LOADED
                }

                override fun onSkippedVideo() {
                    adState.isSkipped = true
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                }

                override fun onAdError(dk: AdError2?) {
                    trackEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${dk?.code}" +
                                "${StringDecoder.decode("", "")}${dk?.message}"
                    )
                    showAdSideTipView(isAdClosed = true)
                    showAdCenterTipView(isAdClosed = true)
                }

                override fun onRewardEarned() {
                    AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    showAdSideTipView(isAdClosed = true)
                    showAdCenterTipView(isAdClosed = true)
                }
            })
        adState.state = AdState.INITIALIZED
        adManager?.load()
        adState.state = AdState.LOADING
    }

    private fun retryAdLoad() {
        AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
        adManager?.postDestroy()
        if (adManager?.isDestroyed() == true) {
            loadAd()
            AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
        }
    }

    private fun startTryout() {
        vipTryoutStarted = true

        ToastHelper.showToast(
            R.string.toast_start_tryout_vip_template,
            this
        )

        SelectMaterialActivity.start(this, viewModel.actionType2)
    }

    private fun onAdClick() {
        adManager?.onCacheShow()

        when {
            adState.state == AdState.LOADED -> {
                adManager?.showWithActivity(this)
                AdLog.log(viewModel.logTag, StringDecoder.decode("", ""))
            }

            adState.state == AdState.LOAD_FAILED || adState.state == AdState.SHOW_FAILED -> {
                ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
                AdLog.logError(viewModel.logTag, StringDecoder.decode("", "") + adState.state + StringDecoder.decode("", ""))
                retryAdLoad()
            }

            adState.state == AdState.CLOSED -> {
                adManager?.showWithActivity(this)
            }

            adManager?.isDestroyed() == true -> {
                ToastUtils.showShort(getString(R.string.loading_plz_wait))
                loadAd()
            }

            else -> {
                ToastUtils.showShort(getString(R.string.loading_plz_wait))
                AdLog.log(viewModel.logTag, StringDecoder.decode("", "") + adState.state)
            }
        }
    }

    private fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.createDialogDefault(
            viewModel.lockType,
            EventTracker.currentTrackInfo(),
            viewModel.actionTypeName + StringDecoder.decode("", ""),
            viewModel.actionTypeName,
            { plan ->
                if (plan.isPurchased) {
                    if (AccountSession.isPhoneVipBound(true)) {
                        LoginActivity.launchClosable(this)
                    }
                } else if (plan.isDismissed) {
                    vipTryoutStarted = true
                    startTryout()
                }
            },
            productType = viewModel.actionType2
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun trackEvent(event: String, attrs: String? = null) {
        EventTracker.trackDetail(event, viewModel.actionTypeName, null, StringDecoder.decode("", ""), attrs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val selectImageReturnCode: Int = 1028

        if (requestCode == selectImageReturnCode && resultCode == Activity.RESULT_OK &&
            data != null && data.hasExtra(StringDecoder.decode("", ""))
        ) {
            val localFile =
                data.getSerializableExtra(StringDecoder.decode("", ""))
            applyLocalFile(localFile as LocalFile)
        }
    }

    private fun applyLocalFile(localFile: LocalFile) {
        if (viewModel.actionType2 == 7) {
            AIEffectNavigator.launchHairStyleEdit(
                this,
                localFile,
                viewModel.trackInfo,
                "",
                ""
            )
        } else {
            AIEffectNavigator.launchEditActivity(
                this,
                viewModel.actionType2,
                localFile,
                viewModel.trackInfo,
                viewModel.classifyItems,
                viewModel.specifyClassifyUrl
            )
        }
    }

    private fun showNotWatchedToast() {
        ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    private fun onTryoutRequested() {
        if (adState.rewardGranted && !adState.isSkipped) {
            startTryout()
        } else {
            binding.root.post { showNotWatchedToast() }
            retryAdLoad()
        }
    }

    private fun handleVipAction() {
        if (AccountSession.isVipActive() ||
                vipTryoutStarted
                || !viewModel.isClassifyMode()
        ) {
            startTryout()
            return
        }

        // The lock type decides how the effect gets unlocked
        when (viewModel.lockType) {
            0 -> startTryout()

            1 -> {
                if (adState.rewardGranted && !adState.isSkipped) {
                    startTryout()
                } else {
                    onAdClick()
                }
            }

            2 -> showSubscribeVipDialog()

            4 -> {
                VipActivity.start(
                    this,
                    1009,
                    VipPostcard(
                        viewModel.actionType2,
                        viewModel.actionTypeName,
                        viewModel.actionTypeName,
                        isFullVip = true
                    )
                )

            }

        }
    }


    private  fun showAdCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tagName =
                "${this@AIEffectPreviewActivity::class.java.simpleName}${StringDecoder.decode("", "")}"
            if (isAdClosed) {
                TipManager.removeTip(tagName)
            } else {
                val layoutParams = AdLoadingView.createLayoutParams(this@AIEffectPreviewActivity)
                val tipView =
                    AdLoadingView.inflateLoadingTip(LayoutInflater.from(ActivityUtils.getTopActivity()))
                TipManager.addTip(tagName, tipView, layoutParams)
                delay(2500)
                TipManager.removeTip(tagName)
            }

        }
    }

    private  fun showAdSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val simpleName =
                "${this@AIEffectPreviewActivity::class.java.simpleName}${StringDecoder.decode("", "")}"
            if (isAdClosed) {
                TipManager.removeTip(simpleName)
            } else {
                TipManager.showTextTip(StringDecoder.decode("", ""), simpleName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.postDestroy()
    }



}
