/*
 * Walks a phone login from the Mine tab through to a stored session. The test opens the login from
 * the guest's nickname, asks for an SMS code, and reads the code the backend issued. It agrees to
 * the terms, then tries a wrong code and expects an error toast with the login still on top. A
 * pause of one second separates the taps. With the right code, the login closes back to the same
 * MainActivity. The test then checks the stored user id, the stored token, and the nickname now
 * showing the phone.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import java.time.Duration
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AccountSession
import unnamed.AppConstants
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val process = AppProcess()
    private val backend get() = process.backend

    /** A user's pause between two taps (the screen ignores taps closer than half a second). */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun a_phone_login_needs_the_sms_code_sent_and_then_closes_and_mine_shows_the_phone() {
        val driver = AppDriver()
        val main = driver.openMineTab()
        main.findViewById<View>(R.id.tv_mine_nickname).performClick() // a guest's name opens the login
        val login = driver.settle() as LoginActivity

        val phone = "13800138000"
        login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        login.findViewById<View>(R.id.tv_login_get_code).performClick()
        // authCodes maps each phone to the code the backend issued; it has no entry until the
        // get-code request has reached the backend.
        AppDriver.waitFor { backend.authCodes[phone] != null }
        val code = backend.authCodes.getValue(phone)
        // The terms box must be ticked before confirming, or the login is not sent.
        login.findViewById<View>(R.id.cb_login_bottom_tips).performClick() // agrees to the terms

        // A code that is certain to differ: "000000", unless that happens to be the issued code,
        // in which case "111111".
        login.findViewById<EditText>(R.id.et_login_phone_code).setText("000000".takeIf { it != code } ?: "111111")
        // The get-code tap came just before, so without the pause the confirm tap could fall
        // inside the half-second window and be ignored.
        pause()
        login.findViewById<View>(R.id.tv_confirm).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast())
        // A wrong code leaves the login screen open and on top.
        assertSame(login, driver.top())

        login.findViewById<EditText>(R.id.et_login_phone_code).setText(code)
        // A second pause, because the previous confirm tap was also within half a second.
        pause()
        login.findViewById<View>(R.id.tv_confirm).performClick()
        // settle() returns MainActivity itself, the instance from before, which shows that the
        // login only closed over it.
        assertSame(main, driver.settle())
        assertTrue(login.isDestroyed)
        val user = login.viewModel.loginResult.value!! // the session the backend issued is stored
        assertEquals(phone, user.phone)
        assertEquals(user.userId, AccountSession.getUserId())
        // The token is stored under the key that AppConstants gives for the user's token.
        assertEquals(user.accessToken, PreferenceStore.getString(AppConstants.getUserTokenKey()))
        assertEquals(phone, main.findViewById<TextView>(R.id.tv_mine_nickname).text.toString())
    }
}
