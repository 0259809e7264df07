/*
 * Covers two things: the secure window of an unpaid guest, and the splash ad screen that closes
 * itself when no ad fills. The test first brings the app to MainActivity through the VIP page,
 * then checks FLAG_SECURE on its window. It then builds SplashAdActivity directly from a view
 * intent, the way the wallpaper's ball starts it. The screen is polled until it finishes, but only
 * up to 9 s, so that finishing on its own 10 s timeout cannot pass the test.
 */
package com.quaronia.finevideo.module.splashad

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.MainActivity
import java.time.Duration
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash ad screen the live wallpaper's ball opens, and the screenshot block of an unpaid guest. */
@RunWith(RobolectricTestRunner::class)
class SplashAdActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun an_unpaid_guest_gets_secure_windows_and_the_splash_ad_screen_closes_when_no_ad_fills() {
        val driver = AppDriver()
        // launch() lands on the VIP page, and closing it is what reveals MainActivity.
        driver.launch()!!.findViewById<View>(R.id.iv_close_btn).performClick()
        val main = driver.settle()!!
        assertTrue(main is MainActivity)
        // the user info the main screen fetched marks the window of an unpaid guest secure
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)

        // started as the wallpaper's ball starts it
        val started = System.currentTimeMillis()
        // The view intent carries the same uri the ball sends. The explicit component makes
        // Robolectric build SplashAdActivity without having to resolve that uri.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nicesplash://nice:8000/launchAd"))
            .setComponent(ComponentName(main, SplashAdActivity::class.java))
        // setup() runs create, start and resume, so the ad requests start here.
        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, intent).setup().get()
        // the ad networks answer "no fill": the screen closes on the failure, before its 10 s timeout
        while (!ad.isFinishing && System.currentTimeMillis() < started + 9_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(ad.isFinishing)
    }
}
