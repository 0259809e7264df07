/*
 * Runs the full-page VIP subscription screen: it requests plans, recent purchase records and user
 * evaluations from VipVM and renders each one as its LiveData arrives. The screen also loops a
 * background video that follows the lifecycle, rotates feature subtitles and replays an animated
 * recent-purchase banner. A purchase goes from the buy button through the agreement check to
 * attemptPurchase, then startPurchase, then the payment callbacks, which open either the success
 * dialog or the cancel dialog. Leaving goes through handleExit, which picks a retention dialog
 * from the postcard flags; one of those dialogs offers a reward ad whose closing finishes the page
 * with RESULT_OK. Nearly every step reads viewModel.postcard, so initObservers must parse it from
 * the intent before initView's steps run.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.PaymentComplianceTipsDialog
import com.quaronia.finevideo.module.user.vip.ui.SimpleSubscribeRuleDialog
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationDividerItemDecoration
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitNewUserGuideBVipDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitVipWithTryTimesDialog
import com.quaronia.finevideo.ui.widget.dialog.NewUserGuideBVideoSaveSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.VipVM
import com.yao.guang.base.services.function.FunctionInnerBuy
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdFocusedUserRepository
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.ClickGuard
import unnamed.RxBus
import unnamed.ExitGuideListener
import unnamed.ExitVipListener
import unnamed.FileHasher
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.PaymentChannel
import unnamed.PurchaseResult
import unnamed.DebugConfig
import unnamed.ServiceUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper
import unnamed.PreferenceStore
import unnamed.dpIntToPx
import unnamed.isNotEmpty

/**
 * 全页开通VIP
 */
