/*
 * Shows a bottom sheet where the user picks a VIP plan and a payment channel, accepts the
 * agreement and buys. When flowType is 2, the user can instead watch a rewarded ad to continue for
 * free. createDialogDefault packs the arguments, and initView reads them back, binds the view,
 * obtains the ViewModel and wires the listeners before calling loadPlans. Plans come back through
 * plansLiveData to showPlans and selectPlan, which rebuild the button and agreement texts.
 * Purchase results come back through subscribingLiveData. The shared dismissState records whether
 * the sheet closed after a purchase or after the ad path, and the dismiss listener hands it to
 * onDismissCallback; adState tracks the rewarded ad's lifecycle across its callbacks and the
 * free-make click handler.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogVipSubscribePlanBinding
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import kotlinx.coroutines.launch
import unnamed.AdContainer
import unnamed.AdError2
import unnamed.AdLoadCallback
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.ChannelChecker2
import unnamed.ClickGuard
import unnamed.DebugConfig
import unnamed.DismissResult
import unnamed.EventTracker
import unnamed.PreferenceStore.FeatureConfig
import unnamed.PaymentChannel
import unnamed.DensityUtils
import unnamed.StringHelper
import unnamed.StringDecryptor
import unnamed.ToastHelper
import unnamed.AccountSession

/**
 * VIP套餐订阅弹窗，底部弹窗
 */
