/*
 * Counts each activity creation in ActivityStats under the activity's fully qualified class name
 * and ignores every other lifecycle event.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 每打开一个页面，给 ActivityStats 记一次。
 */
public class ActivityStatsCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs on every onCreate, so an activity recreated after a configuration change is counted
        // again, and creations before ActivityStats.start are not counted.
        ActivityStats.recordOpen(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
