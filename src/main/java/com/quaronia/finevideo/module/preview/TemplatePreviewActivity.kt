/*
 * Shows a rendered template result, as a playing video when directLaunch is set and otherwise as a
 * cover image, and gates save, share and set-wallpaper behind VIP status, a free allowance, a
 * rewarded ad or a subscription dialog, chosen by the view model's lockType. initData parses the
 * intent through the view model before anything reads lockType or directLaunch, and may preload
 * the rewarded ad. initListener wires the buttons and the LiveData observers that switch the
 * preview, react to export results and run a free-VIP countdown. A click that must first be
 * unlocked stores its action in pendingAction, which proceedAfterAd runs once the ad closes with a
 * reward. Finished exports open CompletedActivity and close this page.
 */
package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.FreeVipDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AbTestSwitches
import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdFocusedUserRepository
import unnamed.AdListener2
import unnamed.AdLoadingView
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.AppPrefs
import unnamed.DebugConfig
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.PermissionManager
import unnamed.PreferenceStore
import unnamed.ShareHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.EventTracker
import unnamed.BusEvent
import unnamed.RxBus
import unnamed.TipManager
class TemplatePreviewActivity : BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(),
    View.OnClickListener, TemplatePreviewShareDialog.OnShareSelectedListener,
    BuyVipCancelDialog.PayCancelListener {

    /**
     * Built lazily so the dialog exists only once a purchase has failed; this activity is both its
     * context and its PayCancelListener, so onResult receives its outcome.
     */
    private val buyVipCancelDialog by lazy { BuyVipCancelDialog(this, this, StringDecoder.decode("", "")) }
    /**
     * Free-VIP countdown started by the publicPathLd observer; it is cancelled in onDestroy and
     * after a purchase succeeds, so that its callbacks stop writing to the views.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Current rewarded-ad worker; it is replaced each time loadRewardAd runs, including after
     * refreshAdState finds the old one destroyed.
     */
    private var adLoader: AdWorker? = null
    /**
     * Holds the ad lifecycle state, the skip flag and the reward flag; requestRewardAd branches on
     * the state, and tryProceedWithAd checks both flags.
     */
    private val adStateHolder = AdStateHolder()
    /**
     * Set by onShareSelected for every share target except 2008; onResume then opens the completed
     * page when the user returns with the exported file present.
     */
    private var shareResultPending = false
    /**
     * Action deferred until the user has unlocked the feature; only proceedAfterAd runs it, so the
     * subscription path never runs it from this class.
     */
    private var pendingAction: Runnable? = null

    /**
     * Drives the video view from the activity lifecycle, but it is registered only in the
     * directLaunch branch of the privatePathLd observer; the image preview never plays video.
     */
    private val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Resuming restarts playback, and ON_PAUSE below pauses it, so the video never
                    // plays while the page is hidden.
                    binding.cvvVideo.startPlayback()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.cvvVideo.pausePlayback()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Frees the player when the activity is destroyed, so nothing else has to
                    // release it on teardown.
                    binding.cvvVideo.release()
                }

                else -> {
                }
            }
        }
    }

    override fun initData() {
        // Must run first: lockType, directLaunch and configValue read below are filled in from the
        // intent here.
        viewModel.handleIntent(intent)

        viewModel.addExposureNum()
        // Preloads the ad only for lockType 1, the same value for which the save click later calls
        // requestRewardAd, so the ad may already be LOADED when it is needed.
        if (viewModel.lockType == 1) {
            loadRewardAd()
        }
        // The save button label depends on whether the preview is a directly launched video.
        binding.tvSave.text = if (viewModel.directLaunch) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        EventTracker.setTrackConfig(viewModel.configValue, "", EventTracker.trackInfo)
        EventTracker.trackInfo?.let {
            EventTracker.trackVideoEffect(StringDecoder.decode("", ""), it)
        }
        // May open the wheel page at once on the second qualifying visit; the guide dialog below
        // is still scheduled.
        setupEntranceWheel()


        showGuideVipAfterDelay()
    }

    /**
     * Called from onAdClosed; the export continues only if the ad was not skipped and a reward was
     * granted, otherwise the user gets a toast and the ad worker is refreshed for another try.
     */
    private fun tryProceedWithAd() {
        if (!adStateHolder.isSkipped && adStateHolder.rewardGranted) {
            viewModel.onExportClick()
            proceedAfterAd()
        } else {
            // 广告没有完整观看，不可以导出模板
            binding.root.post {
                ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
            }
            refreshAdState()
        }
    }

    /**
     * Marks the view model as processing, so later save and share clicks skip the unlock checks,
     * then runs the stored action.
     */
    private fun proceedAfterAd() {
        viewModel.processing = true
        pendingAction?.run()
    }

    /**
     * 挂载幸运大转盘入口
     * 第二次进入TemplatePreviewActivity时自动打开大转盘
     */
    private fun setupEntranceWheel() {
        if (!AdFocusedUserRepository.isAdFocusedUser()) {
            AdLog.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            return
        }
        if (AccountSession.isVipActive()) {
            AdLog.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            return
        }

        binding.ivEntranceWheel.visibility = View.VISIBLE
        binding.ivEntranceWheel.setOnClickListener {
            AdFocusedUserWheelActivity.start(this, StringDecoder.decode("", ""))
        }
        // -1 is a sentinel written below after the automatic open, so the counter never increments
        // again.
        var previewOpenCount = PreferenceStore.getInt(StringDecoder.decode("", ""), 0)
        if (previewOpenCount == -1) {
            AdLog.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            return
        }
        // The pre-increment value is the one stored, so the first qualifying visit stores 1 and
        // the second stores 2.
        PreferenceStore.putInt(StringDecoder.decode("", ""), ++previewOpenCount)
        AdLog.logStatus(StringDecoder.decode("", ""), StringDecoder.decode("", "") + previewOpenCount)
        if (previewOpenCount != 2) return

        // featureEnabled can be cleared by the publicPathLd observer when the daily free-VIP
        // dialog is shown.
        if (!viewModel.featureEnabled) {
            AdLog.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            return
        }
        // Writes the sentinel before clicking, so the automatic open happens at most once.
        PreferenceStore.putInt(StringDecoder.decode("", ""), -1)
        binding.ivEntranceWheel.performClick()
    }

    /**
     * Only for non-VIP users in variant 1 of the experiment: the bottom action bar is hidden at
     * once and replaced by plain views until a subscription succeeds.
     */
    private fun showGuideVipAfterDelay() {
        if (AccountSession.isVipActive()) return
        if (AbTestSwitches.getEid542Variant() != 1) return

        binding.clBottom.visibility = View.GONE
        binding.viewShadowBottomReplace.visibility = View.VISIBLE
        binding.viewBgBottom.visibility = View.VISIBLE

        // Waits until the activity is resumed, so the dialog is never shown on a stopped page; the
        // delay comes from a setting that differs for directLaunch.
        lifecycleScope.launchWhenResumed {
            val delaySeconds =
                if (viewModel.directLaunch) {
                    PreferenceStore.getDelaySeconds(StringDecoder.decode("", ""))
                } else {
                    PreferenceStore.getDelaySeconds(StringDecoder.decode("", ""))
                }
            // Converts seconds to milliseconds; for example a setting of 3 waits 3000 ms.
            delay(delaySeconds * 1000L)
            VipSubscribePlanDialog.createDialogDefault(
                4,
                EventTracker.trackInfo,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                { res ->
                    if (res.isPurchased) {
                        binding.clBottom.visibility = View.VISIBLE
                        binding.viewShadowBottomReplace.visibility = View.GONE
                        binding.viewBgBottom.visibility = View.GONE
                        // After a purchase, a closable login page may be shown, depending on
                        // AccountSession.
                        if (AccountSession.isPhoneVipBound(true)) {
                            LoginActivity.launchClosable(this@TemplatePreviewActivity)
                        }
                    } else {
                        finish()
                    }
                },
                sourceKey = StringDecoder.decode("", ""),
            ).show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }
    /**
     * Creates a fresh worker and walks adStateHolder through PREPARING, INITIALIZED and LOADING;
     * the listener below then moves the state forward as the ad reports events.
     */
    private fun loadRewardAd() {
        trackTemplateEvent(StringDecoder.decode("", ""))
        adStateHolder.state = AdState.PREPARING
        adLoader = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("", "")),
            AdConfig2(),
            object : AdListener2 {
                override fun onAdLoaded() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.LOADED
                }

                override fun onVideoComplete() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    // A finished video or reward removes both tips by passing true.
                    setAdShowSideTip(true)
                    setAdShowCenterTip(true)
                }

                override fun onRewardFinish() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowSideTip(true)
                    setAdShowCenterTip(true)
                }

                override fun onSkippedVideo() {
                    // Only sets the flag; tryProceedWithAd reads it when the ad closes and refuses
                    // the export.
                    adStateHolder.isSkipped = true
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                }

                override fun onAdClosed() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    // Closing is the point where the export decision is made; tryProceedWithAd
                    // either runs pendingAction or refreshes the ad.
                    adStateHolder.state = AdState.CLOSED
                    setAdShowSideTip(true)
                    setAdShowCenterTip(true)
                    tryProceedWithAd()
                }

                override fun onShowFailed() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    // SHOW_FAILED makes the next requestRewardAd show a reload toast and refresh
                    // the worker.
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                // Records the error code and message, then removes both tips; adStateHolder.state
                // is left as it was.
                override fun onAdError(adError: AdError2?) {
                    trackTemplateEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + adError?.code + StringDecoder.decode("", "") + adError?.message
                    )
                    setAdShowSideTip(true)
                    setAdShowCenterTip(true)
                }

                override fun onAdFailed(errorMsg: String?) {
                    trackTemplateEvent(StringDecoder.decode("", ""), errorMsg)
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", "") + errorMsg)
                    // LOAD_FAILED makes the next requestRewardAd refresh the worker instead of
                    // trying to show it.
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                override fun onShowed() {
                    AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOWED
                    // Called with the default false, which shows the side tip and a center tip
                    // that removes itself after 2500 ms.
                    setAdShowSideTip()
                    setAdShowCenterTip()
                }
            }
        )
        adStateHolder.state = AdState.INITIALIZED
        adLoader?.load()
        // Set after load() returns, so a request made while the ad loads falls to the waiting
        // branch of requestRewardAd.
        adStateHolder.state = AdState.LOADING
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.lavRedpackage.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)

        // Chooses the preview kind once the private output path is known: directLaunch plays the
        // file in the video view with sound and auto-play, otherwise the image loader shows it in
        // the cover view.
        viewModel.privatePathLd.observe(this) {
            if (viewModel.directLaunch) {
                // The same lazy observer instance is added each time; LifecycleRegistry ignores an
                // observer that is already registered.
                lifecycle.addObserver(playerLifecycleObserver)
                binding.cvvVideo.muteMode = false
                binding.cvvVideo.prepareLocal(it)
                binding.cvvVideo.setAutoPlay(true)
                binding.ivCover.isVisible = false
                binding.cvvVideo.isVisible = true
            } else {
                ImageLoader.instance.loadDefaults(this, it, binding.ivCover)
                binding.ivCover.isVisible = true
                binding.cvvVideo.isVisible = false
            }
        }
        // Any render error shows a toast and closes the page.
        viewModel.feErrorLd.observe(this) {
            ToastHelper.showToast(it, AppContext.instance)
            finish()
        }
        // Only a true result is acted on; the export type set by the view model decides what
        // follows.
        viewModel.resultLd.observe(this) {
            if (!it) return@observe
            when (viewModel.exportType) {
                // Saved to the gallery: the page shows a toast and moves to the completed page,
                // which also exports the file.
                FaceMakingExportType.STORE_TO_DCIM -> {
                    ToastHelper.showToast(
                        StringDecoder.decode("", ""),
                        AppContext.instance
                    )
                    openCompletedPage()
                }

                FaceMakingExportType.SHARE -> {
                    // This activity is the share listener, so the selection returns in
                    // onShareSelected.
                    TemplatePreviewShareDialog(this, this).showPopupWindow()
                }

                FaceMakingExportType.SET_WALLPAPER -> {
                    // Asks for the wallpaper permission with the private output file; the result
                    // goes to onSaveResult.
                    PermissionManager.requestWallpaperPermission(
                        viewModel.getPrivateOutputPath(),
                        true,
                        this
                    ) { isSuccess ->
                        onSaveResult(isSuccess)
                    }
                }

                // The wallpaper was already set through the preview page, so this is treated as a
                // success.
                FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                    onSaveResult(true)
                }

                else -> {
                }
            }
        }
        // When the public path is ready, the daily free-VIP offer and its countdown are set up. If
        // the stored offer time is not today, the offer dialog is shown, featureEnabled is cleared
        // and a deadline five minutes (300000 ms) ahead is stored. Then the remaining time is the
        // stored deadline minus the later of a stored time and now.
        viewModel.publicPathLd.observe(this) {
            val freeTime = PreferenceStore.getLong(StringDecoder.decode("", ""))
            if (!DateTimeUtils.isToday(freeTime)) {
                viewModel.featureEnabled = false
                val now = System.currentTimeMillis()
                PreferenceStore.putLong(StringDecoder.decode("", ""), now)
                // 5 * 60 * 1000 ms is five minutes after now.
                PreferenceStore.putLong(StringDecoder.decode("", ""), 5 * 60 * 1000L + now)
                FreeVipDialog(this@TemplatePreviewActivity, StringDecoder.decode("", ""), object : FreeVipDialog.FreeVipListener {
                    override fun onReceive() {
                        launchVipPurchase()
                    }
                }, true).showPopupWindow()
                PreferenceStore.putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
            }
            val currentTime = System.currentTimeMillis()
            // Taking the maximum means a stored time ahead of the clock shortens the remaining
            // time; a stored 0 leaves now.
            val actualTime = max(PreferenceStore.getLong(StringDecoder.decode("", "")), currentTime)
            val freeVipTimer = PreferenceStore.getLong(StringDecoder.decode("", ""))
            val delta = freeVipTimer - actualTime
            // No timer starts when 2000 ms or less remains. Example: deadline now + 300000 and
            // stored time in the past give delta 300000, a timer of about 300 one-second ticks.
            if (actualTime <= 0 || delta <= 2000L) return@observe
            countDownTimer = object : CountDownTimer(delta, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvCountdown.text = DateTimeUtils.formatCountdown(millisUntilFinished / 1000)
                    val currentTime = System.currentTimeMillis()
                    // Each tick stores max(stored, now) + 1000, so the stored time advances at
                    // least one second per tick.
                    val mayBeLastTime = max(PreferenceStore.getLong(StringDecoder.decode("", "")), currentTime)
                    PreferenceStore.putLong(StringDecoder.decode("", ""), mayBeLastTime + 1000L)
                }

                // When the countdown ends, the red packet and the timer text are hidden.
                override fun onFinish() {
                    binding.lavRedpackage.cancelAnimation()
                    binding.lavRedpackage.visibility = View.GONE
                    binding.tvCountdown.visibility = View.GONE
                }
            }
            countDownTimer?.start()
            // The red packet and countdown are shown only when a timer was started above.
            binding.lavRedpackage.playAnimation()
            binding.lavRedpackage.visibility = View.VISIBLE
            binding.tvCountdown.visibility = View.VISIBLE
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
     * A returned extra may set freeUseConsumed. Then a RESULT_OK for a request code repeats the
     * action that was waiting: 1037 comes from the save path and 1038 from the share path, both in
     * onClick; 1003 runs the wallpaper preview action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            viewModel.freeUseConsumed =
                data.getBooleanExtra(StringDecoder.decode("", ""), false)
        }
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            viewModel.onWallpaperPreviewClick()
        } else if (requestCode == 1037 && resultCode == Activity.RESULT_OK) {
            viewModel.onSaveClick()
        } else if (requestCode == 1038 && resultCode == Activity.RESULT_OK) {
            viewModel.onShareClick()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back runs onBack before the use is reported and tracked.
            com.mlx.show.R.id.iv_back -> {
                onBack()
                viewModel.reportTemplateUse(StringDecoder.decode("", ""))
                EventTracker.trackInfo?.let {
                    EventTracker.trackVideoEffect(StringDecoder.decode("", ""), it, null)
                }
            }
            // Tapping the red packet shows the same free-VIP dialog as the daily offer; accepting
            // it starts the purchase.
            R.id.lav_redpackage -> {
                FreeVipDialog(
                    this,
                    StringDecoder.decode("", ""),
                    object : FreeVipDialog.FreeVipListener {
                        override fun onReceive() {
                            launchVipPurchase()
                        }
                    }, true
                ).showPopupWindow()
                EventTracker.trackClick(StringDecoder.decode("", ""))
            }
            binding.tvSave.id -> {
                viewModel.reportTemplateUse(StringDecoder.decode("", ""))
                EventTracker.trackInfo?.let {
                    EventTracker.trackVideoEffect(StringDecoder.decode("", ""), it, null)
                }
                // VIP users, a view model already processing after a rewarded ad, and free
                // material all save directly without unlocking.
                if (AccountSession.isVipActive() || viewModel.processing || viewModel.canUseFreeMaterial()) {
                    viewModel.onSaveClick()
                } else {
                    // The unlock route follows lockType: 0 saves, 2 opens the subscription dialog,
                    // 1 shows the rewarded ad, 4 opens the VIP page with request code 1037. Any
                    // other value does nothing, for example lockType 3.
                    when (viewModel.lockType) {
                        0 -> {
                            viewModel.onSaveClick()
                        }

                        2 -> {
                            // Stored before the dialog opens; only proceedAfterAd runs it, and the
                            // dialog's purchase callback calls onExportClick instead.
                            pendingAction = Runnable { viewModel.onSaveClick() }
                            showSubscribeVipDialog(payWhenCancel = true)
                        }

                        1 -> {
                            // Stored before the ad is requested, so proceedAfterAd can run it
                            // after a rewarded close.
                            pendingAction = Runnable { viewModel.onSaveClick() }
                            requestRewardAd()
                        }

                        4 -> {
                            // The result returns in onActivityResult, where RESULT_OK with 1037
                            // calls onSaveClick.
                            VipActivity.start(
                                this,
                                1037,
                                VipPostcard(
                                    orderSource = StringDecoder.decode("", ""),
                                    trackSource = StringDecoder.decode("", ""),
                                    resultFilePath = viewModel.getPrivateOutputPath(),
                                    isFullVip = true,
                                    isVideoTemplate = true,
                                )
                            )
                            EventTracker.setTrackConfig(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
                        }
                    }
                }
            }

            binding.tvSetWallpaper.id -> {
                // Without VIP or free material, the wallpaper preview page is opened instead of
                // setting the wallpaper; the use is reported in both cases.
                if (AccountSession.isVipActive() || viewModel.canUseFreeMaterial()) {
                    viewModel.onSetWallpaperClick()
                } else {
                    NiceWallpaperPreviewActivity.launch(
                        this,
                        viewModel.getPrivateOutputPath()
                    )
                }
                viewModel.reportTemplateUse(StringDecoder.decode("", ""))
                EventTracker.trackInfo?.let {
                    EventTracker.trackVideoEffect(StringDecoder.decode("", ""), it, null)
                }
            }

            binding.tvShare.id -> {
                viewModel.reportTemplateUse(StringDecoder.decode("", ""))
                EventTracker.trackInfo?.let {
                    EventTracker.trackVideoEffect(StringDecoder.decode("", ""), it, null)
                }
                // Same bypass rule as save: VIP, processing or free material shares at once.
                if (AccountSession.isVipActive() || viewModel.processing || viewModel.canUseFreeMaterial()) {
                    viewModel.onShareClick()
                    return
                }
                if (viewModel.lockType == 4) {
                    // The result returns in onActivityResult, where RESULT_OK with 1038 calls
                    // onShareClick.
                    VipActivity.start(
                        this,
                        1038,
                        VipPostcard(
                            orderSource = StringDecoder.decode("", ""),
                            trackSource = StringDecoder.decode("", ""),
                            resultFilePath = viewModel.getPrivateOutputPath(),
                            outOfTrialMode = viewModel.directLaunch,
                            isFullVip = true,
                            isVideoTemplate = true,
                        )
                    )
                    EventTracker.setTrackConfig(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
                    return
                }
                // Share always uses the forced-pay dialog, whose plan type is 2 whatever lockType
                // is.
                showSubscribeVipDialog(forcePay = true)
                pendingAction = Runnable { viewModel.onShareClick() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer write to views or preferences after destroy.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setPageVisible(false)
        // Playback control applies only when faceMakingInfo is set; a completed video is not
        // paused again.
        if (viewModel.faceMakingInfo == null) return
        if (!binding.cvvVideo.isCompleted) {
            binding.cvvVideo.pausePlayback()
        }
        // Blocks playback while paused; onResume sets it back to true after replaying.
        binding.cvvVideo.canPlay = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.setPageVisible(true)
        if (viewModel.faceMakingInfo != null) {
            // The video restarts from the beginning whenever the page resumes.
            binding.cvvVideo.replay()
            binding.cvvVideo.canPlay = true
        }

        // Returning from a share app opens the completed page only if a share was started, the
        // public file exists and the share was not already marked handled.
        if (shareResultPending && FileUtils.isFileExists(viewModel.getPublicOutputPath()) && !AppPrefs.isShareHandled()) {
            openCompletedPage()
        }
    }

    /**
     * Starts the in-app purchase with the preview's file path. Success leads to
     * showBuyVipSuccessDialog; failure shows the cancel dialog with the view model's duration,
     * unless the page is closing, and reports a failed export. reportPreviewShow runs right after
     * the call, whatever the purchase outcome.
     */
    private fun launchVipPurchase() {
        val builder = FunctionInnerBuy.zC2W()
        builder.Bwr(viewModel.filePath)
        builder.S44(1)
        // If getInnerBuy returns null, no purchase starts, but reportPreviewShow below still runs.
        DebugConfig.getInnerBuy()?.JCC(
            this@TemplatePreviewActivity,
            2,
            builder,
            {
                // 处理购买成功后的逻辑
                showBuyVipSuccessDialog()
            }, { msg ->
                // 处理购买失败后的逻辑
                if (!this.isDestroyed && !this.isFinishing) {
                    buyVipCancelDialog.showWithPrice(viewModel.duration)
                }
                viewModel.reportExport(false, msg.message)
                AdLog.log(
                    Log.ERROR,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + msg.message,
                    null
                )
            })
        viewModel.reportPreviewShow()
    }

    /**
     * Callback from the cancel dialog: an unlock choice starts the purchase again; otherwise
     * nothing happens.
     */
    override fun onResult(isUnlock: Boolean) {
        if (isUnlock) {
            launchVipPurchase()
        }
    }

    /**
     * Shows the rewarded ad if it is ready. Failed loads or shows lead to a toast and a refresh.
     * Any other state shows a waiting toast, and a destroyed worker is reloaded.
     */
    private fun requestRewardAd() {
        adLoader?.onCacheShow()
        when (adStateHolder.state) {
            AdState.LOADED -> {
                // The ad's close callback later calls tryProceedWithAd, which runs pendingAction
                // on success.
                adLoader?.showWithActivity(this)
                AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
            }

            AdState.LOAD_FAILED, AdState.SHOW_FAILED -> {
                ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
                AdLog.logEvent(
                    viewModel.configKey,
                    StringDecoder.decode("", "") + adStateHolder.state + StringDecoder.decode("", "")
                )
                refreshAdState()
            }

            else -> {
                // A worker destroyed while the state stayed in an earlier stage, for example
                // LOADING, is rebuilt from scratch.
                if (adLoader?.isDestroyed == true) {
                    ToastUtils.showShort(getString(R.string.loading_plz_wait))
                    loadRewardAd()
                } else {
                    ToastUtils.showShort(getString(R.string.loading_plz_wait))
                    AdLog.logStatus(
                        viewModel.configKey,
                        StringDecoder.decode("", "") + adStateHolder.state
                    )
                }
            }
        }
    }

    /**
     * Destroys the worker and reloads at once only when it already reports destroyed; otherwise a
     * later requestRewardAd finds it destroyed and reloads there.
     */
    private fun refreshAdState() {
        AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
        adLoader?.postDestroy()
        //当前广告实例已销毁，重新加载
        if (adLoader?.isDestroyed ?: false) {
            loadRewardAd()
            AdLog.logStatus(viewModel.configKey, StringDecoder.decode("", ""))
        }
    }

    //支付成功
    private fun showBuyVipSuccessDialog() {
        // After a purchase, the view model is reset, the free-VIP red packet and countdown are
        // removed, and the timer is cancelled and cleared so its onFinish cannot run.
        AccountSession.requestUserDeRegister()
        viewModel.resetState(true)
        binding.lavRedpackage.cancelAnimation()
        binding.lavRedpackage.visibility = View.GONE
        binding.tvCountdown.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = null
        //删除动态桌面图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager =
                AppContext.instance.getSystemService(StringDecoder.decode("", "")) as? ShortcutManager
            shortcutManager?.removeAllDynamicShortcuts()
        }
        BuyVipSuccessDialog(this, false,
            object : BuyVipSuccessDialog.ConfirmListener {
                override fun onConfirm() {
                    if (AccountSession.isPhoneVipBound(true)) {
                        LoginActivity.launchClosable(this@TemplatePreviewActivity)
                    }
                    // Confirming posts bus event 10002 for other subscribers, after a possible
                    // closable login page.
                    RxBus.getInstance().post(BusEvent(10002))
                }
            }).showPopupWindow()
    }

    /**
     * Shared result handler for the wallpaper paths: success shows a toast, reports the export
     * config and opens the completed page; failure only shows a toast.
     */
    private fun onSaveResult(success: Boolean) {
        if (success) {
            ToastHelper.showToast(
                StringDecoder.decode("", ""),
                AppContext.instance
            )
            EventTracker.reportExportConfig(viewModel.configValue)
            openCompletedPage()
        } else {
            ToastHelper.showToast(
                StringDecoder.decode("", ""),
                AppContext.instance
            )
        }
    }

    /**
     * forcePay makes the plan type 2; otherwise the plan type is lockType. A purchase triggers
     * onExportClick and may show a closable login page.
     */
    private fun showSubscribeVipDialog(
        forcePay: Boolean = false,
        payWhenCancel: Boolean = false,
    ) {
        val bizParams = StringDecoder.decode("", "")
        VipSubscribePlanDialog.createDialogDefault(
            if (forcePay) {
                2
            } else {
                viewModel.lockType
            }, EventTracker.trackInfo,
            bizParams,
            StringDecoder.decode("", ""),
            { res ->
                if (res.isPurchased) {
                    viewModel.onExportClick()
                    if (AccountSession.isPhoneVipBound(true)) {
                        LoginActivity.launchClosable(this@TemplatePreviewActivity)
                    }
                }
            },
            forcePay,
            payWhenCancel,
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun openCompletedPage() {
        // The info JSON and export type are read before exportVideo runs.
        val param  = viewModel.getInfoJson()
        val exportType = viewModel.exportType
        // Only gallery saves and shares export the video here; other types go straight to the
        // completed page.
        when (exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.exportVideo(StringDecoder.decode("", ""))
            }

            FaceMakingExportType.SHARE -> {
                viewModel.exportVideo(StringDecoder.decode("", ""))
            }

            else -> {
            }
        }
        CompletedActivity.launch(
            this, param, viewModel.directLaunch,
            isFreeMaterial = viewModel.canUseFreeMaterial(),
            isFreeUseConsumed = viewModel.freeUseConsumed
        )
        // Finishing after the launch keeps this preview off the back stack.
        finish()
    }

    /**
     * Sends one tracked event with the current template type and template, plus an optional error
     * message for ad failures.
     */
    private fun trackTemplateEvent(
        actionName: String,
        errorMsg: String? = null,
    ) {
        EventTracker.trackEvent(
            actionName,
            EventTracker.trackInfo?.templateType,
            EventTracker.trackInfo?.template,
            StringDecoder.decode("", ""),
            errorMsg,
        )
    }

    override fun onShareSelected(selected: Int) {
        // Clears the handled flag before sharing, so onResume can tell whether this share was
        // handled.
        AppPrefs.setShareHandled(false)
        shareToPlatform(selected, viewModel.getPublicOutputPath())
        // Only choice 2008 leaves shareResultPending false, so returning from that share does not
        // open the completed page.
        shareResultPending = selected != 2008
    }

    /**
     * Sends the public output file to the chosen target. Most codes pick a different ShareHelper
     * call for directLaunch; 2004 always uses the same call. Each target except 2008 is tracked.
     */
    private fun shareToPlatform(selected: Int, path: String) {
        when (selected) {
            2001 -> {
                if (viewModel.directLaunch) {
                    ShareHelper.sendFileToWechatImage(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                } else {
                    ShareHelper.shareFileToWechatImage(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackAction(StringDecoder.decode("", ""))
            }
            2002 -> {
                if (viewModel.directLaunch) {
                    // In directLaunch mode this choice only launches the app; the file path is not
                    // used.
                    ShareHelper.launchWeChat(this@TemplatePreviewActivity)
                } else {
                    ShareHelper.shareFileToWechat(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackAction(StringDecoder.decode("", ""))
            }
            2003 -> {
                if (viewModel.directLaunch) {
                    ShareHelper.sendFileToThirdParty(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                } else {
                    ShareHelper.shareFileToThirdParty(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackAction(StringDecoder.decode("", ""))
            }
            2004 -> {
                ShareHelper.sendFileToText(
                    this@TemplatePreviewActivity,
                    path,
                    getString(R.string.text_share_video)
                )
                viewModel.trackAction(StringDecoder.decode("", ""))
            }
            2005 -> {
                if (viewModel.directLaunch) {
                    ShareHelper.sendFileToQq(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                } else {
                    ShareHelper.shareFileToQq(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                }
                viewModel.trackAction(StringDecoder.decode("", ""))
            }
            2008 -> {
                if (viewModel.directLaunch) {
                    ShareHelper.shareFileWithChooser(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                } else {
                    ShareHelper.shareImage(
                        this@TemplatePreviewActivity,
                        path,
                        getString(R.string.text_share_video)
                    )
                }
            }
        }
    }

    /**
     * Default false adds a loading tip and removes it after 2500 ms; true removes it at once. The
     * work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun setAdShowCenterTip(
        isAdClosed: Boolean = false
    ) {
        lifecycleScope.launch {
            val tag = this@TemplatePreviewActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipManager.removeTip(tag)
                return@launch
            }
            val params = AdLoadingView.createLayoutParams(this@TemplatePreviewActivity)
            // The tip is inflated from the top activity, which can be the ad page while the ad is
            // showing.
            val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
            val content = AdLoadingView.inflateLoadingTip(inflater, StringDecoder.decode("", ""))
            TipManager.addTip(tag, content, params)
            // auto remove
            delay(2500)
            TipManager.removeTip(tag)
        }
    }

    /**
     * Default false shows the side tip with a header; true removes the tip registered under the
     * same tag.
     */
    private fun setAdShowSideTip(
        isAdClosed: Boolean = false
    ) {
        lifecycleScope.launch {
            val tag = this@TemplatePreviewActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipManager.removeTip(tag)
            } else {
                val header = StringDecoder.decode("", "")
                TipManager.showSide(header, tag)
            }
        }
    }

    companion object {
        @JvmField
        val KEY_INFO_JSON = StringDecoder.decode("", "")

        @JvmField
        val KEY_IS_DIRECT_LAUNCH = StringDecoder.decode("", "")

        @JvmField
        val KEY_SOURCE = StringDecoder.decode("", "")

        /**
         * Starts the preview with the template JSON and whether it was launched directly;
         * handleIntent reads these extras in initData.
         */
        fun start(context: Context, infoJson: String, isDirectLaunch: Boolean) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), infoJson)
                putExtra(StringDecoder.decode("", ""), isDirectLaunch)
                setClass(context, TemplatePreviewActivity::class.java)
            }
            context.startActivity(intent)
        }
    }
}
