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
import com.quaronia.finevideo.AppDriver;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.quaronia.finevideo.ui.activity.VipActivity;
import com.quaronia.stub.backend.StubBackend;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AccountSession;
import unnamed.PreferenceStore;

/** The start: from the launcher intent through consent, guest login, config and the splash path. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubBackend backend;

    @Before
    public void startBackend() {
        backend = StubBackend.startForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcher_reaches_main_with_its_tabs_as_a_stored_unpaid_guest() {
        AppDriver driver = new AppDriver();
        Activity top = driver.launch();
        // the guest login stored the user the backend issued, unpaid
        assertFalse(AccountSession.INSTANCE.getUserId().isEmpty());
        assertFalse(AccountSession.INSTANCE.isVipActive());
        // an unpaid guest of a channel the server doesn't list gets the VIP page over MainActivity
        assertTrue(top instanceof VipActivity);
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
        assertFalse(PreferenceStore.getString("push_reg_id_6").isEmpty());
        assertEquals(PushClient.getInstance(app).getRegId(), PreferenceStore.getString("push_reg_id_6"));
        assertEquals(MiPushClient.getRegId(app), PreferenceStore.getString("push_reg_id_2"));
    }
}
