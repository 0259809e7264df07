/*
 * Checks how VipVM picks pay plans by channel, and when a stored login counts as VIP. setUp starts
 * a stub backend serving four plans and points the backend property at it before any view model is
 * built. The plan test polls the main looper until the asynchronous load posts its list. The VIP
 * test writes login records straight into the store.
 */
package com.quaronia.finevideo.vm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountSession
import unnamed.ApiUrls
import unnamed.PaymentChannel
import unnamed.PreferenceStore
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the VIP rules need only the store and the backend
class VipVMTest {
    /**
     * A new server is started in each setUp and stopped in tearDown, so tests never share one.
     */
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        // plans by channel: WeChat only, Alipay only, both, and an unknown channel
        backend = StubBackend(JsonParser.parseString("""{"plans": [
            {"commodityId": "w", "payChannel": [{"channelCode": "1"}]},
            {"commodityId": "a", "payChannel": [{"channelCode": "2"}]},
            {"commodityId": "wa", "payChannel": [{"channelCode": "1"}, {"channelCode": "2"}]},
            {"commodityId": "x", "payChannel": [{"channelCode": "9"}]}
        ]}""").asJsonObject).start()
        // Must be set before VipVM is built so its requests reach the stub.
        System.setProperty(ApiUrls.BACKEND_PROPERTY, backend.url)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Null while the live data has no value, which the wait loop uses to mean "not loaded yet".
     */
    private fun ids(vm: VipVM) = vm.planListLiveData.value?.map { it.commodityId }

    @Test
    fun the_plans_are_split_by_channel_and_alipay_s_are_shown_first() {
        val vm = VipVM()
        vm.loadPayPlans()
        // Polls for up to ten seconds, running main-looper tasks so the posted result lands.
        val end = System.currentTimeMillis() + 10_000
        while (vm.planListLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Alipay is the default channel, so only plans listing channel "2" show: "a" and "wa".
        // "x", with its unknown channel, appears under neither.
        assertEquals(listOf("a", "wa"), ids(vm))
        assertEquals(PaymentChannel.alipay(), vm.payType)

        // Switching needs only one idle, unlike the load above. "wa" lists both channels, so it
        // stays.
        vm.switchPayType(PaymentChannel.wechat())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("w", "wa"), ids(vm))
    }

    @Test
    fun the_vip_state_needs_a_stored_login_with_a_level_and_an_expiry() {
        // Each call overwrites the record under the decoder's key, so each check sees only the
        // latest record.
        fun store(json: String) = PreferenceStore.putObject(StringDecoder.decode("", ""), Gson().fromJson(json, LoginResponse::class.java))
        assertFalse(AccountSession.isVipActive()) // a guest with nothing stored
        // Level 0 fails even with a far expiry, and an empty expiry fails even with level 1. Only
        // the two together pass.
        store("""{"vip":0,"vipExpireTime":"2099-01-01"}""")
        assertFalse(AccountSession.isVipActive())
        store("""{"vip":1,"vipExpireTime":""}""")
        assertFalse(AccountSession.isVipActive())
        store("""{"vip":1,"vipExpireTime":"2099-01-01"}""")
        assertTrue(AccountSession.isVipActive())
    }
}
