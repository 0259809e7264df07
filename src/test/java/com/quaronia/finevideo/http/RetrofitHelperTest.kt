/*
 * Checks RetrofitHelper against a StubBackend. A guest login's parsed result must reach onSuccess
 * on the main thread. A request the backend fails must reach onError as
 * RetrofitHelper.ApiException with code 1, while onSuccess never runs. MMKV is initialised before
 * each test and the backend is stopped after it.
 */
package com.quaronia.finevideo.http

import com.quaronia.finevideo.AppDriver
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.HttpCallback

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class RetrofitHelperTest {
    private lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        backend = StubBackend.startForApp()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun guest_login_reaches_the_callback_on_the_main_thread_with_the_parsed_user() {
        var user: LoginResponse? = null
        var onMain = false
        RetrofitHelper.request("", LoginRequest(0), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                // Recorded inside the callback, since the delivering thread is only known there.
                onMain = Looper.myLooper() == Looper.getMainLooper()
                user = result.data
            }
        })
        // waitFor also idles the main looper; without it, a result posted to the main thread would
        // not run during the test.
        AppDriver.waitFor { user != null }
        assertTrue(onMain)
        assertTrue(user!!.userId.isNotEmpty() && user!!.accessToken.isNotEmpty())
        assertEquals(0, user!!.vip)
    }

    @Test
    fun a_failing_answer_goes_to_the_error_path_with_its_code() {
        var error: Throwable? = null
        var user: LoginResponse? = null
        // This goes through the instance's request, which takes the onError lambda; the first test
        // uses RetrofitHelper.request without one.
        RetrofitHelper.instance.request("", UserDeRequest("nobody"), object : HttpCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                user = result.data
            }
        }, onError = { error = it })
        AppDriver.waitFor { error != null }
        // If no error arrives within waitFor's 15 s, error is null and the cast itself fails the
        // test.
        assertEquals(1, (error as RetrofitHelper.ApiException).code)
        assertNull(user)
    }
}
