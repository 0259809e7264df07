package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import kotlinx.coroutines.async
import org.junit.Rule
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The lucky wheel's view model against the stand-in backend. Its screen stops before it (its wheel view
 * parses a hidden colour), and its config, lottery and double-reward requests go to one hidden path with
 * the same empty body as the business info, so the stand-in can't tell them apart and answers with a
 * failure: what runs is that a spin then ends without a reward and without a config, instead of hanging.
 */
@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelVMTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_spin_the_backend_holds_no_wheel_for_ends_without_a_reward_or_a_config() {
        val vm = AdFocusedUserWheelVM()
        val spin = vm.viewModelScope.async {
            vm.fetchConfigs()
            vm.requestReward(false)
        }
        AppDriver.waitFor { spin.isCompleted }
        assertTrue(spin.isCompleted)
        assertNull(spin.getCompleted())
        assertNull(vm.config)
    }
}
