package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class PrivacyConsentTest {

    @Test
    public void consent_is_reported_shown_then_agreed_then_finished_on_later_turns() {
        List<String> events = new ArrayList<>();
        DebugConfig.registerActivityCallback(null, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        });
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("progress 0", "progress 1", "finished"), events);
    }
}
