/*
 * Loads the VIP subscription plans, lets the page switch between the WeChat and Alipay payment
 * channels, starts a purchase through the in-app buy service and reports its outcome. loadPlans
 * sorts the server's plans into per-channel lists in plansByChannel, and switchChannel publishes
 * one list through plansLiveData. purchase records lastOrderInfo before launching payment. The
 * success or failure callbacks later read that record for tracking, so the order step must come
 * first. On success a delayed login refresh reloads the account and announces it on RxBus.
 */
package com.quaronia.finevideo.module.user.vip.vm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.yao.guang.base.services.function.FunctionInnerBuy
import unnamed.AccountSession
import unnamed.BusEvent
import unnamed.HttpCallback
import unnamed.AdLog
import unnamed.PaymentChannel
import unnamed.PreferenceStore
import unnamed.PurchaseResult
import unnamed.StringDecoder
import unnamed.ThreadUtil
import unnamed.EventTracker
import unnamed.RxBus
import unnamed.DebugConfig

class VipSubscribePlanViewModel: ViewModel() {

    var isWechatPay: Boolean = false
    var isAliPay: Boolean = false
    var isPaid: Boolean = false
        private set
    private var plansData = UnPeekLiveData<List<VIPSubscribePlanItem>>()
    val plansLiveData: ProtectedUnPeekLiveData<List<VIPSubscribePlanItem>>
        get() = plansData
    var subscribingLiveData = UnPeekLiveData(false)
    var selectedPlan: VIPSubscribePlanItem? = null


    /**
     * Filled only by loadPlans, keyed by the PaymentChannel codes. Before the first successful
     * load it is empty, so switchChannel then posts an empty list.
     */
    private val plansByChannel = mutableMapOf<Int, List<VIPSubscribePlanItem>>()
    var payChannel = PaymentChannel.DEFAULT
    var pageType: String = StringDecoder.decode("", "")
    var lastOrderInfo: VipLastOrderInfo? = null
    var pageSource = ""

    /**
     * Both flags are read once when the ViewModel is built, so later preference changes are not
     * seen by this instance.
     */
    val payEnabled = PreferenceStore.getBoolean(
        StringDecoder.decode("", ""),
        false
    )

    val subscribeEnabled = PreferenceStore.isEnabled(
        StringDecoder.decode("", "")
    )

    fun getSubscribing(): Boolean = subscribeEnabled



