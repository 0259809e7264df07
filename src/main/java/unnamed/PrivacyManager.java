/*
 * Offers one shared instance whose methods act on whatever activity is on top at the time of the
 * call. The two agreement pages go through an AgreementNavigator looked up from ServiceLoader, and
 * the feedback page starts by class name. isUnlocked forwards to the UnlockState singleton, which
 * as shown always answers false.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The privacy side of the substitute screens, which run while the user has not agreed to the
 * privacy policy: they show the policy, the user agreement and the feedback page, and keep the
 * full content locked, since agreeing restarts the app into its full screens.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private static final String FEEDBACK_ACTIVITY = "com.quaronia.finevideo.ui.activity.FeedbackActivity";

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean isUnlocked() {
        return UnlockState.getInstance().isUnlocked();
    }

    public void showPrivacyPolicy() {
        Activity activity = ActivityUtils.getTopActivity();
        AgreementNavigator navigator = ServiceLoader.get(AgreementNavigator.class);
        // With no top activity or no registered navigator, the call does nothing and reports
        // nothing back.
        if (activity != null && navigator != null) {
            navigator.openPrivacyPolicy(activity);
        }
    }

    public void showUserAgreement() {
        Activity activity = ActivityUtils.getTopActivity();
        AgreementNavigator navigator = ServiceLoader.get(AgreementNavigator.class);
        if (activity != null && navigator != null) {
            navigator.openUserAgreement(activity);
        }
    }

    public void showFeedback() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            // setClassName with a context targets that class in the app's own package;
            // startActivity throws ActivityNotFoundException if no such activity is declared.
            activity.startActivity(new Intent().setClassName(activity, FEEDBACK_ACTIVITY));
        }
    }

    /** Whether the content beyond the substitute screens' free part may be used. */
    public static class UnlockState {
        private static final UnlockState INSTANCE = new UnlockState();

        public static UnlockState getInstance() {
            return INSTANCE;
        }

        public boolean isUnlocked() {
            return false;
        }
    }
}
