/*
 * Checks that with no active network, DebugConfig's attribution answers through the listener
 * during the registering call itself, with code -1 and no channel. DebugConfig is first given the
 * application context and an empty ad id config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class AttributionTest {

    @Test
    public void offline_attribution_answers_at_once_without_a_referrer() {
        Application app = ApplicationProvider.getApplicationContext();
        MMKV.initialize(app);
        DebugConfig.appContext = app;
        DebugConfig.setConfig(new AdIdConfig());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AtomicReference<AttributionBean> result = new AtomicReference<>();
        // The listener stores into an AtomicReference. Checking it right after the call shows that
        // the answer came synchronously.
        DebugConfig.setAdListener(1, result::set);

        assertNotNull(result.get());
        assertEquals(-1, result.get().code);
        assertNull(result.get().channel);
    }
}