class VipActivity :
    BaseVBActivity<ActivityVipBinding, VipVM>(), NewVersionDialog.VersionUpdateListener,
    BuyVipCancelDialog.PayCancelListener {
    /**
     * start opens the page with startActivityForResult, so the caller receives the result codes
     * this page sets on exit, on ad close and on purchase.
     */
    companion object {
        /**
         * Page key used as the tracking page for events, as the ad config's source key, and as the
         * source restored when the cancel dialog is declined.
         */
        @JvmField
        val trackPageKey: String = StringDecoder.decode("", "")
        @JvmField
        val sourceKey: String = StringDecoder.decode("", "")

        /**
         * The postcard travels as an intent extra, and initObservers passes that intent to
         * viewModel.parsePostcard.
         */
        fun start(activity: Activity, requestCode: Int, postcard: VipPostcard) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), postcard)
                setClass(activity, VipActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var subscription: Disposable? = null
    /**
     * Created on the first failed payment and reused after that; this activity is both the host
     * and the PayCancelListener that receives onResult and onBack, and trackSource is read only at
     * that first creation.
     */
    private val buyVipCancelDialog by lazy {
        BuyVipCancelDialog(
            this,
            this,
            viewModel.postcard.trackSource
        )
    }

    /**
     * Reward-ad progress; onWatchAd shows the ad directly only when the state is LOADED, and
     * requests a new one otherwise.
     */
    private val adStateHolder = AdStateHolder()
    /**
     * Kept so onConfirm and onCancel can dismiss the same dialog that showNewVersionDialog opened.
     */
    private var versionDialog: NewVersionDialog? = null
    /**
     * Replaced on every requestRewardAd call; onDestroy calls postDestroy on the latest one.
     */
    private var rewardAdManager: AdWorker? = null
    private val evaluationAdapter by lazy {
        VipSubscribeEvaluationAdapter()
    }

    /**
     * The lazy instance keeps one observer object. viewModel.selectedIndex here holds the video
     * playback position: ON_PAUSE stores currentPosition and ON_RESUME seeks back to it.
     * ON_DESTROY suspends the view and clears the completion listener, so the loop restart set in
     * initBackgroundVideo cannot fire after teardown.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    mDataBinding.vvBg.apply {
                        seekTo(viewModel.selectedIndex)
                        start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    mDataBinding.vvBg.apply {
                        viewModel.selectedIndex = currentPosition
                        pause()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    mDataBinding.vvBg.apply {
                        suspend()
                        setOnCompletionListener(null)
                    }
                }

                else -> {}
            }
        }
    }
    /**
     * One span instance each, reused on every updateAgreementText call when the spans are attached
     * to a fresh builder.
     */
    private val paymentAgreementClickSpan by lazy { PaymentAgreementSpan(this) }
    private val autoRenewalAgreementClickSpan by lazy { AutoRenewalAgreementSpan(this) }
    /**
     * A tap on a plan makes it the selected plan; a null item at that position is ignored.
     */
    private val planListAdapter by lazy {
        FullPageVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                applySelectedPlan(position, item)
            }
        }
    }

    /**
     * ui 动画
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * The current banner animators are held so that a new banner round and onDestroy can cancel
     * them.
     */
    internal var recordFadeAnimator: ObjectAnimator? = null
    internal var recordSlideAnimator: ObjectAnimator? = null

    /**
     * 新用户B计划退出弹窗回调
     */
    private val exitGuideCallbacks = object : ExitGuideListener {
        // Routes through the buy button's click listener so the same fast-click, plan and
        // agreement checks apply.
        override fun onPurchase() {
            mDataBinding.ivPurchaseNow.performClick()
        }

        override fun onExit() {
            // A new-user-guide caller gets RESULT_OK even when no purchase happened; any other
            // caller gets RESULT_CANCELED.
            setResult(if (viewModel.postcard.isNewUserGuide) RESULT_OK else RESULT_CANCELED)
            finish()
        }

        // Restarts the video that handleExit paused, from the position it saved, after switching
        // the tracking source.
        override fun onResume() {
            mDataBinding.vvBg.apply {
                viewModel.updateSource(StringDecoder.decode("", ""))
                seekTo(viewModel.selectedIndex)
                start()
            }
        }

    }

    /**
     * 过试用期退出弹窗回调
     */
    private val exitVipCallbacks = object : ExitVipListener {
        // Any state other than LOADED (preparing, loading, failed, shown or closed) starts a fresh
        // request with isPlayAni set, so that ad shows as soon as it loads; a loaded ad is shown
        // at once.
        override fun onWatchAd() {
            if (adStateHolder.state != AdState.LOADED) {
                requestRewardAd(true)
            } else {
                rewardAdManager?.showWithActivity(this@VipActivity)
            }
        }

        override fun onPurchase() {
            mDataBinding.ivPurchaseNow.performClick()
        }

        override fun onExit() {
            setResult(RESULT_CANCELED)
            finish()
        }

        override fun onResume() {
            mDataBinding.vvBg.apply {
                viewModel.updateSource(StringDecoder.decode("", ""))
                seekTo(viewModel.selectedIndex)
                start()
            }
        }

    }

    /**
     * Cancel-dialog answer: true switches the tracking source and retries through the buy button;
     * false restores the page key as the source.
     */
    override fun onResult(identify: Boolean) {
        if (identify) {
            viewModel.updateSource(StringDecoder.decode("", ""))
            mDataBinding.ivPurchaseNow.performClick()
        } else {
            viewModel.updateSource(trackPageKey)
        }
    }

    internal var purchaseFlag: Boolean = false
    /**
     * Back presses are tracked under the page key and then go through the same exit decision as
     * the close button.
     */
    override fun onBack() {
        EventTracker.trackEvent(trackPageKey, StringDecoder.decode("", ""), viewModel.postcard.trackSource)
        handleExit()
    }

    /**
     * Decision example: postcard isFullVip=false and isNewUserGuide=false exits at once.
     * isFullVip=true and not an ad-focused user opens ExitNewUserGuideBVipDialog. isFullVip=true
     * and an ad-focused user opens ExitVipWithTryTimesDialog with the detainment count. An active
     * VIP always exits at once, whatever the flags.
     */
    private fun handleExit() {
        val isEcpmVip = AdFocusedUserRepository.isAdFocusedUser()
        // 非全页会员且非新用户引导，或已经是VIP时，可直接退出
        if ((!viewModel.postcard.isFullVip && !viewModel.postcard.isNewUserGuide) || AccountSession.isVipActive()) {
            super.onBack()
            return
        }
        // The video is paused and its position saved before a dialog opens, so each dialog's
        // onResume callback can continue from the same frame.
        mDataBinding.vvBg.apply {
            viewModel.selectedIndex = currentPosition
            pause()
        }
        // 公用退出弹窗
        if (viewModel.postcard.isNewUserGuide || (viewModel.postcard.isFullVip && !isEcpmVip)) {
            ExitNewUserGuideBVipDialog(
                this,
                viewModel.postcard.resultFilePath,
                viewModel.postcard.isNewUserGuide,
                exitGuideCallbacks,
                viewModel.postcard.isVideoTemplate
            ).showPopupWindow()
        } else if (viewModel.postcard.isFullVip && isEcpmVip) {
            ExitVipWithTryTimesDialog(
                this,
                viewModel.postcard.resultFilePath,
                viewModel.getDetainmentPopCount(),
                exitVipCallbacks,
            ).showPopupWindow()
            // Preloads the reward ad without showing it, so a later onWatchAd finds it LOADED and
            // shows it immediately.
            requestRewardAd()
        } else {
            super.onBack()
        }

    }

    /**
     *
     * 初始化界面数据
     */
    override fun initView() {
        // The plan list is set up before the plans are requested, so setPlans fills an adapter
        // that is already bound to its RecyclerView.
        initPlanList()
        viewModel.loadPayPlans()
        viewModel.loadRecentRecords()
        viewModel.loadEvaluations()
        startSubtitleRotation()
        initBackgroundVideo()
        setupRightsGallery()
        bindPaymentClicks()
        checkOutOfTrialMode()
        releaseTrialIfNeeded()
    }

    /**
     * 设置轮播字幕间隔
     */
    private fun startSubtitleRotation() {
        // Out-of-trial mode hides the subtitle and starts no timer.
        if (viewModel.postcard.outOfTrialMode) {
            mDataBinding.tvFeatureIntroSubtitle.visibility = View.GONE
            return
        }
        // Any earlier timer is disposed first so repeated calls never stack tickers; the interval
        // ticks at 0 s and then every 3 s on the main thread.
        intervalDisposable?.dispose()
        intervalDisposable =
            io.reactivex.Observable
                .interval(0, 3, java.util.concurrent.TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { rotateFeatureSubtitle(it) }
    }

    /**
     * Disposed in onDestroy so the ticker stops writing to the view after the page is gone.
     */
    private var intervalDisposable: Disposable? = null
    override fun initObservers() {
        // Parsed first because the click handlers and every LiveData callback read
        // viewModel.postcard.
        viewModel.parsePostcard(intent)
        mDataBinding.ivCloseBtn.setOnClickListener { onCloseClick() }
        mDataBinding.ivPurchaseNow.setOnClickListener { onPurchaseClick() }
        mDataBinding.ivAutoRenewalTips.setOnClickListener { onAutoRenewalTipsClick() }
        viewModel.planListLiveData.observe(this) { setPlans(it) }
        viewModel.recentRecordLiveData.observe(this) { onRecentRecordLoaded(it) }
        viewModel.updateConfigLiveData.observe(this) { showNewVersionDialog(it) }
        viewModel.evaluationLiveData.observe(this) { setupEvaluation(it) }
    }

    /**
     * 设置状态栏
     */
    override fun initStatusBar() {
        // Transparent status bar with light icons; keyboardEnable keeps input fields above the
        // soft keyboard.
        ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * 展示新版本弹窗
     */
    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        // The dialog is stored so that onConfirm and onCancel can dismiss it later; this activity
        // is its VersionUpdateListener.
        versionDialog = NewVersionDialog(this, config, StringDecoder.decode("", ""), this).also { it.showPopupWindow() }
    }

    /**
     * Works only in out-of-trial mode. The out-of-trial image is chosen only when both the
     * account's today flag is set and actionType is 8; every other case shows the VIP-only image.
     */
    private fun checkOutOfTrialMode() {
        if (!viewModel.postcard.outOfTrialMode) return
        lifecycleScope.launch {
            val isInTrial = viewModel.postcard.actionType == 8
            val hasEffectAccount = AccountSession.fetchTodayFlag()
            val resId = if (hasEffectAccount && isInTrial) {
                R.mipmap.img_activity_vip_toast_out_of_trial
            } else R.mipmap.img_activity_vip_toast_vip_only
            mDataBinding.ivToastContainer.apply {
                setImageResource(resId)
                visibility = View.VISIBLE
                //1s后作用渐变消失
                ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), 1f, 0f).apply {
                    // The fade starts after a 1000 ms delay and lasts 1000 ms, and the view ends
                    // INVISIBLE so the faded image stops showing.
                    duration = 1000
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.INVISIBLE
                        }
                    })
                    startDelay = 1000
                }.start()
            }
        }
    }

    /**
     * Skipped for the new-user guide and when the view model does not ask for a version check; the
     * result comes back through updateConfigLiveData to showNewVersionDialog.
     */
    private fun releaseTrialIfNeeded() {
        if (viewModel.postcard.isNewUserGuide) return
        if (!viewModel.needCheckVersionInVipPage) return
        viewModel.checkAppUpdate()
    }

    override fun onDismiss() {}

    /**
     * 确认更新：安装已下载的安装包或启动下载服务
     */
    override fun onConfirm() {
        // While a download service is already running, only a toast appears, so a second download
        // never starts.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show(StringDecoder.decode("", ""), this@VipActivity)
            return
        }
        // Without both a download URL and a version name there is nothing to fetch or install, so
        // the dialog just closes.
        if (!viewModel.updateConfig?.downUrl.isNotEmpty() || !viewModel.updateConfig?.versionName.isNotEmpty()) {
            versionDialog?.dismiss()
            return
        }
        // A forced update (forceUpdate == 1) keeps the dialog open after the download starts or
        // the install opens.
        val isForceUpdate = viewModel.updateConfig?.forceUpdate == 1
        val apkFile = File(FileUtils.apkFilePath(viewModel.updateConfig?.versionName!!))
        // The conditions short-circuit in order: an empty expected MD5, a missing file, or a hash
        // that differs after stripping newlines triggers a download. The file is hashed only when
        // an expected MD5 exists and the file is present.
        if (TextUtils.isEmpty(viewModel.updateConfig?.apkMd5) || !apkFile.exists() || viewModel.updateConfig?.apkMd5 != FileHasher.md5(
                apkFile
            )!!.replace("\n", "")
        ) {
            ToastHelper.show(StringDecoder.decode("", ""), this@VipActivity)
            // The service receives the URL, the expected MD5 and the target path, all built from
            // the same versionName as the local check.
            val intent = Intent(this@VipActivity, UpdateApkService::class.java)
            intent.putExtra(StringDecoder.decode("", ""), viewModel.updateConfig?.downUrl)
            intent.putExtra(StringDecoder.decode("", ""), viewModel.updateConfig?.apkMd5)
            intent.putExtra(
                StringDecoder.decode("", ""),
                FileUtils.apkFilePath(viewModel.updateConfig?.versionName!!)
            )
            this@VipActivity.startService(intent)
            if (!isForceUpdate) versionDialog?.dismiss()
        } else {
            // apk文件已下载且可用时，启动安装程序
            FileUtils.installApk(this@VipActivity, apkFile.path)
            if (!isForceUpdate) versionDialog?.dismiss()
        }
    }

    override fun onCancel(isExit: Boolean) {
        // isExit finishes every activity through AppContext; otherwise only the dialog closes.
        if (isExit) AppContext.instance.finishAllActivities() else versionDialog?.dismiss()
    }

    /**
     * Shows the scroll hint at most once per preference flag. Runs after layout (posted from
     * setPlans) because it compares view tops. Example: the selected-plan block sits 40 dp below
     * the rights section; 40 is under 50 dp, so the hint is shown. A gap of 60 dp would only set
     * the flag.
     */
    private fun addScrollHint() {
        val pxNum = PreferenceStore
        // 标志位为true时不再显示
        if (pxNum.getBoolean(StringDecoder.decode("", ""), false)) return
        if (mDataBinding.clSelectedPlanInfo.top - mDataBinding.flRightsAndInterests.top >= dpIntToPx(
                (50), this)
        ) {
            pxNum.putBoolean(StringDecoder.decode("", ""), true)
        } else {
            // The Lottie hint loops until the user scrolls; a fresh view id is needed so
            // ConstraintSet can address it.
            val posFilter = LottieAnimationView(this).apply {
                id = View.generateViewId()
                adjustViewBounds = true
                setAnimation(StringDecoder.decode("", ""))
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            val lp = ConstraintLayout.LayoutParams(
                dpIntToPx(
                    158,
                    this), dpIntToPx(34, this)
            ).apply {
                setMargins(
                    /* left = */ 0,
                    /* top = */ 0,
                    /* right = */ dpIntToPx(12, this@VipActivity),
                    /* bottom = */ dpIntToPx(14, this@VipActivity)
                )
            }
            // The view is added before cloning so that the ConstraintSet includes it. Its bottom
            // is tied to the top of the selected-plan block and its right edge to the parent, with
            // the 12 dp and 14 dp margins set above.
            mDataBinding.clVip.addView(posFilter, lp)
            ConstraintSet().apply {
                clone(mDataBinding.clVip)
                connect(posFilter.id, ConstraintSet.BOTTOM, mDataBinding.clSelectedPlanInfo.id, ConstraintSet.TOP)
                connect(posFilter.id, ConstraintSet.RIGHT, mDataBinding.clVip.id, ConstraintSet.RIGHT)
                applyTo(mDataBinding.clVip)
            }
            // Only a downward scroll (scrollY greater than oldScrollY) dismisses the hint, stops
            // its animation and stores the flag so it never returns.
            mDataBinding.nsView.setOnScrollChangeListener(View.OnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                if (!pxNum.getBoolean(StringDecoder.decode("", ""), false) && scrollY > oldScrollY) {
                    posFilter.visibility = View.GONE
                    posFilter.cancelAnimation()
                    pxNum.putBoolean(StringDecoder.decode("", ""), true)
                }
            })
        }
    }

    private fun initPlanList() {
        mDataBinding.rvSubscribePlan.apply {
            // Plans scroll horizontally; the decoration gets the RecyclerView itself and the
            // activity for sizing.
            addItemDecoration(PlanListItemDecoration(this, this@VipActivity))
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
            planListAdapter.bindToRecyclerView(this)
            adapter = planListAdapter
        }
    }

    /**
     * 请求激励视频广告，isPlayAni为true时加载完成后直接展示
     */
    private fun requestRewardAd(isPlayAni: Boolean = false) {
        // The state moves PREPARING, then INITIALIZED, then LOADING in this call; the listener
        // below sets every later state.
        viewModel.trackAdStatus(StringDecoder.decode("", ""))
        adStateHolder.state = AdState.PREPARING
        rewardAdManager = AdWorker(this,
            AdPlacement(StringDecoder.decode("", "")),
            AdConfig2().apply {
                // The page key is the ad source, so ad events are attributed to this page.
                this.sourceKey = trackPageKey

            },
            object : AdListener2 {
                /**
                 * 广告加载完成
                 */
                override fun onAdLoaded() {
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.LOADED
                    if (isPlayAni) {
                        rewardAdManager?.showWithActivity(this@VipActivity)
                    }
                }

                /**
                 * 广告跳过回调
                 */
                override fun onSkippedVideo() {
                    // A skip only sets the skipped flag and keeps the current state.
                    adStateHolder.isSkipped = true
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                /**
                 * 广告展示失败
                 */
                override fun onShowFailed() {
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                /**
                 * 广告展示回调
                 */
                override fun onShowed() {
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOWED
                }

                /**
                 * 广告播放完成回调
                 */
                override fun onVideoFinished() {
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                }

                /**
                 * 广告加载失败
                 */
                override fun onAdFailed(errorMessage: String?) {
                    viewModel.trackAdStatus(StringDecoder.decode("", ""), errorMessage)
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorMessage)
                    adStateHolder.state = AdState.LOAD_FAILED
                    // The load-failure toast is suppressed on the special channel; tracking and
                    // state still record the failure.
                    if (!ChannelChecker2.isSpecialChannel()) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                }

                /**
                 * 广告关闭后上报，并带结果关闭页面
                 */
                override fun onAdClosed() {
                    // Closing the ad reports the reward click and finishes with RESULT_OK plus a
                    // boolean extra set to true, whether or not the video was skipped.
                    AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.CLOSED
                    viewModel.reportClickAdAwardNum()
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(StringDecoder.decode("", ""), true)
                    })
                    finish()
                }

                /**
                 * 广告错误回调，上报错误码和信息
                 */
                override fun onError(adError: AdError2?) {
                    // code and message are concatenated; a null error yields the text null in both
                    // places.
                    viewModel.trackAdStatus(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + adError?.code + StringDecoder.decode("", "") + adError?.message
                    )
                }
            })
        adStateHolder.state = AdState.INITIALIZED
        rewardAdManager?.load()
        adStateHolder.state = AdState.LOADING
    }

    private fun onCloseClick() {
        // The close button is tracked separately from back, then uses the same exit decision.
        EventTracker.trackEvent(trackPageKey, StringDecoder.decode("", ""), viewModel.postcard.trackSource)
        handleExit()
    }

    /**
     * 处理登录页返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1026 with RESULT_OK is handled. A result carrying the boolean extra
        // set to true goes to navigateToMainIfNewUser. Otherwise the new-user guide moves on to
        // MainActivity, and other callers finish, except on channel 62, where the page stays open.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            if (null != data && data.hasExtra(StringDecoder.decode("", "")) && data.getBooleanExtra(
                    StringDecoder.decode("", ""),
                    false
                )
            ) {
                navigateToMainIfNewUser()
                return
            }
            if (viewModel.postcard.isNewUserGuide) {
                val intent = getIntent()
                // Reuses this page's intent, so its extras, the postcard included, go along to
                // MainActivity.
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                if (!ChannelChecker2.isChannel62) {
                    finish()
                }
            }
        }
    }

    private fun onPurchaseClick() {
        // The fast-click guard runs before tracking, so rapid taps are neither tracked nor
        // purchased; a tap with no selected plan is tracked but does nothing else.
        if (ClickGuard.isFastClick()) return
        viewModel.trackPurchaseClick()
        val selectedPlan = viewModel.selectedPlan ?: return
        if (mDataBinding.cbPaymentAgreement.isChecked) {
            attemptPurchase()
        } else {
            // The compliance dialog gets the special flag only when the plan is in compliance mode
            // and the compliance process is on.
            val isSpecialPlan = selectedPlan.commodityProperty == StringDecoder.decode("", "") && viewModel.paymentComplianceProcess
            PaymentComplianceTipsDialog.show(this, isSpecialPlan) { PaymentAgreementCheckAction() }
        }
    }

    private fun onAutoRenewalTipsClick() {
        EventTracker.trackClick(StringDecoder.decode("", ""))
        // The rule dialog shows the selected plan's agreement; with no plan selected the click is
        // only tracked.
        viewModel.selectedPlan?.let { SimpleSubscribeRuleDialog.show(this, it.agreementDto) }
    }

    private fun onRecentRecordLoaded(data: RecentVipRecordResponse?) {
        // A null or empty record list leaves the banner as it is.
        if (data != null && data.lamps.isNotEmpty()) {
            showRecentRecords(data.lamps)
        }
    }

    /**
     * Builds the agreement text under the checkbox. Compliance mode with the process on gives
     * clause + app name + auto-renew text. Compliance mode with the process off gives the plan's
     * own copy, if any. Other plans give clause + app name. A null plan hides the tips and clears
     * their text but leaves the checkbox text unchanged.
     */
    private fun updateAgreementText(plan: VIPSubscribePlanItem?) {
        if (plan == null) {
            mDataBinding.clAutoRenewalTips.visibility = View.GONE
            mDataBinding.tvAutoRenewalTips.text = ""
            return
        }
        val isComplianceMode = plan.commodityProperty == StringDecoder.decode("", "")
        updateCheckboxDrawable()
        if (isComplianceMode && viewModel.paymentComplianceProcess) {
            mDataBinding.clAutoRenewalTips.visibility = View.VISIBLE
            mDataBinding.tvAutoRenewalTips.text = plan.complianceCopywrite
        } else {
            mDataBinding.clAutoRenewalTips.visibility = View.GONE
        }
        val adClauseStr = StringDecoder.decode("", "")
        // The app name is wrapped with a decoded suffix; this whole string is the clickable
        // agreement link found below.
        val appName = "" + getString(R.string.app_name) + StringDecoder.decode("", "")
        val autoTipsStr = StringDecoder.decode("", "")
        val content = SpannableStringBuilder()
        if (isComplianceMode) {
            if (viewModel.paymentComplianceProcess) {
                content.append(adClauseStr)
                content.append(appName)
                content.append(autoTipsStr)
            } else if (plan.complianceCopywrite.isNotEmpty()) {
                content.append(plan.complianceCopywrite)
            } else {
                // 此分支只计算文案，不追加到内容中
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                plan.deductionMoney?.replace(StringDecoder.decode("", ""), "")
                StringDecoder.decode("", "")
            }
        } else {
            content.append(adClauseStr + appName)
        }

        // indexOf finds the first match only. The app name gets the click span and one color; the
        // text before it gets a second color. A color that fails to parse falls back to the
        // checkbox's current text color.
        if (content.contains(appName)) {
            val pos = content.indexOf(appName)
            content.setSpan(
                paymentAgreementClickSpan,
                pos,
                pos + appName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(
                ForegroundColorSpan(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(mDataBinding.cbPaymentAgreement.currentTextColor)),
                pos,
                pos + appName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(
                ForegroundColorSpan(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(mDataBinding.cbPaymentAgreement.currentTextColor)),
                0,
                content.indexOf(appName),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The auto-renew text becomes clickable only when it was appended, which happens in the
        // compliance-process branch.
        if (content.contains(autoTipsStr)) {
            val start = content.indexOf(autoTipsStr)
            content.setSpan(
                autoRenewalAgreementClickSpan,
                start,
                start + autoTipsStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mDataBinding.cbPaymentAgreement.apply {
            // LinkMovementMethod is what lets the clickable spans receive taps inside the
            // checkbox; the transparent highlight removes the press tint.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = content
        }
    }

    /**
     * Index -1 leaves the adapter's highlight unchanged. The selected plan is stored before the
     * text and price update, and the purchase path reads it later.
     */
    private fun applySelectedPlan(index: Int, item: VIPSubscribePlanItem?) {
        if (index != -1) {
            planListAdapter.setSelectedPosition(index)
        }
        viewModel.selectedPlan = item
        updateAgreementText(item)
        updateSelectedPlanInfo(item)
    }

    private fun updateCheckboxDrawable() {
        // Without auto-renewal the checkbox graphic is removed, and attemptPurchase then skips its
        // agreement check.
        if (viewModel.shouldShowAutoRenewal()) {
            mDataBinding.cbPaymentAgreement.setButtonDrawable(
                R.drawable.selector_vip_subscribe_plan_checkbox_full_page
            )
        } else {
            mDataBinding.cbPaymentAgreement.setButtonDrawable(null)
        }
    }

    /**
     * An empty list clears the adapter and the selection. Otherwise the first plan is selected,
     * and the scroll hint waits for the next layout pass via post.
     */
    private fun setPlans(plans: List<VIPSubscribePlanItem>) {
        if (plans.isEmpty()) {
            planListAdapter.setNewData(emptyList())
            applySelectedPlan(-1, null)
            return
        }
        planListAdapter.setNewData(plans)
        applySelectedPlan(0, plans.first())
        mDataBinding.rvSubscribePlan.post { addScrollHint() }
    }

    private fun showRecentRecords(records: List<RecentVipRecordResponse.LampsBean>) {
        if (records.isEmpty()) {
            mDataBinding.clRecentVipRecord.visibility = View.GONE
            return
        }
        // Posted so the banner has a measured height before the slide animation reads it.
        mDataBinding.clRecentVipRecord.post {
            showRecentVipRecord(records)
        }
    }

    /**
     * Cycles the index through sellingPoints and wraps to 0 after lastIndex. Example with 3
     * points, starting at 0: each tick yields 1, 2, 0, 1 and so on. The first tick fires at once,
     * so the first text shown is the one after the stored index. sellingPoints needs at least one
     * entry for the index to be valid.
     */
    private fun rotateFeatureSubtitle(tick: Long) {
        if (viewModel.popShowCount != viewModel.sellingPoints.lastIndex) {
            viewModel.popShowCount += 1
        } else {
            viewModel.popShowCount = 0
        }
        mDataBinding.tvFeatureIntroSubtitle.text = viewModel.sellingPoints[viewModel.popShowCount]
    }

    private fun onAlipayRowClick(view: View?) {
        // A row tap forwards to its checkbox so the same single-choice handler runs.
        mDataBinding.cbPaymentAlipay.performClick()
    }

    private fun onWechatRowClick(view: View?) {
        mDataBinding.cbPaymentWechat.performClick()
    }

    /**
     * A null plan hides the currency symbol and tag and clears the price and suffix. The tag is
     * shown only when the plan has compliance copy, but it displays showTotalAmountStr; the suffix
     * formats the commodity name into a decoded pattern.
     */
    private fun updateSelectedPlanInfo(plan: VIPSubscribePlanItem?) {
        if (plan == null) {
            mDataBinding.tvSelectedPlanSymbolRmb.visibility = View.INVISIBLE
            mDataBinding.tvSelectedPlanPrice.text = ""
            mDataBinding.tvSelectedPlanSuffix.text = ""
            mDataBinding.tvSelectedPlanTag.visibility = View.GONE
            return
        }
        mDataBinding.tvSelectedPlanSymbolRmb.visibility = View.VISIBLE
        val tag = mDataBinding.tvSelectedPlanTag
        if (plan.complianceCopywrite.isNullOrEmpty()) {
            tag.visibility = View.GONE
        } else {
            tag.visibility = View.VISIBLE
            tag.text = plan.showTotalAmountStr
        }
        mDataBinding.tvSelectedPlanPrice.text = plan.unitPrice.toString()
        mDataBinding.tvSelectedPlanSuffix.text = String.format(StringDecoder.decode("", ""), plan.commodityName)
    }

    private fun setupEvaluation(data: List<VipSubscribeEvaluationItem>) {
        // Divider 1 dp high; a color that fails to parse falls back to transparent. Each call adds
        // a decoration and rebinds the adapter before the new data is set.
        mDataBinding.rvEvaluation.apply {
            addItemDecoration(
                VipSubscribeEvaluationDividerItemDecoration(
                    dpIntToPx(1, context),
                    runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                )
            )
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.VERTICAL, false)
            evaluationAdapter.bindToRecyclerView(this)
            adapter = evaluationAdapter
        }
        evaluationAdapter.setNewData(data)
    }

    private fun setupRightsGallery() {
        mDataBinding.rvRightsAndInterestsGallery.apply {
            // The gallery takes a mutable copy of the adapter's static items and starts its auto
            // scroll right away.
            adapter = VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.getItems().toMutableList())
            addItemDecoration(GalleryItemDecoration(this))
            setAutoScroll(1, 0)
            start()
        }
    }

    private fun bindPaymentClicks() {
        // Each payment method listens on its checkbox and on its whole row; the row forwards to
        // the checkbox.
        mDataBinding.cbPaymentAlipay.setOnClickListener { selectAlipay() }
        mDataBinding.clPaymentAlipay.setOnClickListener { onAlipayRowClick(it) }
        mDataBinding.cbPaymentWechat.setOnClickListener { selectWechat() }
        mDataBinding.clPaymentWechat.setOnClickListener { onWechatRowClick(it) }
    }

    internal fun attemptPurchase() {
        DebugConfig.reportError(10965, StringDecoder.decode("", ""))
        // The agreement is required here only when auto-renewal is shown; onPurchaseClick has
        // already diverted unchecked taps to the compliance dialog.
        if (viewModel.shouldShowAutoRenewal() && !mDataBinding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }
        // On channel 62 a user without a valid VIP state is sent to login first; that result
        // returns through onActivityResult.
        if (ChannelChecker2.isChannel62 && !AccountSession.isVipStateValid()) {
            ToastHelper.showToastRes(R.string.please_login, this@VipActivity)
            LoginActivity.launchClosable(this@VipActivity)
            return
        }
        startPurchase()
        // checkedFlag is set only after a purchase actually starts, not on the early returns
        // above.
        viewModel.checkedFlag = true
    }

    private fun selectAlipay() {
        // Clearing the other box first keeps exactly one payment method checked, matching the pay
        // type sent to the view model.
        mDataBinding.cbPaymentWechat.isChecked = false
        mDataBinding.cbPaymentAlipay.isChecked = true
        viewModel.switchPayType(PaymentChannel.alipay())
    }

    private fun selectWechat() {
        mDataBinding.cbPaymentAlipay.isChecked = false
        mDataBinding.cbPaymentWechat.isChecked = true
        viewModel.switchPayType(PaymentChannel.wechat())
    }

    /**
     * 发起订阅支付
     */
    private fun startPurchase() {
        val plan = viewModel.selectedPlan ?: return
        if (viewModel.payType == PaymentChannel.alipay()) {
            viewModel.recordOrder(
                plan.unitPrice,
                StringDecoder.decode("", ""),
                plan.commodityName,
                plan.commodityId
            )
            val param = FunctionInnerBuy.zC2W().apply {
                Bwr(plan.commodityId)
                S44(1)
            }
            DebugConfig.getInnerBuy()?.JCC(
                this,
                2,
                param,
                { onPurchaseCompleted() },
                { onPurchaseSucceeded(plan, it) }
            )
        } else {
            viewModel.recordOrder(
                plan.unitPrice,
                StringDecoder.decode("", ""),
                plan.commodityName,
                plan.commodityId
            )
            val param = FunctionInnerBuy.zC2W().apply {
                Bwr(plan.commodityId)
                S44(1)
            }
            DebugConfig.getInnerBuy()?.JCC(
                this,
                1,
                param,
                {
                    onPurchaseCompleted()
                },
                {
                    // On the other channel the second lambda goes to onPurchaseFailed.
                    onPurchaseFailed(plan, it)
                }
            )
        }
    }

    private fun onPurchaseFailed(plan: VIPSubscribePlanItem, it: PurchaseResult) {
        //弹窗
        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialog.showWithPrice(plan.unitPrice)
        }
        viewModel.trackOrderResult(false, it.message)
    }

    // 支付宝支付失败回调：弹出挽留弹窗并记录错误日志
    private fun onPurchaseSucceeded(
        plan: VIPSubscribePlanItem,
        it: PurchaseResult
    ) {
        // Same steps as onPurchaseFailed, plus a level-6 log entry carrying the result message.
        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialog.showWithPrice(plan.unitPrice)
        }
        viewModel.trackOrderResult(false, it.message)
        AdLog.log(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + it.message, null)
    }

    private fun onPurchaseCompleted() {
        // Marked before the lifecycle check, so the purchase is recorded even when the page is
        // already finishing.
        AccountSession.markPurchased()
        if (!isDestroyed && !isFinishing) {
            // RESULT_OK is set before the dialog, so the caller sees success however the page
            // later closes.
            setResult(RESULT_OK)
            viewModel.trackOrderResult(true)
            BuyVipSuccessDialog(this@VipActivity, false, object :BuyVipSuccessDialog.ConfirmListener {
                override fun onConfirm() {
                    // On confirm, the phone-bound check decides between login and leaving through
                    // navigateToMainIfNewUser; bus event 10002 is posted in both cases.
                    if (AccountSession.isPhoneVipBound(true)) {
                        LoginActivity.launchClosable(this@VipActivity)
                    } else {
                        navigateToMainIfNewUser()
                    }
                    RxBus.getDefault().post(BusEvent(10002))
                }

            }).showPopupWindow()
            // For the new-user guide, the result file is also shared and a save-success dialog
            // opens beside the purchase dialog.
            if (viewModel.postcard.isNewUserGuide) {
                ViewCaptureHelper.shareImageFile(
                    this@VipActivity,
                    viewModel.postcard.resultFilePath
                )
                NewUserGuideBVideoSaveSuccessDialog(
                    this@VipActivity,
                    viewModel.postcard.resultFilePath
                ).showPopupWindow()
            }
        }
    }

    // 新用户引导时跳转首页，然后关闭当前页
    private fun navigateToMainIfNewUser() {
        // Forwards this page's own intent, postcard included, to MainActivity; every caller
        // finishes this page.
        if (viewModel.postcard.isNewUserGuide) {
            val intent = getIntent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    /**
     * 增加播放逻辑
     */
    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            // When the video cannot be prepared, no lifecycle observer is added and the video view
            // keeps its initial visibility.
            if (!viewModel.prepareVipVideo()) return@launch
            mDataBinding.vvBg.apply {
                lifecycle.addObserver(playerLifecycleObserver)
                // The new-user guide plays its own result file when the path is non-empty and the
                // file exists; otherwise the view model's background video plays.
                val desVideoPath = if (viewModel.postcard.isNewUserGuide && viewModel.postcard.resultFilePath.isNotEmpty() && FileUtils.exists(
                        viewModel.postcard.resultFilePath
                    )
                ) {
                    viewModel.postcard.resultFilePath
                } else {
                    viewModel.getBackgroundVideoPath()
                }
                setVideoPath(desVideoPath)
                start()
                // Restarting on completion makes the video loop; the view becomes visible 500 ms
                // later.
                setOnCompletionListener { start() }
                postDelayed({
                    visibility = View.VISIBLE
                }, 500)
            }
        }
    }

    /**
     * Each round picks a random record; for example, 5 records give an index from 0 to 4, and
     * repeats are possible. The text shows at most the first 4 characters of the user name plus
     * the minutes and a decoded suffix.
     */
    private fun showRecentVipRecord(records: List<RecentVipRecordResponse.LampsBean>) {
        // 取消之前所有动画
        recordFadeAnimator?.cancel()
        recordSlideAnimator?.cancel()
        // 设置ViewGroup可见
        mDataBinding.clRecentVipRecord.visibility = View.VISIBLE
        // 获取VIP记录数据
        val lamp = records[Random().nextInt(records.size)]
        // 设置头像
        ImageLoader.instance.loadWithBorderColor(
            this,
            lamp.userHeadUrl, mDataBinding.ivRecentVipRecordHead, true, false
        )
        // 设置内容文本：用户名前4位 + 时间
        mDataBinding.tvRecentVipRecordContent.text = (lamp.userName.take(4)
                + "" + lamp.timeMinutes
                + StringDecoder.decode("", ""))
        // 设置右侧文本
        mDataBinding.tvRecentVipRecordRight.text = (StringDecoder.decode("", "")
                + lamp.vipPackage)
        // 渐显动画
        recordFadeAnimator = ObjectAnimator.ofFloat(
            mDataBinding.clRecentVipRecord,
            StringDecoder.decode("", ""),
            0f,
            1f
        ).apply {
            duration = 750
        }

        // 位移动画
        val height = mDataBinding.clRecentVipRecord.measuredHeight
        // The slide runs from 0 to the banner's measured height over the same 750 ms as the fade,
        // and both play together.
        recordSlideAnimator = ObjectAnimator.ofFloat(
            mDataBinding.clRecentVipRecord,
            StringDecoder.decode("", ""),
            0f,
            height.toFloat()
        ).apply {
            duration = 750
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // When the slide ends, the next round is scheduled with launchWhenResumed, so
                    // the banner loops indefinitely but waits while the page is not resumed.
                    this@VipActivity.lifecycleScope.launchWhenResumed {
                        showRecentVipRecord(records)
                    }
                }
            })
        }
        AnimatorSet().apply {
            playTogether(recordFadeAnimator, recordSlideAnimator)
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
        subscription?.let {
            if (it.isDisposed) {
                it.dispose()
                subscription = null
            }
        }
        // Stops the subtitle ticker so it no longer posts text updates.
        intervalDisposable?.let {
            if (!it.isDisposed) it.dispose()
            intervalDisposable = null
        }
        recordSlideAnimator?.cancel()
        recordFadeAnimator?.cancel()
        // Releases the latest ad worker, and the final DESTROYED state marks the ad flow as
        // finished.
        rewardAdManager?.postDestroy()
        adStateHolder.state = AdState.DESTROYED
    }

}