class VipSubscribePlanDialog(
    private val layoutResId: Int = R.layout.dialog_vip_subscribe_plan
) : BaseBottomSheetFragment() {

    companion object {
        /**
         * Used as the tracking page name and as both the track and order source when opening
         * VipActivity.
         */
        @JvmField
        val TAG: String = StringDecryptor.decrypt("", "")

        /**
         * Builds the dialog. Values that must be read back in initView travel in the arguments
         * Bundle. The dismiss callback and the two trial flags are set straight on the instance
         * instead.
         */
        fun createDialogDefault(
            flowType: Int,
            trackInfo: VideoEffectTrackInfo?,
            pageId: String = "",
            fromPage: String = "",
            onDismissCallback: ((DismissResult) -> Unit)? = null,
            adTrial: Boolean = false,
            trialOffer: Boolean = false,
            productType: Int = -1,
            joinButtonText: String? = null,
            freeMakeText: String? = null,
            sourceKey: String? = null,
        ): VipSubscribePlanDialog {
            return VipSubscribePlanDialog().apply {
                // These three are fields rather than Bundle entries, so initView never reads them
                // from arguments; they exist only on this instance.
                this.onDismissCallback = onDismissCallback
                this.adTrial = adTrial
                this.trialOffer = trialOffer
                // Each key here must match the key initView reads for the same value; productType
                // defaults to -1 on both sides.
                val args = Bundle().apply {
                    putInt(StringDecryptor.decrypt("", ""), flowType)
                    putSerializable(StringDecryptor.decrypt("", ""), trackInfo)
                    putString(StringDecryptor.decrypt("", ""), pageId)
                    putString(StringDecryptor.decrypt("", ""), fromPage)
                    putString(StringDecryptor.decrypt("", ""), joinButtonText)
                    putString(StringDecryptor.decrypt("", ""), freeMakeText)
                    putString(StringDecryptor.decrypt("", ""), sourceKey)
                    putInt(StringDecryptor.decrypt("", ""), productType)
                }
                arguments = args
            }
        }
    }

    // ========== 参数状态 ==========
    private var flowType = 0
    /**
     * Null when no track info was passed or the stored value is not a VideoEffectTrackInfo;
     * page-show tracking is then skipped.
     */
    private var trackInfo: VideoEffectTrackInfo? = null
    private var pageId: String = ""
    private var fromPage: String = ""
    /**
     * A value of 7, together with a feature flag, selects an alternate join-button text in
     * updateBottomTexts.
     */
    private var productType: Int = -1
    /**
     * A non-empty value overrides every computed join-button text, but only outside subscribing
     * mode.
     */
    private var joinButtonText: String? = null
    /**
     * A non-empty value overrides the free-make text chosen from the trial flags.
     */
    private var freeMakeText: String? = null
    internal var sourceKey: String? = null

    // ========== 运营标识 ==========
    private var adTrial: Boolean = false
    /**
     * Checked after adTrial, so when both flags are true the adTrial texts win.
     */
    private var trialOffer: Boolean = false
    /**
     * Invoked from the dismiss listener with dismissState, whatever caused the dismissal.
     */
    private var onDismissCallback: ((DismissResult) -> Unit)? = null

    // ========== 广告 ==========
    private var adWorker: AdWorker? = null
    /**
     * Holds the ad state that the free-make click branches on, plus the skip and reward flags that
     * handleAdExit reads.
     */
    private val adState = AdStateHolder()

    // ========== 视图 ==========
    internal lateinit var binding: DialogVipSubscribePlanBinding
    internal lateinit var viewModel: VipSubscribePlanViewModel
    private var isVisibleDefault = true
    /**
     * When true, the ad callbacks update the side and center tip views.
     */
    private var isAdRequiredFlag = true

    // ========== 关闭结果 ==========
    private val dismissState = DismissResult()

    // ========== Dialogs ==========
    private val mBuyVipCancelDialog: BuyVipCancelDialog by lazy {
        // Lazy, so requireActivity is only called the first time a failed or cancelled purchase
        // needs the retention dialog.
        BuyVipCancelDialog(
            requireActivity(),
            BuyVipCancelListener(this),
            fromPage
        )
    }

    /**
     * Created once and reattached to the list in setupSubscribePlanListView; showPlans replaces
     * its data.
     */
    private val planAdapter: DialogVipSubscribePlanListAdapter by lazy {
        DialogVipSubscribePlanListAdapter()
    }

    /**
     * Kept as a single instance so every rebuilt agreement text reuses the same span object.
     */
    private val paymentAgreementClickSpan: PaymentAgreementClickSpan by lazy {
        PaymentAgreementClickSpan(this)
    }

    private val autoRenewalAgreementClickSpan: AutoRenewalAgreementClickSpan by lazy {
        AutoRenewalAgreementClickSpan(this)
    }

    // ========== 生命周期 ==========

    override fun initView() {
        // An absent string argument becomes an empty string rather than null, so the text
        // overrides fall back to their computed defaults.
        arguments?.let { b ->
            flowType = b.getInt(StringDecryptor.decrypt("", ""))
            // The safe cast leaves trackInfo null when the stored object has another type.
            b.getSerializable(StringDecryptor.decrypt("", ""))?.let { trackInfo = it as? VideoEffectTrackInfo }
            pageId = b.getString(StringDecryptor.decrypt("", ""), "")
            fromPage = b.getString(StringDecryptor.decrypt("", "")) ?: ""
            productType = b.getInt(StringDecryptor.decrypt("", ""), -1)
            joinButtonText = b.getString(StringDecryptor.decrypt("", "")) ?: ""
            freeMakeText = b.getString(StringDecryptor.decrypt("", "")) ?: ""
            sourceKey = b.getString(StringDecryptor.decrypt("", "")) ?: ""
        }

        // Relies on the base class having inflated the root view before initView runs; otherwise
        // this throws.
        val v = mRootView!!
        binding = DialogVipSubscribePlanBinding.bind(v)

        // Scoped to this fragment, so the ViewModel lives only as long as the dialog.
        viewModel = ViewModelProvider(this).get(VipSubscribePlanViewModel::class.java)
        // Flags and track info are handed over before loadPlans is called further down.
        viewModel.setPayFlags(adTrial, trialOffer)
        viewModel.updateTrackInfo(trackInfo, fromPage)
        // 设置关闭监听器
        setDismissListener(object : BaseBottomSheetFragment.DismissListener {
            override fun dismiss() {
                onDismissCallback?.invoke(dismissState)
            }
        })

        // Subscribing mode swaps the old header for the new-style spacer, rights image and close
        // button.
        if (viewModel.getSubscribing()) {
            binding.groupHeaderStyleOld.visibility = View.GONE
            binding.spaceHeaderStyleNew.visibility = View.VISIBLE
            binding.ivRightsAndInterests.visibility = View.VISIBLE
            binding.ivBtnClose.visibility = View.VISIBLE
        }

        setupFreeMakeButton()
        setupSubscribePlanListView()
        setupPaymentButtons()
        // Registers the LiveData observers before loadPlans, so the plan list is observed from the
        // first load.
        initListener()

        viewModel.loadPlans()
        trackInfo?.let { EventTracker.trackPageShow(TAG, fromPage, it) }
        // Outside subscribing mode this sets the join text. In subscribing mode, selectPlan sets
        // it instead, so the two do not overwrite each other.
        updateBottomTexts()
    }

    private fun setupFreeMakeButton() {
        // Only flowType 2 shows the free-make button and starts preloading the ad as the sheet
        // opens.
        if (flowType == 2) {
            loadAd()
            binding.flFreeMake.visibility = View.VISIBLE
            binding.flFreeMake.setOnClickListener {
                if (attachedActivity() == null) return@setOnClickListener
                adWorker?.onCacheShow()
                // LOADED shows the ad. Either failure state retries, or on the special channel
                // simply closes as a free completion. Every other state only shows a wait toast,
                // reloading first if the worker is already destroyed.
                when (adState.state) {
                    AdState.LOADED -> {
                        adWorker?.showWithActivity(attachedActivity())
                        EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                    }

                    AdState.LOAD_FAILED,
                    AdState.SHOW_FAILED -> {
                        if (ChannelChecker2.isSpecialChannel()) {
                            // Closes with isDismissed set, which the callback can read as the free
                            // path completing without an ad.
                            dismissWithResult()
                        } else {
                            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
                            EventTracker.trackEventWithDetail(
                                StringDecryptor.decrypt("", ""),
                                StringDecryptor.decrypt("", "") + adState.state + StringDecryptor.decrypt("", "")
                            )
                            retryAdLoad()
                        }
                    }

                    else -> {
                        if (adWorker?.isDestroyed() == true) {
                            ToastUtils.showShort(getString(R.string.loading_plz_wait))
                            loadAd()
                        } else {
                            ToastUtils.showShort(getString(R.string.loading_plz_wait))
                            EventTracker.trackEvent(
                                StringDecryptor.decrypt("", ""),
                                StringDecryptor.decrypt("", "") + adState.state
                            )
                        }
                    }
                }
                // The click is tracked whichever branch ran.
                EventTracker.trackButtonClick(
                    TAG, binding.tvFreeMake.text.toString(), null, fromPage, trackInfo
                )
            }
        }
    }

    private fun setupPaymentButtons() {
        // The two checkboxes are kept mutually exclusive by hand, and the chosen channel is sent
        // to the ViewModel.
        binding.cbPaymentAlipay.setOnClickListener {
            binding.cbPaymentWechat.isChecked = false
            binding.cbPaymentAlipay.isChecked = true
            viewModel.switchChannel(PaymentChannel.ALIPAY)
        }
        // Tapping the row goes through performClick, so row and checkbox share one code path.
        binding.clPaymentAlipay.setOnClickListener {
            binding.cbPaymentAlipay.performClick()
        }
        binding.cbPaymentWechat.setOnClickListener {
            binding.cbPaymentAlipay.isChecked = false
            binding.cbPaymentWechat.isChecked = true
            viewModel.switchChannel(PaymentChannel.WECHAT)
        }
        binding.clPaymentWechat.setOnClickListener {
            binding.cbPaymentWechat.performClick()
        }
    }

    private fun initListener() {
        binding.tvVipCenterEntrance.setOnClickListener {
            VipActivity.start(
                requireActivity(), 1009, VipPostcard(
                    trackSource = TAG,
                    orderSource = TAG
                )
            )
            EventTracker.trackButtonClick(
                TAG, StringDecryptor.decrypt("", ""), null, fromPage, trackInfo
            )
        }
        binding.clBuyVip.setOnClickListener { onBuyClick() }
        binding.ivBtnClose.setOnClickListener { dismiss() }
        binding.ivAutoRenewalTips.setOnClickListener {
            EventTracker.trackClick(StringDecryptor.decrypt("", ""))
            // The rules dialog opens only when a plan is selected, using that plan's agreement
            // data.
            viewModel.selectedPlan?.let { SimpleSubscribeRuleDialog.show(this, it.agreementDto) }
        }

        viewModel.plansLiveData.observe(this) { plans -> showPlans(plans) }
        // True marks the result as purchased and closes, with state loss allowed since the result
        // can arrive late. False opens the retention dialog with the selected plan's unit price,
        // or 0.0 when none is selected.
        viewModel.subscribingLiveData.observe(this) { res ->
            if (res) {
                dismissState.isPurchased = true
                dismissAllowingStateLoss()
            } else {
                mBuyVipCancelDialog.showWithPrice(viewModel.selectedPlan?.unitPrice ?: 0.0)
            }
        }
    }

    // ========== 广告 ==========
    private fun loadAd() {
        // Each call builds a new AdWorker that replaces the previous one. State goes PREPARING,
        // then INITIALIZED just before load, then LOADING once load returns.
        trackAdError(StringDecryptor.decrypt("", ""))
        adState.state = AdState.PREPARING
        val container = AdContainer()
        // The page key sent with the ad request is the pageId argument, which defaults to an empty
        // string.
        container.setPageKey(pageId)
        adWorker = AdWorker(context, AdPlacement(StringDecryptor.decrypt("", "")), container, object : AdLoadCallback {
            override fun onAdLoaded() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                adState.state = AdState.LOADED
            }

            override fun onSkippedVideo() {
                adState.isSkipped = true
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            }

            // A reward is treated the same as a finished video: state becomes VIDEO_FINISHED and
            // both tips get true.
            override fun onRewardEarned() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                adState.state = AdState.VIDEO_FINISHED
                if (isAdRequiredFlag) {
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            }

            // While the ad is showing, both tips are updated with the default false.
            override fun onAdShowed() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                adState.state = AdState.SHOWED
                if (isAdRequiredFlag) {
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                }
            }

            override fun onVideoFinished() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                adState.state = AdState.VIDEO_FINISHED
                if (isAdRequiredFlag) {
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            }

            // After recording CLOSED, handleAdExit decides whether the sheet closes or a new ad is
            // requested.
            override fun onAdClosed() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                adState.state = AdState.CLOSED
                if (isAdRequiredFlag) {
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
                handleAdExit()
            }

            override fun onAdShowFailed() {
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                ToastUtils.showShort(StringDecryptor.decrypt("", ""))
                adState.state = AdState.SHOW_FAILED
                if (isAdRequiredFlag) {
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            }

            // Errors are only tracked; the state is left as it was.
            override fun onAdError(error: AdError2?) {
                trackAdError(
                    StringDecryptor.decrypt("", ""),
                    "${StringDecryptor.decrypt("", "")}${error?.code()}${StringDecryptor.decrypt("", "")}${error?.message()}"
                )
            }

            // LOAD_FAILED makes the next free-make click take the retry branch.
            override fun onAdFailed(msg: String?) {
                trackAdError(StringDecryptor.decrypt("", ""), msg)
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + msg)
                adState.state = AdState.LOAD_FAILED
                if (!ChannelChecker2.isSpecialChannel()) ToastUtils.showShort(StringDecryptor.decrypt("", ""))
            }
        })
        adState.state = AdState.INITIALIZED
        adWorker?.load()
        adState.state = AdState.LOADING
    }

    private fun setAdShowCenterTipView(show: Boolean = false) {
        // The tip update runs in a coroutine tied to the fragment lifecycle.
        lifecycleScope.launch { showAdCenterTip(show) }
    }

    private fun setAdShowSideTipView(show: Boolean = false) {
        lifecycleScope.launch { showAdSideTip(show) }
    }

    /**
     * Releases the worker and marks the state DESTROYED, so a later click would reload.
     */
    override fun onDetach() {
        super.onDetach()
        adWorker?.postDestroy()
        adState.state = AdState.DESTROYED
    }

    // ========== 工具方法 ==========
    private fun updateBottomTexts() {
        // The explicit text wins first, then adTrial, then trialOffer, then the default string.
        // For example, adTrial true and trialOffer true gives the adTrial text.
        binding.tvFreeMake.text = if (StringHelper.isNotEmpty(freeMakeText)) freeMakeText else when {
            adTrial -> StringDecryptor.decrypt("", "")
            trialOffer -> StringDecryptor.decrypt("", "")
            else -> getString(R.string.free_try)
        }
        if (!viewModel.getSubscribing()) {
            binding.tvJoinVipImmediately.text = if (StringHelper.isNotEmpty(joinButtonText)) joinButtonText
            else when {
                adTrial -> StringDecryptor.decrypt("", "")
                trialOffer -> StringDecryptor.decrypt("", "")
                // The alternate text needs productType 7 and the feature flag; productType -1 or
                // any other value falls through to the default.
                productType == 7 && FeatureConfig.isEnabled(StringDecryptor.decrypt("", "")) -> StringDecryptor.decrypt("", "")
                else -> getString(R.string.join_vip_immediately)
            }
        }
    }

    private fun onBuyClick() {
        // Rapid repeated taps are ignored before anything is tracked.
        if (ClickGuard.isFastClick()) return
        viewModel.trackBuyClick()
        // The buy click is tracked before this check, so taps with no selected plan are still
        // counted.
        val item = viewModel.selectedPlan ?: return
        // With the agreement unchecked, the compliance dialog opens instead and is given this
        // fragment through AgreementCheckAction. Its flag is payEnabled only for plans with the
        // matching commodity property, otherwise false.
        if (binding.cbPaymentAgreement.isChecked) startPurchase()
        else PaymentComplianceTipsDialog.show(
            this,
            if (item.commodityProperty == StringDecryptor.decrypt("", "")) viewModel.payEnabled else false,
            AgreementCheckAction(this)
        )
    }

    /**
     * Tracks the click with the current button text, then takes the first branch that matches: an
     * unchecked agreement when purchase is possible, then a login requirement on channel 62, and
     * otherwise the purchase.
     */
    internal fun startPurchase() {
        DebugConfig.reportError(10965, StringDecryptor.decrypt("", ""))
        EventTracker.trackButtonClick(
            TAG, binding.tvJoinVipImmediately.text.toString(), null, fromPage, trackInfo
        )
        if (viewModel.canPurchase() && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
        } else if (ChannelChecker2.isChannel62 && !AccountSession.isVipStateValid()) {
            ToastHelper.showToastRes(R.string.please_login, requireContext())
            LoginActivity.launchNonClosable(requireActivity())
        } else {
            viewModel.purchase()
        }
    }


    private fun handleAdExit() {
        // The sheet closes only when the reward was granted and the video was not skipped.
        // Otherwise a toast is posted to the root view's queue and another ad is requested.
        if (adState.rewardGranted && !adState.isSkipped) dismissWithResult()
        else {
            binding.root.post { showAdNotFinishedToast() }
            retryAdLoad()
        }
    }

    private fun dismissWithResult() {
        // Sets isDismissed so the dismiss callback sees this closure as the ad or free path.
        dismissState.isDismissed = true
        dismissAllowingStateLoss()
    }

    private fun showAdNotFinishedToast() {
        ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    private fun retryAdLoad() {
        EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        // A new load starts only if isDestroyed reports true right after postDestroy; otherwise no
        // reload happens here.
        adWorker?.postDestroy()
        if (adWorker?.isDestroyed() == true) {
            loadAd()
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        }
    }

    private fun trackAdError(event: String, detail: String? = null) {
        // Reads the current track info on each call, so template fields reflect whatever is
        // current when the event fires.
        EventTracker.trackTemplate(
            event,
            EventTracker.currentTrackInfo()?.templateType,
            EventTracker.currentTrackInfo()?.template,
            StringDecryptor.decrypt("", ""),
            detail
        )
    }

    // ========== 套餐逻辑 ==========
    private fun showPlans(plans: List<VIPSubscribePlanItem>) {
        // An empty list clears the adapter and resets the selection to nothing. A non-empty list
        // always preselects the first plan.
        if (plans.isEmpty()) {
            planAdapter.setNewData(emptyList())
            selectPlan(-1, null)
            return
        }
        planAdapter.setNewData(plans)
        selectPlan(0, plans.first())
    }

    private fun selectPlan(pos: Int, item: VIPSubscribePlanItem?) {
        // Position -1 means no plan: the checkbox button is hidden, the join text is reset and the
        // agreement text is cleared.
        if (pos != -1) planAdapter.selectedPosition = pos
        else {
            updateAgreementCheckbox(false)
            binding.tvJoinVipImmediately.text = StringDecryptor.decrypt("", "")
            binding.cbPaymentAgreement.text = ""
        }

        // Stored on the ViewModel because the buy, rules and retention paths all read the
        // selection from there.
        viewModel.selectedPlan = item
        updateAutoRenewalTips(item)
        item?.let {
            // In subscribing mode the join text depends on the plan. Without compliance copy it
            // gets one fixed text, and it gets another when a required app is not installed.
            // Otherwise it shows the price followed by a suffix, so a unitPrice of 18.0 shows
            // "18.0" plus the suffix.
            if (viewModel.getSubscribing()) {
                if (it.complianceCopywrite.isNullOrEmpty()) binding.tvJoinVipImmediately.text =
                    StringDecryptor.decrypt("", "")
                else if (!AppUtils.isAppInstalled(StringDecryptor.decrypt("", ""))) binding.tvJoinVipImmediately.text =
                    StringDecryptor.decrypt("", "")
                else binding.tvJoinVipImmediately.text = "${it.unitPrice}${StringDecryptor.decrypt("", "")}"
            }
        }
    }

    private fun setupSubscribePlanListView() {
        binding.rvSubscribePlan.run {
            // Horizontal list; a tap selects the plan at that position only if getItem returns
            // one.
            addItemDecoration(PlanListItemDecoration(this))
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            planAdapter.setOnItemClickListener { _, _, pos ->
                planAdapter.getItem(pos)?.let { selectPlan(pos, it) }
            }
            planAdapter.bindToRecyclerView(this)
            adapter = planAdapter
        }
    }

    private fun updateAutoRenewalTips(item: VIPSubscribePlanItem?) {
        // No plan hides the tips and empties their text; the agreement text is left as it is.
        if (item == null) {
            binding.clAutoRenewalTips.visibility = View.GONE
            binding.tvAutoRenewalTips.text = ""
            return
        }
        val isAutoRenewal = item.commodityProperty == StringDecryptor.decrypt("", "")
        updateAgreementCheckbox()
        // The tips panel is visible only for auto-renewal plans while payEnabled is true, and then
        // shows the plan's compliance copy.
        if (!isAutoRenewal || !viewModel.payEnabled) binding.clAutoRenewalTips.visibility = View.GONE
        else {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.text = item.complianceCopywrite
        }

        val prefix = StringDecryptor.decrypt("", "")
        // The highlighted part is the app name plus a suffix; its first occurrence gets the click
        // and color spans.
        val highlight = "" + getString(R.string.app_name) + StringDecryptor.decrypt("", "")
        val autoText = StringDecryptor.decrypt("", "")

        val agreement = SpannableStringBuilder().apply {
            // Auto-renewal with payEnabled builds prefix, highlight and auto-renewal text.
            // Auto-renewal without it uses the compliance copy if present. Any other plan gets a
            // fixed lead-in followed by the highlight.
            if (isAutoRenewal) {
                if (viewModel.payEnabled) {
                    append(prefix)
                    append(highlight)
                    append(autoText)
                } else if (StringHelper.isNotEmpty(item.complianceCopywrite)) {
                    append(item.complianceCopywrite)
                } else {
                    // 此分支只计算文案，结果不追加到协议文本
                    StringDecryptor.decrypt("", "")
                    StringDecryptor.decrypt("", "")
                    item.deductionMoney?.replace(StringDecryptor.decrypt("", ""), "")
                    StringDecryptor.decrypt("", "")
                }
            } else append(StringDecryptor.decrypt("", "") + highlight)

        }.also { sb ->
            if (sb.contains(highlight)) {
                // The highlight becomes tappable and colored, and the text before it gets a second
                // color. Either color falls back to the checkbox's current text color when parsing
                // fails.
                sb.setSpan(
                    paymentAgreementClickSpan,
                    sb.indexOf(highlight),
                    sb.indexOf(highlight) + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    ForegroundColorSpan(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(binding.cbPaymentAgreement.currentTextColor)),
                    sb.indexOf(highlight),
                    sb.indexOf(highlight) + highlight.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    ForegroundColorSpan(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(binding.cbPaymentAgreement.currentTextColor)), 0, sb.indexOf(highlight),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The auto-renewal text gets its own click span, placed at its first occurrence.
            if (sb.contains(autoText)) sb.setSpan(
                autoRenewalAgreementClickSpan,
                sb.indexOf(autoText),
                sb.indexOf(autoText) + autoText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.cbPaymentAgreement.apply {
            // LinkMovementMethod lets spans in the checkbox text receive taps, and the transparent
            // highlight hides the press background.
            highlightColor = Color.TRANSPARENT
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            text = agreement
        }
    }

    private fun updateAgreementCheckbox(showButton: Boolean = true) {
        val cb = binding.cbPaymentAgreement
        // The checkbox drawable is removed when purchase is not possible or when the caller passes
        // false, as selectPlan does for position -1.
        if (!viewModel.canPurchase() || !showButton) cb.buttonDrawable = null
        else cb.setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_dialog)
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getThemeRes(): Int {
        // The sheet theme comes from DensityUtils; the title and subtitle above are both null.
        return DensityUtils.bottomSheetTheme()
    }

    override fun getLayoutRes(): Int {
        // The layout comes from the constructor, which defaults to the plan dialog layout.
        return layoutResId
    }
}
