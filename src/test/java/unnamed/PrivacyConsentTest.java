/*
 * Checks the consent flow that DebugConfig.registerActivityCallback starts on an activity.
 * Registering shows a dialog at once and reports progress 0. Tapping the agree button reports
 * progress 1 and then finished, in that order, all during the click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.quaronia.finevideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the ad stack alone, without the app's start
public class PrivacyConsentTest {

    @Test
    public void consent_is_reported_shown_then_agreed_and_finished_when_the_user_agrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        DebugConfig.registerActivityCallback(activity, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onFinished() {
                events.add("finished");
            }
        });
        // The dialog appears during registration, so the latest dialog is the consent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("progress 0"), events);

        // The click's callbacks run during the click, so no looper idle is needed before the
        // check.
        dialog.findViewById(R.id.tv_agree).performClick();

        assertEquals(Arrays.asList("progress 0", "progress 1", "finished"), events);
    }
}
