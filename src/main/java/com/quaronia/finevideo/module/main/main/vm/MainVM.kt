/*
 * Backs the main screen by fetching version, tab, material, font, user and old-user purchase data
 * through RetrofitHelper on the IO dispatcher and passing results to the UI through LiveData. Each
 * public fetch launches a coroutine in viewModelScope. A private HttpCallback subclass then posts
 * to the matching LiveData or writes into PreferenceStore and AccountSession, and callbacks that
 * post to LiveData hold a reference to this view model. Tab lists come from the server, fall back
 * to a cached JSON copy, and finally fall back to a built-in default list. The old-user purchase
 * path keeps the commodity id, price and entrance text on the view model, and clears dynamic
 * shortcuts when the offer does not apply.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.content.pm.ShortcutManager
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryDetail
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryDetailItem
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryResponse
import com.quaronia.finevideo.module.main.main.bean.OldUserPurchaseResponse
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.EventPayload
import unnamed.HttpCallback
import unnamed.PreferenceStore
import unnamed.StringHelper
import unnamed.StringDecoder

class MainVM : ViewModel() {

    /**
     * Read once when the view model is constructed, so later changes to the stored flag are not
     * seen by this instance; checkVersion uses it to skip the network request.
     */
    private val isGuest = PreferenceStore.getBoolean(StringDecoder.decode("", ""))

    val configLiveData = MutableLiveData<CheckVersionResponse.Config>()
    val materialCarryLiveData = MutableLiveData<MaterialCarryDetail>()
    val oldUserPurchaseLiveData = MutableLiveData<OldUserPurchaseResponse>()
    val tabListLiveData = MutableLiveData<List<TagIconResponse.TabItemBean>>()
    val updateAvailableLiveData = MutableLiveData<Boolean>()

    private val eventLiveData = UnPeekLiveData<EventPayload>()

    /**
     * The mutable source stays private so only postEvent can emit, while observers get this
     * read-only protected view.
     */
    val event: ProtectedUnPeekLiveData<EventPayload>
        get() = eventLiveData

    var userToken: String? = null

    /**
     * 商品id（老用户购买逻辑需要）
     */
    var commodityId: String? = null

    var purchasing: Boolean = false
    /**
     * 购买入口文档
     */
    var entranceDoc: String? = null
    /**
     * 单价
     */
    var unitPrice: Double = 0.0
    var upgradeNeeded: Boolean = false
    var tabJson: String? = null
    var accountId: String? = null

    var guestId: String? = null

    var selectedTabPosition: Int = -1

    var lastTabPosition: Int = -1
    var currentTabType: Int = -1

    init {
        // Runs on the viewModelScope default dispatcher as soon as the view model exists, and is
        // cancelled with the view model if still pending.
        viewModelScope.launch { AccountSession.fetchTodayFlag() }
    }

    /**
     * Builds the fallback tabs used when neither the server nor the cache supplies a list. Sort
     * values follow insertion order from 0 to 3.
     */
    fun createDefaultTabList(): List<TagIconResponse.TabItemBean> = arrayListOf<TagIconResponse.TabItemBean>().apply {
        add(TagIconResponse.TabItemBean().apply {
            tabType = 2
            sort = 0
            tabName = StringDecoder.decode("", "")
            beforeTabIcon = StringDecoder.decode("", "")
            afterTabIcon = StringDecoder.decode("", "")
            isHidden = 0
            composeName = StringDecoder.decode("", "")
        })
        add(TagIconResponse.TabItemBean().apply {
            tabType = 4
            sort = 1
            tabName = StringDecoder.decode("", "")
            beforeTabIcon = StringDecoder.decode("", "")
            afterTabIcon = StringDecoder.decode("", "")
            isHidden = 0
            composeName = StringDecoder.decode("", "")
        })
        // On special channels this tab is left out, giving three tabs whose sort values are 0, 1
        // and 3, so sort values are not always contiguous.
        if (!ChannelChecker2.isSpecialChannel()) {
            add(TagIconResponse.TabItemBean().apply {
                tabType = 14
                sort = 2
                tabName = StringDecoder.decode("", "")
                beforeTabIcon = StringDecoder.decode("", "")
                afterTabIcon = StringDecoder.decode("", "")
                isHidden = 0
                composeName = ""
            })
        }
        add(TagIconResponse.TabItemBean().apply {
            tabType = 3
            sort = 3
            tabName = StringDecoder.decode("", "")
            beforeTabIcon = StringDecoder.decode("", "")
            afterTabIcon = StringDecoder.decode("", "")
            isHidden = 0
            composeName = ""
        })
    }

    /**
     * Posts true only when the channel is not special and AccountSession reports a phone-bound
     * VIP; otherwise nothing is posted, so observers see no change rather than false.
     */
    fun postUpdateAvailable() {
        if (ChannelChecker2.isSpecialChannel()) return
        if (AccountSession.isPhoneVipBound()) updateAvailableLiveData.postValue(true)
    }

    /**
     * Posts the config only when the update flag is set and the config has a non-empty downUrl,
     * versionName and size. The first missing piece sends the flow to postUpdateAvailable instead.
     */
    private class CheckVersionCallback(
        private val vm: MainVM
    ) : HttpCallback<HttpResult<CheckVersionResponse>>() {
        override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
            val vers = data.data
            // Branches are tested top to bottom, so config is known to be non-null before its
            // fields are read.
            when {
                !vers.isUpdateFlag -> vm.postUpdateAvailable()
                vers.config == null -> vm.postUpdateAvailable()
                !StringHelper.isNotEmpty(vers.config.downUrl) -> vm.postUpdateAvailable()
                !StringHelper.isNotEmpty(vers.config.versionName) -> vm.postUpdateAvailable()
                !StringHelper.isNotEmpty(vers.config.size) -> vm.postUpdateAvailable()
                else -> vm.configLiveData.postValue(vers.config)
            }
        }
    }

    /**
     * Stores the fetched details in AccountSession only; nothing is posted to the UI.
     */
    private class UserDetailCallback : HttpCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(data: HttpResult<LoginResponse>) {
            AccountSession.saveLoginResponse(data.data)
        }
    }

    private class MaterialCarryCallback(
        private val vm: MainVM
    ) : HttpCallback<HttpResult<MaterialCarryResponse>>() {
        override fun onSuccess(data: HttpResult<MaterialCarryResponse>) {
            val response = data.data
            // redirectUrl is parsed as JSON for the template fields. If parsing throws, detailItem
            // is null, those fields fall back to empty strings or 0, and the rest of the response
            // is still posted.
            val detailItem: MaterialCarryDetailItem? = try {
                Gson().fromJson(response.redirectUrl, MaterialCarryDetailItem::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Null strings from the response become empty, and a tabid of zero or below collapses
            // to 0, so -1, 0 and a missing item all give 0.
            val detail = MaterialCarryDetail(
                response.img.orEmpty(),
                response.redirectType,
                response.redirectUrl.orEmpty(),
                response.showState,
                response.title.orEmpty(),
                response.lockType,
                detailItem?.templateId.orEmpty(),
                detailItem?.classifyId.orEmpty(),
                detailItem?.tabid?.takeIf { it > 0 } ?: 0,
                detailItem?.templateType ?: 0,
                detailItem?.actionType ?: 0
            )
            vm.materialCarryLiveData.postValue(detail)
        }
    }

    private class TextFontCallback : HttpCallback<HttpResult<TextFontResponse>>() {
        override fun onSuccess(data: HttpResult<TextFontResponse>) {
            // The font list and today's date are cached only when the list is non-empty. An empty
            // reply leaves the previous cache untouched, so getTextFont asks again on its next
            // call.
            if (data.data.fontInfoList.isNotEmpty()) {
                PreferenceStore.putObject(StringDecoder.decode("", ""), data.data)
                PreferenceStore.putString(StringDecoder.decode("", ""), DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en))
            }
        }
    }

    private class OldUserPurchaseCallback(
        private val vm: MainVM
    ) : HttpCallback<HttpResult<OldUserPurchaseResponse>>() {
        override fun onSuccess(data: HttpResult<OldUserPurchaseResponse>) {
            val response = data.data
            // Any failing condition clears the dynamic shortcuts and posts nothing: a special
            // channel, a userStatus other than 1, an empty commdityId or entranceDoc, or a
            // unitPrice not above 0. Written as !(x > 0.0), the price test also rejects NaN.
            if (ChannelChecker2.isSpecialChannel() || response.userStatus != 1 || !StringHelper.isNotEmpty(response.commdityId) || !StringHelper.isNotEmpty(response.entranceDoc) || !(response.unitPrice > 0.0)) {
                vm.removeShortcuts()
            } else {
                // The offer is stored on the view model and in PreferenceStore before the response
                // is posted, so observers that read these fields find them already set.
                vm.commodityId = response.commdityId
                vm.unitPrice = response.unitPrice
                vm.entranceDoc = response.entranceDoc
                PreferenceStore.putInt(StringDecoder.decode("", ""), response.makeNum)
                PreferenceStore.putString(StringDecoder.decode("", ""), response.commdityId)
                PreferenceStore.putInt(StringDecoder.decode("", ""), response.abValue)
                PreferenceStore.putDouble(StringDecoder.decode("", ""), response.unitPrice)
                vm.oldUserPurchaseLiveData.postValue(data.data)
            }
        }
    }

    /**
     * Subclassing TypeToken captures the generic list type, so Gson builds TabItemBean elements
     * instead of plain maps.
     */
    private class TabListType : TypeToken<List<TagIconResponse.TabItemBean>>()

    /**
     * Serializes on the IO dispatcher and overwrites the single cached tab JSON string.
     */
    fun cacheLatestTabList(tabList: List<TagIconResponse.TabItemBean>) =
        viewModelScope.launch(Dispatchers.IO) {
            val json = Gson().toJson(tabList, TabListTypeToken().type)
            PreferenceStore.putString(StringDecoder.decode("", ""), json)
        }

    /**
     * Returns the default tabs when nothing is cached or the stored JSON throws while parsing, so
     * a missing or unreadable cache still yields a tab list.
     */
    private fun loadCachedTabList(): List<TagIconResponse.TabItemBean> {
        val json = PreferenceStore.getString(StringDecoder.decode("", ""), "")
        return if (StringHelper.isEmpty(json)) createDefaultTabList()
        else try {
            val list: List<TagIconResponse.TabItemBean> = Gson().fromJson(json, TabListType().type)
            list
        } catch (e: Exception) {
            createDefaultTabList()
        }
    }

    private class TabListTypeToken : TypeToken<List<TagIconResponse.TabItemBean>>()

    private class TabInfoCallback(
        private val vm: MainVM
    ) : HttpCallback<HttpResult<TagIconResponse>>() {
        override fun onSuccess(data: HttpResult<TagIconResponse>) {
            val tabList = data.data.list
            // An empty server list is handled like a failure: the cached or default list is posted
            // and the cache is left alone. A non-empty list is posted and then cached for later
            // fallbacks.
            if (tabList.isEmpty()) vm.tabListLiveData.postValue(vm.loadCachedTabList()) else {
                vm.tabListLiveData.postValue(tabList)
                vm.cacheLatestTabList(tabList)
            }
        }
    }

    private class LoginForGuestCallback : HttpCallback<HttpResult<LoginResponse>>() {
        /**
         * Saves the guest login with both flags set and records registerType, then posts event
         * code 10002 on RxBus for its subscribers.
         */
        override fun onSuccess(data: HttpResult<LoginResponse>) {
            AccountSession.saveLoginResponse(data.data, true, true)
            PreferenceStore.putInt(StringDecoder.decode("", ""), data.data.registerType)
            RxBus.getDefault().post(BusEvent<Any>(10002))
        }
    }

    /**
     * 检查是否有新版本
     */
    fun checkVersion() =
        viewModelScope.launch(Dispatchers.IO) {
            // This stored flag is reset to false before any version work, whatever the outcome.
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
            // Guests skip the request entirely. For other users, a failed request ends the same
            // way as a response without a usable config.
            when {
                isGuest -> postUpdateAvailable()
                else -> RetrofitHelper.request(
                    StringDecoder.decode(
                        "",
                        ""
                    ), BaseRequestData(),
                    CheckVersionCallback(this@MainVM)
                ) {
                    it.printStackTrace()
                    postUpdateAvailable()
                }
            }
        }

    fun getTextFont() =
        viewModelScope.launch(Dispatchers.IO) {
            val lastSuccessDate = PreferenceStore.getString(StringDecoder.decode("", ""))
            val value = PreferenceStore.getObject(StringDecoder.decode("", ""))
            val current = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
            // Refetches when no success date is stored, when that date differs from today's
            // yyyyMMdd string, or when the cached object is missing. For example, a date stored
            // yesterday triggers one request, while a second call on the same day with a cached
            // object does nothing.
            if (StringHelper.isEmpty(lastSuccessDate) || lastSuccessDate != current || value == null) {
                RetrofitHelper.request(
                    StringDecoder.decode(
                        "",
                        ""
                    ), BaseRequestData(),
                    TextFontCallback()
                ) { it.printStackTrace() }
            }
        }

    fun removeShortcuts() {
        // ShortcutManager exists from API 25 (N_MR1), so on older versions this returns without
        // doing anything. The as? cast also ends quietly when no such service is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val manager = AppContext.instance.getSystemService(StringDecoder.decode("", "")) as? ShortcutManager
        manager?.removeAllDynamicShortcuts()
    }

    /**
     * 获取用户的详情
     */
    fun getUserDetail() =
        viewModelScope.launch(Dispatchers.IO) {
            // No request is made when AccountSession has no stored user id.
            val userId = AccountSession.getUserId()
            if (!TextUtils.isEmpty(userId)) RetrofitHelper.request(
                StringDecoder.decode("", ""),
                UserDeRequest(userId),
                UserDetailCallback()
            ) { it.printStackTrace() }
        }

    fun getTabInfoByServer() =
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                TabInfoCallback(this@MainVM)
            ) {
                // On failure the cached or default tab list is posted, so the tab bar is still
                // filled.
                tabListLiveData.postValue(loadCachedTabList())
            }
        }

    fun getMaterialCarryInfo() =
        viewModelScope.launch(Dispatchers.IO) {
            // The result reaches materialCarryLiveData through MaterialCarryCallback.
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                MaterialCarryCallback(this@MainVM)
            )
        }

    /**
     * 请求老用户购买的数据
     */
    fun getOldUserPurchaseByServer() =
        viewModelScope.launch(Dispatchers.IO) {
            // Below API 25 nothing is requested or cleared. Active VIPs never get the old-user
            // offer; their shortcuts are cleared without a network call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return@launch
            if (AccountSession.isVipActive()) {
                removeShortcuts()
            } else {
                RetrofitHelper.request(
                    StringDecoder.decode("", ""),
                    BaseRequestData(),
                    OldUserPurchaseCallback(this@MainVM),
                )
            }
        }

    private fun loginForGuest() =
        viewModelScope.launch(Dispatchers.IO) {
            // Requests a guest login with LoginRequest(0), and LoginForGuestCallback handles the
            // success.
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                LoginRequest(0),
                LoginForGuestCallback()
            ) { it.printStackTrace() }
        }

    fun requestUserInfo() =
        viewModelScope.launch(Dispatchers.IO) {
            // A valid VIP state refreshes the stored user's details; otherwise a guest login is
            // made. Both paths launch their own coroutines, so this coroutine finishes right after
            // starting one.
            if (AccountSession.isVipStateValid()) getUserDetail() else loginForGuest()
        }

    fun postEvent(payload: EventPayload) {
        // postValue lets callers emit from any thread. If several payloads are posted before the
        // main thread runs, LiveData delivers only the last one.
        eventLiveData.postValue(payload)
    }
}
