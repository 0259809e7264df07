/*
 * Tracks foreground state and the top activity in static fields. Every instance registered with
 * the Application feeds the same values, and the static getters work from anywhere.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 应用前后台和最上面的页面：按页面的 start/stop 计数，记下最近恢复的页面。
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference, so a finished activity left here can still be collected.
     */
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile int startedCount;
    private final AdIdConfig config;

    public ForegroundTracker(AdIdConfig config) {
        this.config = config;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below zero, even when stops arrive for activities started before
        // registration.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the recorded one, so destroying a page below
        // the top leaves the record set.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
