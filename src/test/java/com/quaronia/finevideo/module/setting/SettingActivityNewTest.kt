/*
 * Checks SettingActivityNew, started through AppDriver either from the Mine tab's settings icon or
 * with a plain intent. The tests cover which rows show, and that the 720p export switch sends a
 * guest to VipActivity instead of turning on. They also check that the rating row shows an
 * animated dialog and that both agreement rows load the same agreement URL. The last test calls
 * LoginSuccessCallback directly.
 */
package com.quaronia.finevideo.module.setting

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ApiUrls
import unnamed.ChannelChecker2

@RunWith(RobolectricTestRunner::class)
class SettingActivityNewTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_settings_open_from_the_mine_tab_and_show_their_items() {
        val driver = AppDriver()
        val main = driver.openMineTab()

        main.findViewById<View>(R.id.iv_mine_setting).performClick()
        val settings = driver.settle()

        assertTrue(settings is SettingActivityNew)
        for (item in listOf(R.id.ll_clear_cache, R.id.ll_feedback, R.id.ll_privacy)) {
            // isShown is true only when the row and every ancestor are visible and attached.
            assertTrue(settings!!.findViewById<View>(item).isShown)
        }
    }

    @Test
    fun a_guest_gets_no_logout_and_the_720p_switch_stays_off_and_opens_the_vip_page() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), SettingActivityNew::class.java))
        val settings = driver.settle()!!
        // GONE rather than INVISIBLE: the logout button takes no space.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.btn_logout).visibility)

        val export720p = settings.findViewById<CompoundButton>(R.id.sb_export_720p)
        export720p.performClick()
        // CompoundButton.performClick toggles the state first, so staying unchecked means the
        // screen turned it back off.
        assertFalse(export720p.isChecked)
        // settle builds the VIP page the click requested and returns it as the top.
        assertEquals(VipActivity::class.java, driver.settle()!!.javaClass)
    }

    @Test
    fun the_rating_row_shows_the_rating_dialog_with_its_heart_animating() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), SettingActivityNew::class.java))
        driver.settle()!!.findViewById<View>(R.id.ll_assess).performClick()

        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating.isShowing)
        // isRunning shows that the frame animation was started when the dialog opened, not just
        // set as the image.
        assertTrue((rating.findViewById<ImageView>(R.id.iv_heard).drawable as AnimationDrawable).isRunning)
    }

    @Test
    fun the_user_agreement_and_privacy_rows_open_the_agreement_page() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), SettingActivityNew::class.java))
        val settings = driver.settle()!!

        for (row in listOf(R.id.ll_user_protocol, R.id.ll_privacy)) {
            // Each row is clicked on the settings activity even while the previous web page is
            // above it. Each click starts a new CommonWebActivity, which settle returns.
            settings.findViewById<View>(row).performClick()
            val web = driver.settle()
            assertTrue(web is CommonWebActivity)
            // Both rows are expected to load the one agreement URL built for the custom channel.
            assertEquals(ApiUrls.getAgreement12Url(ChannelChecker2.customChannel),
                shadowOf(web!!.findViewById<WebView>(R.id.wb_h5)).lastLoadedUrl)
        }
    }

    @Test
    fun a_login_after_logout_answered_with_no_user_ends_as_failed() {
        var loggedIn: Boolean? = null
        // The Continuation lambda gets the Result the callback resumes with. getOrNull turns a
        // failure into null, so false here means a success carrying false for a freshly built
        // HttpResult.
        LoginSuccessCallback(Continuation(EmptyCoroutineContext) { loggedIn = it.getOrNull() }).onSuccess(HttpResult())
        assertEquals(false, loggedIn)
    }
}
