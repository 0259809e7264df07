/*
 * Sets window flags and colours for an activity's status bar and, in two of the calls, for a
 * collapsing app bar below it. Every public call starts with setStatusBarTint. It turns off the
 * translucent status flag and turns on system bar background drawing, because the window paints
 * statusBarColor only under those flags.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Colours the status bar (and an app bar under it) of an activity. */
object StatusBarImpl {

    /** darkmode gives dark icons, for a light bar colour. */
    @JvmStatic
    fun setStatusBar(activity: Activity, darkmode: Boolean, @ColorInt color: Int) {
        setStatusBarTint(activity, color)
        val decor = activity.window.decorView
        // Only the light-status-bar bit changes: it is ORed in or masked out. Every other
        // visibility flag on the decor view stays as it was.
        decor.systemUiVisibility = if (darkmode) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun setStatusBarTint(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** The collapsed bar and the status bar above it take the colour. */
    @JvmStatic
    fun setStatusBarWithAppBar(
        activity: Activity,
        appBarLayout: AppBarLayout,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        toolbar: Toolbar,
        @ColorInt color: Int
    ) {
        setStatusBarTint(activity, color)
        collapsingToolbarLayout.setContentScrimColor(color)
        collapsingToolbarLayout.setStatusBarScrimColor(color)
        // With fitsSystemWindows set on the app bar and not on the toolbar, the app bar takes the
        // status bar inset, which the status bar scrim paints.
        appBarLayout.fitsSystemWindows = true
        toolbar.fitsSystemWindows = false
    }

    @JvmStatic
    fun setAppBarColor(
        activity: Activity,
        appBarLayout: AppBarLayout,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        toolbar: Toolbar,
        @ColorInt color: Int
    ) {
        setStatusBarTint(activity, color)
        // Here the expanded bar, the collapsed scrim and the toolbar all get the colour.
        // setStatusBarWithAppBar instead leaves the expanded background alone and changes
        // fitsSystemWindows and the status bar scrim.
        appBarLayout.setBackgroundColor(color)
        collapsingToolbarLayout.setContentScrimColor(color)
        toolbar.setBackgroundColor(color)
    }
}
