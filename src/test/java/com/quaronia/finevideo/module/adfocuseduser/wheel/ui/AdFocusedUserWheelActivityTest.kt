/*
 * Opens the lucky wheel activity from a plain FragmentActivity host, with AppProcess giving each
 * run fresh process state and a StubBackend. The wheel must open with a null config. A tap on its
 * start view must leave it on top and not finishing, with no dialog shown.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Rule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The lucky wheel screen against the stand-in backend. Its config, lottery and double-reward requests go
 * to one hidden path with the same empty body as the business info, so the stand-in can't tell them apart
 * and answers a failure: the screen opens with its wheel, and a spin without a config does nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_wheel_opens_and_a_spin_the_backend_holds_no_wheel_for_turns_nothing() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The host is built outside the driver, so settle finds the wheel only through the intent
        // Robolectric recorded and starts it itself.
        val driver = AppDriver()
        AdFocusedUserWheelActivity.start(host, "template preview") // as the template preview opens it
        val wheel = driver.settle() as AdFocusedUserWheelActivity
        assertNull(wheel.viewModel.config)

        wheel.findViewById<View>(R.id.tv_start_draw).performClick()
        // The same instance means settle started nothing new and did not close the wheel.
        assertSame(wheel, driver.settle())
        assertFalse(wheel.isFinishing)
        assertNull(ShadowDialog.getLatestDialog()) // no reward
    }
}
