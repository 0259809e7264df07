/*
 * Holds the state and network calls behind a full-screen VIP purchase page: subscription plans,
 * purchase reviews, recent purchase records, an optional app-update config and the chosen payment
 * channel. Each load method posts its HTTP result to a LiveData that the page observes.
 * loadPayPlans groups plans by payment channel in plansByPayType, and switchPayType publishes one
 * of those groups. Tracking depends on call order: parsePostcard and updateSource set the source
 * fields, and recordOrder stores a snapshot that a later trackOrderResult reports.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ResourceUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PayListRequest
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.vip.bean.VipLastOrderInfo
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserRepository
import unnamed.AppContextProvider
import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.HttpCallback
import unnamed.PaymentChannel
import unnamed.PreferenceStore
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.isNotEmpty

/**
 * @Description VIP弹窗数据介质
 */
class VipVM : ViewModel() {
    var popShowCount = 0  //弹窗次数

    /**
     * VIP弹窗检查更新时返回的配置
     */
    var updateConfig: CheckVersionResponse.Config? = null

    /**
     * 当前权益按钮选中的VIP方案
     */
    var selectedPlan: VIPSubscribePlanItem? = null

    var selectedIndex = 0

    var checkedFlag: Boolean = false

    /**
     * 当前选中的支付方式
     */
    var payType: Int = PaymentChannel.defaultCode()

    /**
     * 是否需要勾选VIP协议
     */
    val needCheckVipAgreement =
        PreferenceStore.getFlag("needCheckVipAgreement")

    /**
     * Read once when the ViewModel is built and defaults to false; shouldShowAutoRenewal uses it
     * only when needCheckVipAgreement is false.
     */
    val paymentComplianceProcess =
        PreferenceStore.getBoolean("ABTest-paymentComplianceProcess", false)

    val needCheckVersionInVipPage =
        PreferenceStore.getFlag("needToCheckVersionInVipPage")
    /**
     * A fixed list of selling-point texts; nothing here changes it.
     */
    val sellingPoints = listOf(
        "海量风格体验千面人生",
        "3000+模版任你选",
        "古风、男神、婚礼等海量模版",
        "一键制作证件照",
        "无广告导出高清视频",
        "一张照片生成电影级写真大片",
        "照片用完即删保证隐私安全",
        "当下最热门视频玩法",
        "换脸视频收获无数点赞",
    )

    /**
     * Receives only the plan group that switchPayType picks for the current channel, never the
     * full response.
     */
    private val _planListLiveData = MutableLiveData<List<VIPSubscribePlanItem>>()
    val planListLiveData: LiveData<List<VIPSubscribePlanItem>>
        get() = _planListLiveData

    private val _recentRecordLiveData = MutableLiveData<RecentVipRecordResponse>()
    val recentRecordLiveData: LiveData<RecentVipRecordResponse>
        get() = _recentRecordLiveData

    private val _updateConfigLiveData = MutableLiveData<CheckVersionResponse.Config>()
    val updateConfigLiveData: LiveData<CheckVersionResponse.Config>
        get() = _updateConfigLiveData

    /**
     * Exposed through the ProtectedUnPeekLiveData type, so only this class can post reviews.
     */
    private val _evaluationLiveData = UnPeekLiveData<List<VipSubscribeEvaluationItem>>()
    val evaluationLiveData: ProtectedUnPeekLiveData<List<VipSubscribeEvaluationItem>>
        get() = _evaluationLiveData

    //  方案埋点来源
    private var source: String = VIP_DIALOG_TITLE

    //  以支付类型为Key保存的列表
    private val plansByPayType = mutableMapOf<Int, List<VIPSubscribePlanItem>>()

    //  弹窗明信片
    var postcard = VipPostcard.createDefault()
        private set

    /**
     * Set by recordOrder and read by trackOrderResult; it stays null until the first order is
     * recorded.
     */
    private var lastOrderInfo: VipLastOrderInfo? = null

    /**
     * The template type and template are read from separate calls to
     * EventTracker.currentTrackInfo(), together with a fixed scene code and the optional message.
     */
    fun trackAdStatus(adStatus: String, msg: String? = null) {
        val templateType = EventTracker.currentTrackInfo()?.templateType
        EventTracker.reportAdStatus(
            adStatus, templateType, EventTracker.currentTrackInfo()?.template, "10004", msg
        )
    }

