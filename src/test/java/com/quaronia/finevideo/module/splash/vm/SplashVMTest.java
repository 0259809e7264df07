/*
 * Tests SplashVM's choice of start screen on its own, without the app's start. It does so under a
 * plain Application, with MMKV initialised by hand. pathAfterSetup runs the setup flow and polls
 * splashPathLiveData, so each test only has to arrange the backend beforehand. A listing backend
 * leads to the VIP page, and a stopped backend leads to MainActivity.
 */
package com.quaronia.finevideo.module.splash.vm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.quaronia.finevideo.module.splash.SplashPath;
import com.quaronia.stub.backend.StubBackend;
import com.tencent.mmkv.MMKV;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The splash's choice of start screen (SplashVM's path after its setup flow). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the view model alone, without the app's start
public class SplashVMTest {

    @Before
    public void openStores() {
        // A plain Application does none of the app's own setup, so the key-value stores the view
        // model reads must be opened here, before any SplashVM is made.
        MMKV.initialize(ApplicationProvider.getApplicationContext());
    }

    /**
     * Returns the first path that SplashVM posts, or null if none arrives within 20 s. A null then
     * fails the caller's assertEquals, because no SplashPath equals null.
     */
    private static SplashPath pathAfterSetup() throws InterruptedException {
        SplashVM vm = new SplashVM();
        vm.launchSetupFlow();
        long end = System.currentTimeMillis() + 20_000;
        while (vm.getSplashPathLiveData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return vm.getSplashPathLiveData().getValue();
    }

    @Test
    public void unpaid_guest_of_a_channel_the_server_does_not_list_gets_the_vip_page() throws Exception {
        // Started before the view model, so its setup flow talks to this backend.
        StubBackend backend = StubBackend.startForApp();
        try {
            assertEquals(SplashPath.TO_VIP_ACTIVITY, pathAfterSetup());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the backend running into
            // the next test.
            backend.stop();
        }
    }

    @Test
    public void without_an_answer_from_the_config_the_app_goes_to_main() throws Exception {
        // the setting points at a backend that has stopped: every request fails
        StubBackend.startForApp().stop();
        // Every failed request must still end at a path: TO_MAIN, rather than no value at all.
        assertEquals(SplashPath.TO_MAIN, pathAfterSetup());
    }
}
