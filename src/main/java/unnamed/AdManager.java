/*
 * One shared instance that learns of started activities only through onActivityStarted, so until
 * it is registered for lifecycle callbacks isAdShown stays false. A tag is registered with
 * class-name prefixes. When a started activity's full class name begins with one of them, the tag
 * is marked shown until it is registered again. The session helpers pass straight through to
 * DebugConfig.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 跟踪广告平台自己的全屏广告页面：每个广告登记它会打开的页面类名（或类名前缀），
 * 这些页面启动时记为该广告已展示。
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, List<String>> activityNames = new HashMap<>();
    private final Set<String> shownTags = new HashSet<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a tag again replaces its prefix list and clears its shown mark, so the next ad
     * under that tag starts unshown.
     */
    public synchronized void setStubActivities(String tag, List<String> classNamePrefixes) {
        activityNames.put(tag, classNamePrefixes);
        shownTags.remove(tag);
    }

    public void registerActivityClasses(String tag, List<String> classNames) {
        setStubActivities(tag, classNames);
    }

    public synchronized boolean isAdShown(String tag) {
        return shownTags.contains(tag);
    }

    public boolean isShowReported(String tag) {
        return isAdShown(tag);
    }

    /** 平台的广告事件是否上报：有当前会话时上报。 */
    public boolean shouldReport(String platform, JSONObject info) {
        // Both arguments are ignored; the answer depends only on DebugConfig's session state.
        return DebugConfig.hasSessionInfo();
    }

    /** 这次展示是否来自登记过页面的广告。 */
    public synchronized boolean checkPriority(String platform, String tag) {
        // A null tag gives false, and the platform argument does not affect the result.
        return tag != null && activityNames.containsKey(tag);
    }

    public SessionInfo getSessionInfo() {
        return DebugConfig.getSessionInfo();
    }

    public String getSessionId() {
        SessionInfo info = getSessionInfo();
        return info != null ? info.getSessionId() : null;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        String name = activity.getClass().getName();
        for (Map.Entry<String, List<String>> entry : activityNames.entrySet()) {
            for (String prefix : entry.getValue()) {
                // This matches by prefix, not equality: the prefix "a.b.Ad" also matches
                // "a.b.AdLanding". Every registered tag is checked on each start, so one activity
                // can mark several tags.
                if (name.startsWith(prefix)) {
                    shownTags.add(entry.getKey());
                }
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
