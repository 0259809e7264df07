/*
 * Keeps the chosen picture path under one PreferenceStore key and checks the two grants the
 * wallpaper needs. setWallpaper stores the path first. It then reports success, reports failure,
 * or sends the user to the system's live-wallpaper screen. requestWallpaperPermission is the same
 * call, with a lambda in place of a listener.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * The app's live wallpaper: the picture it shows, and the two grants it needs. The user must pick
 * it in the system's live-wallpaper screen, and its floating ball, which opens the app from the
 * home screen, shows only while the app may draw over other apps.
 */
object PermissionManager {
    private const val KEY_WALLPAPER_PATH = "live_wallpaper_path"
    private const val WALLPAPER_SERVICE = "com.quaronia.wallpaper.NiceStaticWallpaperService"

    /** The request code of the live-wallpaper screen; the preview screen takes its result. */
    const val REQUEST_CODE_WALLPAPER = 1003

    @JvmStatic
    fun currentWallpaperPath(): String = PreferenceStore.getString(KEY_WALLPAPER_PATH)

    /** Whether the app may draw over other apps, which lets the wallpaper's ball open the app. */
    @JvmStatic
    fun hasPermission(): Boolean = Settings.canDrawOverlays(Utils.getApp())

    /** Whether the app's live wallpaper is the one the phone shows. */
    @JvmStatic
    fun checkWallpaperPermission(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.serviceName == WALLPAPER_SERVICE

    /**
     * Makes [path] the wallpaper's picture. When the app's wallpaper is already shown the listener
     * hears of success at once. Otherwise, with [openChooser], the system's live-wallpaper screen
     * opens and its outcome comes back as the activity's result; the listener hears of failure when
     * it cannot open, or when it is not to be opened.
     */
    @JvmStatic
    fun setWallpaper(path: String, openChooser: Boolean, activity: Activity, listener: OnResultListener?) {
        // The path is stored before any check, so it stays saved even when the listener then hears
        // of failure.
        PreferenceStore.putString(KEY_WALLPAPER_PATH, path)
        if (checkWallpaperPermission(activity)) {
            listener?.onResult(true)
            return
        }
        if (!openChooser) {
            listener?.onResult(false)
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity.packageName, WALLPAPER_SERVICE))
        // resolveActivity is null when no installed activity handles the intent; when the screen
        // does start, the listener is not called here.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_WALLPAPER)
        } else {
            listener?.onResult(false)
        }
    }

    @JvmStatic
    fun requestWallpaperPermission(path: String, openChooser: Boolean, activity: Activity, callback: (Boolean) -> Unit) =
        setWallpaper(path, openChooser, activity, object : OnResultListener {
            override fun onResult(success: Boolean) = callback(success)
        })
}