    /**
     * The update config is stored and posted only when the server flags an update and the download
     * URL, version name and size are all non-empty. Otherwise nothing is posted, and request
     * errors are only printed.
     */
    fun checkAppUpdate() {
        RetrofitHelper.instance.post("nice-finevideo-service/api/sys/app/update",
            BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(t: HttpResult<CheckVersionResponse>) {
                    val data = t.data
                    val config = data.config
                    if (data.isUpdateFlag && config != null && isNotEmpty(config.downUrl) && isNotEmpty(
                            config.versionName
                        ) && isNotEmpty(config.size)
                    ) {
                        updateConfig = config
                        _updateConfigLiveData.postValue(config)
                    }
                }
            },
            error = { it.printStackTrace() })
    }

    /**
     * Each call posts exactly one list. A null or empty response, or a failed request, posts an
     * empty list, so observers can always stop waiting.
     */
    fun loadEvaluations() {
        RetrofitHelper.instance.post("nice-finevideo-service/api/apy/getPurchaseEvaluate",
            BaseRequestData(),
            object : HttpCallback<HttpResult<List<VipSubscribeEvaluationItem>>>() {
                override fun onSuccess(t: HttpResult<List<VipSubscribeEvaluationItem>>) {
                    val evaluations = t.data
                    if (evaluations.isNullOrEmpty()) {
                        _evaluationLiveData.postValue(listOf())
                    } else {
                        _evaluationLiveData.postValue(evaluations)
                    }

                }
            },
            error = {
                _evaluationLiveData.postValue(listOf())
            })
    }

    /**
     * The request sends 1 when the Alipay app is installed and 0 otherwise. An empty response is
     * logged and returns early, so plansByPayType keeps whatever an earlier load stored.
     */
    fun loadPayPlans() {
        RetrofitHelper.instance.post(
            "/nice-finevideo-service/api/apy/queryPayGearNew", PayListRequest(
                if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) 1 else 0, 0
            ), object : HttpCallback<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(t: HttpResult<VIPSubscribePlanResponse>) {
                    val newPlanList = t.data
                    if (newPlanList.isEmpty()) {
                        AdLog.log(TAG, "下发VIP订阅方案列表为空", null)
                        return
                    }
                    val wechatPayPlans = mutableListOf<VIPSubscribePlanItem>()
                    val alipayPayPlans = mutableListOf<VIPSubscribePlanItem>()
                    // A plan goes into every list whose channel code matches. A plan that lists
                    // both codes appears in both lists, a repeated code adds it twice, and a code
                    // that is not a number matches neither list.
                    newPlanList.forEach { plan ->
                        plan.payChannel.forEach {
                            when (it.channelCode?.toIntOrNull()) {
                                PaymentChannel.alipayCode() -> alipayPayPlans += plan
                                PaymentChannel.wechatCode() -> wechatPayPlans += plan
                            }
                        }
                    }
                    // Both keys are replaced on every successful load, so a channel with no plans
                    // ends up with an empty list, not a stale one.
                    plansByPayType[PaymentChannel.wechatCode()] = wechatPayPlans
                    plansByPayType[PaymentChannel.alipayCode()] = alipayPayPlans
                    // switchPayType posts only when payType differs from the Alipay code. If
                    // payType already equals that code, this call publishes nothing.
                    switchPayType(PaymentChannel.alipayCode())
                }
            }) {
            it.printStackTrace()
        }
    }

    /**
     * A failed request posts null, so observers of recentRecordLiveData must handle a null value.
     */
    fun loadRecentRecords() {
        RetrofitHelper.instance.post("nice-finevideo-service/api/apy/rechargeHorseLamp",
            BaseRequestData(),
            object : HttpCallback<HttpResult<RecentVipRecordResponse>>() {
                override fun onSuccess(t: HttpResult<RecentVipRecordResponse>) {
                    _recentRecordLiveData.postValue(t.data)
                }
            },
            error = {
                _recentRecordLiveData.postValue(null)
            })
    }

    /**
     * Asking for the current type again returns without posting. Any code that is not the WeChat
     * code gets the Alipay group, and a key not loaded yet gives an empty list.
     */
    fun switchPayType(newPayType: Int) {
        if (payType == newPayType) return
        payType = newPayType
        _planListLiveData.postValue(plansByPayType[if (newPayType == PaymentChannel.wechatCode()) PaymentChannel.wechatCode() else PaymentChannel.alipayCode()]
            ?: listOf())

    }

    fun trackOrderResult(isSuccess: Boolean, errorMsg: String? = null) {
        // Without an earlier recordOrder, tracking uses a placeholder with lockType -1 and empty
        // strings, and price, orderType and paidType are reported as null.
        val trackInfo =
            (lastOrderInfo?.let { VideoEffectTrackInfo.fromOrderInfo(it) } ?: VideoEffectTrackInfo(
                lockType = -1,
                templateType = "",
                templateCategory = "",
                templateName = "",
                template = "",
                templateId = ""
            ))
        // vipDialogTitle comes from updateSource, and the two page fields come from the postcard
        // set by parsePostcard. All three keep their defaults if those methods were not called.
        EventTracker.reportOrderResult(
            orderStatus = if (isSuccess) "订单购买成功" else "订单购买失败",
            orderPrise = lastOrderInfo?.price,
            orderType = lastOrderInfo?.orderType,
            vipDialogTitle = source,
            enterVipScene = postcard.orderSource,
            orderPage = postcard.trackSource,
            paidType = lastOrderInfo?.paidType,
            videoEffectTrackInfo = trackInfo,
            errorMsg = errorMsg
        )
    }

    /**
     * Nothing is reported while no plan is selected. The channel label is 支付宝 only for the Alipay
     * code and 微信 for any other code, and the title is always the constant, not the source set by
     * updateSource.
     */
    fun trackPurchaseClick() {
        // 点击开通，埋点
        selectedPlan?.let { plan ->
            val paidType = if (payType == PaymentChannel.alipayCode()) "支付宝" else "微信"
            EventTracker.reportPurchaseClick(
                vipDialogTitle = VIP_DIALOG_TITLE,
                orderProductName = "${plan.commodityName}-${plan.commodityId}开通",
                isVoluntarilyClose = false,
                paidType = paidType,
                orderPage = postcard.trackSource,
                videoEffectTrackInfo = EventTracker.currentTrackInfo()
            )
        }
    }
    /**
     * Two specific channel ids get one video file and every other channel gets the other. The path
     * is the app directory, the separator, then "volcengine/" and the file name.
     */
    fun getBackgroundVideoPath(): String {
        val channel = AppContextProvider.channelId
        val fileName = if (channel == "1410144"
            || channel == "1410163"
        ) {
            "vip_background_video_240528.mp4"
        } else {
            "vip_background_video_v432.mp4"
        }
        return "${FileUtils.getAppDir()}${java.io.File.separator}volcengine/$fileName"
    }

    // 在后台协程中准备背景视频文件，完成后恢复挂起的调用方
    suspend fun prepareVipVideo(): Boolean = suspendCoroutine {
        // The file check and copy run on the background dispatcher, and the suspended caller is
        // resumed once with the result.
        viewModelScope.launch(AppDispatchers.background()) {
            val filePathCompat = getBackgroundVideoPath()
            var isExist = java.io.File(filePathCompat).exists()
            // The directory is created with mkdir, which makes a single level, so the app
            // directory itself must already exist.
            if (!isExist) {
                val dirFile = java.io.File("${FileUtils.getAppDir()}${java.io.File.separator}volcengine")
                if (!dirFile.exists()) {
                    dirFile.mkdir()
                }
                // The whole "volcengine" assets folder is copied, and the return value is the
                // copy's success flag, not a second check that the chosen file exists.
                isExist = ResourceUtils.copyFileFromAssets("volcengine", dirFile.absolutePath)
            }
            it.resume(isExist)
        }
    }

    /**
     * This must run before trackOrderResult, because it stores the snapshot that call reports.
     * Calling it again overwrites the previous order.
     */
    fun recordOrder(price: Double, orderType: String, commodityName: String, commodityId: String) {
        val orderProductName = "$commodityName-$commodityId"
        EventTracker.reportOrder(
            price,
            orderType,
            source,
            postcard.orderSource,
            postcard.trackSource,
            EventTracker.currentTrackInfo(),
            orderProductName
        )
        // The template fields are copied from the track info at this moment, so a later change to
        // the current track info does not affect the stored order.
        lastOrderInfo = VipLastOrderInfo(
            price = price,
            orderType = orderType,
            templateType = EventTracker.currentTrackInfo()?.templateType,
            templateCategory = EventTracker.currentTrackInfo()?.templateCategory,
            templateName = EventTracker.currentTrackInfo()?.templateName,
            template = EventTracker.currentTrackInfo()?.template,
            templateId = EventTracker.currentTrackInfo()?.templateId,
            lockType = EventTracker.currentTrackInfo()?.lockType,
            paidType = orderProductName
        )
    }

    /**
     * Changes the title used by later recordOrder and trackOrderResult calls, but not by
     * trackPurchaseClick.
     */
    fun updateSource(source: String) {
        this.source = source
    }

    /**
     * Both steps run one after the other on the background dispatcher, so the user info is fetched
     * only after the send call returns.
     */
    fun reportClickAdAwardNum() = viewModelScope.launch(AppDispatchers.background()) {
        RetrofitHelper.instance.send("nice-finevideo-service/api/draw/clickAdAwardNum",
            BaseRequestData())
        //  更新用户信息
        AdFocusedUserRepository.fetchBusinessInfo()
    }

    /**
     * Returns 0 when no business info is cached or the cached count is null.
     */
    fun getDetainmentPopCount(): Int {
        return AdFocusedUserRepository.getCachedBusinessInfo()?.detainmentPopNum ?: 0
    }

    fun parsePostcard(intent: Intent) {
        // The intent must carry a VipPostcard under the key VipActivity.start writes. A missing
        // extra or another type makes the cast throw.
        postcard = intent.getSerializableExtra(StringDecoder.decode("", "")) as VipPostcard
    }

    /**
     * This is always true when the agreement check is needed. Otherwise both the AB flag and a
     * selected plan with commodityProperty "TYPE_AUTO_RENEWAL" are needed, so a null selectedPlan
     * gives false.
     */
    fun shouldShowAutoRenewal() =
        if (!needCheckVipAgreement) (paymentComplianceProcess && selectedPlan?.commodityProperty == "TYPE_AUTO_RENEWAL")
        else true

    companion object {
        /**
         * The log tag that loadPayPlans passes to AdLog.
         */
        const val TAG = "VIPVM"
        const val VIP_DIALOG_TITLE = "VIP订购弹窗-全屏"
    }
}
