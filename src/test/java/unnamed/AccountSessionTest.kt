/*
 * Checks that AccountSession stores what a login returns and keeps it through a user-detail sync.
 * The first test logs in as a guest against the stub backend and saves the response as the splash
 * does. It then syncs and waits for the bus event that marks the end of the sync. The second test
 * feeds parsed responses straight in, to show which flags let a save replace the user and token.
 */
package unnamed

import com.quaronia.finevideo.AppDriver
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the session needs only MMKV, not the ad SDK's start-up
class AccountSessionTest {
    /**
     * A stub server is started for each test from the app's backend setting and stopped
     * afterwards.
     */
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        backend = StubBackend.startForApp()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Reads the token from where the session stores it.
     */
    private fun token() = PreferenceStore.getString(AppConstants.getUserTokenKey())

    @Test
    fun a_guest_login_is_stored_and_the_user_detail_reads_back_the_same_user() {
        // Filled by the callback; the wait below polls until then.
        var issued: LoginResponse? = null
        // as the splash's guest login hands it on: the response's user id and token are taken
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                AccountSession.saveLoginResponse(result.data, useResponseTokenIfPresent = true, useResponseUserIdIfPresent = true)
                issued = result.data
            }
        })
        AppDriver.waitFor { issued != null }
        assertTrue(issued!!.userId.isNotEmpty())
        assertEquals(issued!!.userId, AccountSession.getUserId())
        assertEquals(issued!!.accessToken, token())

        var synced = false
        // Subscribed before the call, so the 10033 event cannot pass unseen.
        val subscription = RxBus.getInstance().toObservable(BusEvent::class.java).filter { it.code == 10033 }.subscribe { synced = true }
        // Set to true first, so the final check shows the sync recomputed the flag from the stored
        // user.
        AccountSession.isVip = true
        AccountSession.requestUserDeRegister()
        AppDriver.waitFor { synced }
        subscription.dispose()
        assertTrue(synced)
        // The sync leaves the user id and token as the login set them.
        assertEquals(issued!!.userId, AccountSession.getUserId())
        assertEquals(issued!!.accessToken, token())
        assertFalse(AccountSession.isVip) // the stored user has no VIP
    }

    @Test
    fun only_a_login_replaces_the_user_and_token_and_vip_needs_a_level_and_an_expiry() {
        fun login(json: String) = Gson().fromJson(json, LoginResponse::class.java)
        AccountSession.saveLoginResponse(login("""{"userId":"u1","accessToken":"t1","vip":1,"vipExpireTime":"2099-01-01"}"""), true, true)
        assertEquals("u1", AccountSession.getUserId())
        assertTrue(AccountSession.isVip)

        // Without the two flags, the save keeps the stored u1 and t1. The VIP flag still follows
        // this response, and its empty expiry makes it false.
        AccountSession.saveLoginResponse(login("""{"userId":"u2","accessToken":"t2","vip":1,"vipExpireTime":""}"""))
        assertEquals("u1", AccountSession.getUserId())
        assertEquals("t1", token())
        assertFalse(AccountSession.isVip)
    }
}
