/*
 * Checks that a push click reaches MainActivity with the message's url-scheme param intact. The
 * click is built as the launcher intent plus that extra and started through AppDriver. The test
 * then walks the start by hand: it settles, agrees in the consent dialog, settles again to close
 * the VIP page, and finally settles on MainActivity. There it reads the same extra back from
 * MainActivity's intent.
 */
package com.quaronia.finevideo.module.splash

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.StringDecoder

/** A push notification's click: it opens the launcher activity with the message's url-scheme param. */
@RunWith(RobolectricTestRunner::class)
class SplashPushClickTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_push_click_goes_through_the_splash_and_hands_its_url_scheme_param_on_to_main() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The package manager returns null when the package has no launcher activity, hence the
        // !!. The extra goes under the same decoded key that the final assertion reads.
        val click = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(StringDecoder.decode("", ""), "page=vip")
        val driver = AppDriver()
        driver.start(click)
        driver.settle()
        // On this path the start shows the consent dialog, and agreeing to it lets the start
        // continue to the VIP page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        driver.settle()!!.findViewById<View>(R.id.iv_close_btn).performClick()

        val main = driver.settle()!!
        assertTrue(main is MainActivity)
        // The value is only found here if the splash copied the extra onto the intent it used to
        // start MainActivity.
        assertEquals("page=vip", main.intent.getStringExtra(StringDecoder.decode("", "")))
    }
}
