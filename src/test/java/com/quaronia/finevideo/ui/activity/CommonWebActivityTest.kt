/*
 * Checks CommonWebActivity as opened from the Mine tab's customer service icon. The web view must
 * load ApiUrls.webImUrl, and a link with a scheme no installed app handles must be taken by the
 * page's WebViewClient without closing the activity.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Application
import android.view.View
import android.webkit.WebView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Rule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiUrls

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_mine_tabs_customer_service_icon_opens_the_web_im_page() {
        val driver = AppDriver()
        val main = driver.openMineTab()

        main.findViewById<View>(R.id.iv_mine_custom_service).performClick()
        val web = driver.settle()

        assertTrue(web is CommonWebActivity)
        // lastLoadedUrl is the URL the shadow recorded from the latest loadUrl.
        assertEquals(ApiUrls.webImUrl, shadowOf(web!!.findViewById<WebView>(R.id.wb_h5)).lastLoadedUrl)
    }

    @Test
    fun a_link_that_no_installed_app_opens_leaves_the_page_on_screen() {
        val driver = AppDriver()
        driver.openMineTab().findViewById<View>(R.id.iv_mine_custom_service).performClick()
        val web = driver.settle()!!
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a phone with no app for the link.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        val page = web.findViewById<WebView>(R.id.wb_h5)

        // true means the client took the link itself. The activity not finishing shows that the
        // failed start left the page open.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "weixin://dl/chat"))
        assertFalse(web.isFinishing)
    }
}
