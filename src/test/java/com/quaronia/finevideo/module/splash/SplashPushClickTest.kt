package com.quaronia.finevideo.module.splash

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.stub.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.StringDecoder

/** A push notification's click: it opens the launcher activity with the message's url-scheme param. */
@RunWith(RobolectricTestRunner::class)
class SplashPushClickTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        AppDriver.newProcess()
        backend = StubBackend.startForApp()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun a_push_click_goes_through_the_splash_and_hands_its_url_scheme_param_on_to_main() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val click = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(StringDecoder.decode("", ""), "page=vip")
        val driver = AppDriver()
        driver.start(click)
        driver.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        driver.settle()!!.findViewById<View>(R.id.iv_close_btn).performClick()

        val main = driver.settle()!!
        assertTrue(main is MainActivity)
        assertEquals("page=vip", main.intent.getStringExtra(StringDecoder.decode("", "")))
    }
}
