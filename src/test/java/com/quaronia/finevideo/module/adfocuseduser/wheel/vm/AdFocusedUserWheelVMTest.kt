package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.AppDriver
import com.quaronia.stub.backend.StubBackend
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The lucky wheel's view model against the stand-in backend. Its screen stops before it (its wheel view
 * parses a hidden colour), and its config, lottery and double-reward requests go to one hidden path with
 * the same empty body as the business info, so the stand-in can't tell them apart and answers the empty
 * success: what runs is that a spin then ends without a reward and without a config, instead of hanging.
 */
@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelVMTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        AppDriver.newProcess()
        backend = StubBackend.startForApp()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun a_spin_the_backend_holds_no_wheel_for_ends_without_a_reward_or_a_config() {
        val vm = AdFocusedUserWheelVM()
        val spin = vm.viewModelScope.async {
            vm.fetchConfigs()
            vm.requestReward(false)
        }
        val end = System.currentTimeMillis() + 10_000
        while (!spin.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(spin.isCompleted)
        assertNull(spin.getCompleted())
        assertNull(vm.config)
    }
}