    /**
     * The request's first field is 1 when the checked app is installed and 0 otherwise. A failed
     * request only prints the stack trace and leaves the published plans unchanged.
     */
    fun loadPlans() {
        val isAppInstalled = AppUtils.isAppInstalled(
            StringDecoder.decode("", "")
        )
        RetrofitHelper.postRequest(
            StringDecoder.decode("", ""),
            PayListRequest(if (isAppInstalled) 1 else 0, 0),
            object : HttpCallback<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(resp: HttpResult<VIPSubscribePlanResponse>) {
                    val plans = resp.data
                    // An empty plan list is logged and returned early, so plansByChannel and
                    // plansLiveData keep whatever they held before.
                    if (plans.isEmpty()) {
                        AdLog.error(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            null
                        )
                        return
                    }
                    val alipayPlans = mutableListOf<VIPSubscribePlanItem>()
                    val wechatPlans = mutableListOf<VIPSubscribePlanItem>()
                    // A plan is added once per matching channel entry, so a plan that lists both
                    // codes appears in both lists. Channel codes that are null, non-numeric or
                    // unknown are skipped.
                    plans.forEach { plan ->
                        plan.payChannel.forEach { channel ->
                            when (channel.channelCode?.toIntOrNull()) {
                                PaymentChannel.WECHAT_PAY -> wechatPlans.add(plan)
                                PaymentChannel.ALIPAY -> alipayPlans.add(plan)
                            }
                        }
                    }
                    plansByChannel[PaymentChannel.ALIPAY] = alipayPlans
                    plansByChannel[PaymentChannel.WECHAT_PAY] = wechatPlans
                    // WeChat is the channel shown after loading. If payChannel already equals
                    // WECHAT_PAY, switchChannel returns early and nothing is posted, even though
                    // the map was just rebuilt.
                    switchChannel(PaymentChannel.WECHAT_PAY)
                }
            },
            { error ->
                error.printStackTrace()
            }
        )
    }

    /**
     * postValue lets this run from the network callback thread. Any channel other than ALIPAY
     * falls back to the WeChat list.
     */
    fun switchChannel(channel: Int) {
        if (payChannel == channel) {
            return
        }
        payChannel = channel
        if (channel == PaymentChannel.ALIPAY) {
            plansData.postValue(plansByChannel[PaymentChannel.ALIPAY] ?: emptyList())
        } else {
            plansData.postValue(plansByChannel[PaymentChannel.WECHAT_PAY] ?: emptyList())
        }
    }

    /**
     * subscribeEnabled alone allows purchase. Otherwise payEnabled is needed and the selected
     * plan's commodityProperty must match. With no selected plan, the comparison is null against a
     * string, which gives false.
     */
    fun canPurchase(): Boolean {
        return if (subscribeEnabled) {
            true
        } else if (payEnabled) {
            selectedPlan?.commodityProperty == StringDecoder.decode("", "")
        } else {
            false
        }
    }

    /**
     * Without a selected plan, or when payChannel is neither WeChat nor Alipay, nothing happens.
     * When getInnerBuy returns null, the order is still recorded and the click tracked, but no
     * payment starts and no callback fires.
     */
    fun purchase() {
        val plan = selectedPlan ?: return
        if (payChannel == PaymentChannel.WECHAT_PAY) {
            plan.let {
                recordLastOrder(
                    purchasePrice = it.unitPrice,
                    purchaseMethod = StringDecoder.decode("", ""),
                    orderType = it.commodityName,
                    orderId = it.commodityId
                )
            }
            // A new order object is built for each attempt and given the plan's commodityId
            // through Bwr and 1 through S44. The same object is handed to both callbacks for
            // logging.
            val innerBuy = FunctionInnerBuy.zC2W()
            innerBuy.Bwr(plan.commodityId)
            innerBuy.S44(1)
            AdLog.info(
                TAG,
                StringDecoder.decode("", "") + innerBuy.zC2W()
            )
            // The second argument, 2 here and 1 in the Alipay branch, is the only thing that tells
            // the two JCC calls apart.
            DebugConfig.getInnerBuy()?.JCC(
                ActivityUtils.getTopActivity(),
                2,
                innerBuy,
                { onWechatSuccess(innerBuy, it) },
                { onWechatFailure(innerBuy, it) }
            )
        } else if (payChannel == PaymentChannel.ALIPAY) {
            plan.let {
                recordLastOrder(
                    purchasePrice = it.unitPrice,
                    purchaseMethod = StringDecoder.decode("", ""),
                    orderType = it.commodityName,
                    orderId = it.commodityId
                )
            }
            val innerBuy = FunctionInnerBuy.zC2W()
            innerBuy.Bwr(plan.commodityId)
            innerBuy.S44(1)
            AdLog.info(
                TAG,
                StringDecoder.decode("", "") + innerBuy.zC2W()
            )
            DebugConfig.getInnerBuy()?.JCC(
                ActivityUtils.getTopActivity(),
                1,
                innerBuy,
                { onAlipaySuccess(innerBuy, it) },
                { onAlipayFailure(innerBuy, it) }
            )
        }
    }

    /**
     * The result object is not read. A successful payment only triggers startLoading and a log
     * line.
     */
    private fun onWechatSuccess(
        order: FunctionInnerBuy.zC2W,
        result: FunctionInnerBuy.wrN14
    ) {
        startLoading()
        AdLog.info(
            TAG,
            StringDecoder.decode("", "") + order.zC2W()
        )
    }

    /**
     * Resets the subscribing flag to false and tracks the failure, passing the result's message as
     * the reason.
     */
    private fun onWechatFailure(order: FunctionInnerBuy.zC2W, result: PurchaseResult) {
        subscribingLiveData.postValue(false)
        trackPurchase(false, failedReason = result.message)
        AdLog.warn(
            TAG,
            StringDecoder.decode("", "") + order.zC2W() +
                    StringDecoder.decode("", "") + result.message
        )
    }

    private fun onAlipaySuccess(order: FunctionInnerBuy.zC2W, result: FunctionInnerBuy.wrN14) {
        startLoading()
        AdLog.info(
            TAG,
            StringDecoder.decode("", "") + order.zC2W()
        )
    }

    private fun onAlipayFailure(order: FunctionInnerBuy.zC2W, result: PurchaseResult) {
        subscribingLiveData.postValue(false)
        trackPurchase(false, failedReason = result.message)
        AdLog.warn(
            TAG,
            StringDecoder.decode("", "") + order.zC2W() +
                    StringDecoder.decode("", "") + result.message
        )
    }

    /**
     * Tracks success from lastOrderInfo, flags the page as subscribing, and schedules reloadUser
     * 1000 ms later on ThreadUtil.
     */
    fun startLoading() {
        trackPurchase(true)
        subscribingLiveData.postValue(true)
        // refresh the user's login info a second after a successful payment
        ThreadUtil.postDelayed({ reloadUser() }, 1000L)
    }

    /**
     * An empty or null user id skips the refresh. Otherwise the id is sent as the token to
     * loginByToken.
     */
    private fun reloadUser() {
        val userId = AccountSession.getUserId()
        if (!TextUtils.isEmpty(userId)) {
            loginByToken(userId)
        }
    }

    private fun loginByToken(token: String) {
        RetrofitHelper.postRequest(
            StringDecoder.decode("", ""),
            UserDeRequest(token),
            LoginResultCallback()
        ) { throwable ->
            AdLog.error(TAG, StringDecoder.decode("", ""), throwable)
        }
    }

    /**
     * Depends on the flags set through setPayFlags, not on payChannel, so it returns null until
     * setPayFlags has set one of them.
     */
    private fun getPayMethod(): String? {
        return if (isWechatPay) {
            StringDecoder.decode("", "")
        } else if (isAliPay) {
            StringDecoder.decode("", "")
        } else {
            null
        }
    }

    /**
     * Every field comes from lastOrderInfo. Missing values become null, or "" and 0 inside the
     * track info, so a failure tracked before any recordLastOrder still reports, just without
     * order data.
     */
    private fun trackPurchase(paySuccess: Boolean, failedReason: String? = null) {
        val payResult = if (paySuccess) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        EventTracker.trackPurchaseResult(
            payResult = payResult,
            price = lastOrderInfo?.price,
            purchasedOrderType = lastOrderInfo?.orderType,
            pageType = pageType,
            purchaseMethod = getPayMethod(),
            pageSource = pageSource,
            paidType = lastOrderInfo?.paidType,
            trackInfo = VideoEffectTrackInfo(
                templateType = lastOrderInfo?.templateType ?: "",
                templateCategory = lastOrderInfo?.templateCategory ?: "",
                templateName = lastOrderInfo?.templateName ?: "",
                template = lastOrderInfo?.template ?: "",
                lockType = lastOrderInfo?.lockType ?: 0,
                templateId = lastOrderInfo?.templateId ?: ""
            ),
            failedReason = failedReason
        )
    }

    /**
     * The order type is joined as name and id, for example "Month" and "42" give "Month-42". The
     * same string is used in the click event and stored for the later result event.
     */
    private fun recordLastOrder(
        purchasePrice: Double,
        purchaseMethod: String,
        orderType: String,
        orderId: String
    ) {
        val purchasedOrderType = "$orderType-$orderId"
        EventTracker.trackPurchaseClick(
            purchasePrice = purchasePrice,
            purchaseMethod = purchaseMethod,
            pageType = pageType,
            paidChannel = getPayMethod(),
            pageSource = pageSource,
            trackInfo = EventTracker.getTrackInfo(),
            purchasedOrderType = purchasedOrderType
        )
        // Each template field is read from EventTracker.getTrackInfo() at this moment. If no track
        // info is set, all of these fields are null.
        this.lastOrderInfo = VipLastOrderInfo(
            purchasePrice,
            purchaseMethod,
            EventTracker.getTrackInfo()?.templateType,
            EventTracker.getTrackInfo()?.templateCategory,
            EventTracker.getTrackInfo()?.templateName,
            EventTracker.getTrackInfo()?.template,
            EventTracker.getTrackInfo()?.templateId,
            EventTracker.getTrackInfo()?.lockType,
            purchasedOrderType
        )
    }

    /**
     * Does nothing without a selected plan. The event is always sent with isSuccess false. The
     * method label here follows payChannel, unlike getPayMethod.
     */
    fun trackBuyClick() {
        selectedPlan?.let {
            val purchaseMethod = if (payChannel == PaymentChannel.WECHAT_PAY) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            EventTracker.trackEvent(
                trackEventName = TRACK_EVENT_NAME,
                orderType = "${it.commodityName}-${it.commodityId}${StringDecoder.decode("", "")}",
                isSuccess = false,
                purchaseMethod = purchaseMethod,
                pageSource = pageSource,
                trackInfo = EventTracker.getTrackInfo()
            )
        }
    }

    fun setPayFlags(wechatPay: Boolean, aliPay: Boolean) {
        isWechatPay = wechatPay
        isAliPay = aliPay
    }

    /**
     * 更新跟踪信息
     *
     * @param trackInfo 跟踪信息
     * @param pageSource 页面来源
     */
    fun updateTrackInfo(trackInfo: VideoEffectTrackInfo?, pageSource: String) {
        // A null trackInfo keeps the tracker's current info, while pageSource is always replaced.
        trackInfo?.let { EventTracker.setTrackInfo(it) }
        this.pageSource = pageSource
    }

    companion object {
        val TAG = StringDecoder.decode("", "")
        val TRACK_EVENT_NAME = StringDecoder.decode("", "")
        val TRACK_PAY_TYPE = StringDecoder.decode("", "")
    }

    /**
     * On success, stores the returned login data in AccountSession and posts a BusEvent with code
     * 10002 on the default RxBus. Failures are handled by the lambda passed in loginByToken.
     */
    private class LoginResultCallback : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(t: HttpResult<LoginResponse>) {
            AccountSession.saveLoginResponse(t.data)
            RxBus.getDefault().post(BusEvent<Any>(10002))
        }
    }
}
