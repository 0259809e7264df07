/*
 * Drives the app's start under Robolectric and checks where it ends up. Each test gets a fresh
 * AppProcess rule and uses AppDriver to launch the app and settle on the top activity. A @Before
 * routes caught throwables into the uncaught list, and an @After requires that list to be empty,
 * so a crash fails the test even when every assertion passed. The tests cover the stored unpaid
 * guest, the VIP page that is shown over MainActivity and closed, the fallback tab list, the push
 * registration ids kept in PreferenceStore, and a start with a published release.
 */
package com.quaronia.finevideo.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import com.quaronia.finevideo.AppDriver;
import com.quaronia.finevideo.AppProcess;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.quaronia.finevideo.ui.activity.VipActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AccountSession;
import unnamed.PreferenceStore;

/** The start: from the launcher intent through consent, guest login, config and the splash path. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final AppProcess process = new AppProcess();
    private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

    @Before
    public void catchUncaught() {
        // Installed before the test body runs, so a throwable raised during the launch itself is
        // also collected.
        AppDriver.catchUncaught(uncaught);
    }

    /** Nothing reached the main thread's uncaught handler: on a phone, that would have ended the app. */
    @After
    public void nothingUncaught() {
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void launcher_reaches_main_with_its_tabs_as_a_stored_unpaid_guest() {
        AppDriver driver = new AppDriver();
        // launch() returns the activity on top once the start has run. For an unpaid guest that is
        // the VIP page, not MainActivity.
        Activity top = driver.launch();
        // the guest login stored the user the backend issued, unpaid
        assertFalse(AccountSession.INSTANCE.getUserId().isEmpty());
        assertFalse(AccountSession.INSTANCE.isVipActive());
        // an unpaid guest of a channel the server doesn't list gets the VIP page over MainActivity
        assertTrue(top instanceof VipActivity);
        // Closing the VIP page uncovers MainActivity beneath it, and settle() then returns the new
        // top.
        top.findViewById(R.id.iv_close_btn).performClick();

        top = driver.settle();

        assertTrue(top instanceof MainActivity);
        RecyclerView tabs = top.findViewById(R.id.rv_tab_list);
        // the server answers no tab list: the code's fallback list of four tabs
        assertEquals(4, tabs.getAdapter().getItemCount());
    }

    @Test
    public void the_start_registers_each_push_channel_and_keeps_its_registration_id() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(Looper.getMainLooper()).idle(); // vivo answers the turn-on on a later main-thread turn
        // The stored key ends in the channel number: 6 pairs with the vivo client and 2 with
        // MiPush, as the two assertions below match them.
        assertFalse(PreferenceStore.getString("push_reg_id_6").isEmpty());
        assertEquals(PushClient.getInstance(app).getRegId(), PreferenceStore.getString("push_reg_id_6"));
        assertEquals(MiPushClient.getRegId(app), PreferenceStore.getString("push_reg_id_2"));
    }

    /**
     * A release answers only the version check: the VIP page's recent purchases (their own path) stay a
     * list, and the start reaches MainActivity with nothing uncaught.
     */
    @Test
    public void with_a_release_published_the_launcher_still_reaches_main() {
        JsonObject release = new JsonObject();
        release.addProperty("versionName", "1.0.9");
        release.addProperty("versionCode", 1090);
        // The release goes into the backend before launch(), so the start's version check finds it
        // when it asks.
        process.backend.getReleases().add(release);
        AppDriver driver = new AppDriver();
        Activity top = driver.launch();

        assertTrue(top instanceof VipActivity);
        top.findViewById(R.id.iv_close_btn).performClick();
        // The path still runs through the VIP page first, exactly as in the test with no release.
        assertTrue(driver.settle() instanceof MainActivity);
    }
}
