/*
 * Registered as a lifecycle callback. onActivityCreated and onActivityDestroyed keep a list of
 * live activities in creation order, guarded by a lock on the list. The query methods work on a
 * copy, so activities can be finished while iterating. The splash and last-ad times are kept in
 * PreferenceStore; the share and finish flags live only in memory.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's running activities (it is registered as the application's lifecycle callback) and
 * the start-up and share state kept across launches.
 */
object AppPrefs : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /** Times kept in the preference store. */
    object Prefs {
        var lastSplashTime: Long
            get() = PreferenceStore.getLong("lastSplashTime")
            set(value) = PreferenceStore.putLong("lastSplashTime", value)

        /** Whether the splash screen has been shown once. */
        val isSplashShown: Boolean
            get() = lastSplashTime > 0
    }

    @JvmStatic
    val prefs = Prefs

    @JvmStatic
    var lastAdShowTimeMS: Long
        get() = PreferenceStore.getLong("lastAdShowTimeMS")
        set(value) = PreferenceStore.putLong("lastAdShowTimeMS", value)

    /** True while the ad pages opened from the splash are to be finished. */
    @JvmStatic
    var finishAdsFlag = true

    private var shareHandled = false

    @JvmStatic
    fun isShareHandled(): Boolean = shareHandled

    @JvmStatic
    fun setShareHandled(handled: Boolean) {
        shareHandled = handled
    }

    /** The running activities, oldest first. */
    @JvmStatic
    fun getActivities(): List<Activity> = synchronized(activities) { activities.toList() }

    @JvmStatic
    fun hasActivity(type: Class<*>?): Boolean = getActivities().any { it.javaClass == type }

    @JvmStatic
    fun finishActivities(type: Class<*>?) {
        // Works on a snapshot, so the list may change during finishing without disturbing the
        // loop.
        getActivities().filter { it.javaClass == type }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
