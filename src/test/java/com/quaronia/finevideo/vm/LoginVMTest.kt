package com.quaronia.finevideo.vm

import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AccountSession
import unnamed.AppConstants
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class LoginVMTest {
    @get:Rule
    val process = AppProcess()
    private val backend get() = process.backend

    @Test
    fun a_phone_login_needs_the_sms_code_sent_and_then_stores_the_session() {
        // what the login screen hands its view model: the phone, then the code the user received
        val vm = LoginVM()
        val phone = "13800138000"
        vm.sendSmsCode(phone)
        AppDriver.waitFor { backend.authCodes[phone] != null }
        val code = backend.authCodes.getValue(phone)

        vm.loginByCode(phone, "000000".takeIf { it != code } ?: "111111")
        AppDriver.waitFor { vm.phoneResult.value != null }
        assertEquals("wrong verification code", vm.phoneResult.value) // the screen drops its loading and shows it
        assertNull(vm.loginResult.value)

        vm.loginByCode(phone, code)
        AppDriver.waitFor { vm.loginResult.value != null }
        val user = vm.loginResult.value!!
        assertEquals(phone, user.phone)
        assertEquals(user.userId, AccountSession.getUserId())
        assertEquals(user.accessToken, PreferenceStore.getString(AppConstants.getUserTokenKey()))
    }
}
