/*
 * Changes an Activity's status bar: its colour, whether its icons are drawn dark, and how the
 * content lays out beneath it. The dark-icon helpers first try vendor-specific hidden APIs through
 * reflection, the MIUI one and then the Meizu one; each returns false on any exception, so callers
 * fall back to the standard light-status-bar flags. Colour, tint and app-bar styling are forwarded
 * to StatusBarImpl. A dp-to-pixel converter and a colour-darkening helper complete the set.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

object StatusBarUtils {
    /**
     * 设置ContentView的顶部内边距
     *
     * @param activity the activity
     * @param padding  顶部内边距
     */
    fun setContentPadding(activity: Activity, padding: Int) {
        // android.R.id.content is the window frame holding the layout set by setContentView, so
        // the padding shifts the whole layout down and clears any side or bottom padding.
        val contentViewGroup =
            activity.window.findViewById<ViewGroup>(android.R.id.content)
        contentViewGroup.setPadding(0, padding, 0, 0)
    }

    fun setStatusBarColor2(activity: Activity, statusColor: Int) {
        // || short-circuits, so the Meizu path is tried only when the MIUI path fails. On success
        // only the colour is set.
        if (setMiuiDarkIcon(activity, true) || setMeizuDarkIcon(activity, true)) {
            activity.window.statusBarColor = statusColor
        } else {
            // Fallback path: LAYOUT_FULLSCREEN lets the content draw under the status bar, and
            // LIGHT_STATUS_BAR asks for dark icons.
            activity.window.setBackgroundDrawableResource(android.R.color.transparent)
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = statusColor
            val mChildView =
                activity.window.findViewById<ViewGroup>(android.R.id.content)
            // The first child is the root of the activity's own layout. It is null before a layout
            // has been set, which is why it is checked.
            val mRootView = mChildView.getChildAt(0)
            if (mRootView != null) {
                // Marking the root fitsSystemWindows and requesting insets pads it back below the
                // status bar that LAYOUT_FULLSCREEN let it draw under.
                mRootView.fitsSystemWindows = true
                ViewCompat.requestApplyInsets(mRootView)
            }
        }
    }


    fun setDarkStatusBar(activity: Activity) {
        // Both branches end in setStatusBar with its defaults (darkmode false, Color.WHITE). They
        // differ only in whether the standard light-status-bar flags are set first.
        if (setMiuiDarkIcon(activity, true) || setMeizuDarkIcon(activity, true)) {
            setStatusBar(activity)
        } else {
            activity.window.setBackgroundDrawableResource(android.R.color.transparent)
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            setStatusBar(activity)
        }
    }

    /**
     * 设置状态可以深色模式
     *
     * @param activity   a Activity
     * @param darkmode   暗黑模式
     * @return 是否成功
     */
    fun setMeizuDarkIcon(activity: Activity, darkmode: Boolean): Boolean {
        // Any missing hidden field, or a failed access, throws here and is caught, so the method
        // returns false without changing the window.
        try {
            val params: WindowManager.LayoutParams = activity.window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag constant is a static field, hence getInt(null). The current flags are then
            // read from this window's params.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(params)
            // OR sets the dark-icon bit; AND with the inverted bit clears only that bit and leaves
            // the other vendor flags as they are.
            if (darkmode) {
                value = value or bit
            } else {
                value = value and bit.inv()
            }
            meizuFlags.setInt(params, value)
            // Assigning the params back to the window is what makes the changed flags take effect.
            activity.window.attributes = params
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 设置状态可以深色模式
     *
     * @param activity    a Activity
     * @param darkmode 暗黑模式
     * @return 是否成功
     */
    fun setMiuiDarkIcon(activity: Activity, darkmode: Boolean): Boolean {
        try {
            // Throws ClassNotFoundException where the MIUI class is absent. This happens before
            // any window flag is touched.
            val clazz: Class<*> = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val window = activity.window
            // These window flags are applied before the reflective lookups below, so if a lookup
            // fails afterwards they stay applied while the method returns false.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This assignment replaces every earlier systemUiVisibility flag with LIGHT_STATUS_BAR
            // alone.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val layoutWindowManager = activity.window.javaClass
            val darkModeFlag = clazz
                .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                .getInt(clazz)
            val extraFlagField = layoutWindowManager
                .getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // setExtraFlags is called with a value and a mask equal to the dark-mode flag, so only
            // that bit changes: the flag itself sets it, and 0 clears it.
            extraFlagField.invoke(activity.window, if (darkmode) darkModeFlag else 0, darkModeFlag)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 设置状态栏
     */
    @JvmOverloads
    fun setStatusBar(activity: Activity, darkmode: Boolean = false, statusBarTinyColor: Int = Color.WHITE) {
        StatusBarImpl.setStatusBar(activity, darkmode, statusBarTinyColor)
    }

    /**
     * @param activity The activity
     * @param colorId 颜色
     */
    fun setStatusBarWithAppBar(
        activity: Activity,
        appBarLayout: AppBarLayout,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        mToolBar: Toolbar,
        colorId: Int
    ) {
        StatusBarImpl.setStatusBarWithAppBar(
            activity,
            appBarLayout,
            collapsingToolbarLayout,
            mToolBar,
            colorId
        )
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity       a Activity
     * @param statusBarColor 颜色
     */
    fun setStatusBarTint(activity: Activity, statusBarColor: Int) {
        StatusBarImpl.setStatusBarTint(activity, statusBarColor)
    }

    /**
     * @param activity a activity
     * @param appBarLayout appBarLayout
     * @param collapsingToolbarLayout collapsingToolbarLayout
     * @param mToolBar mToolBar
     * @param colorId 颜色
     */
    fun setAppBarColor(
        activity: Activity,
        appBarLayout: AppBarLayout,
        collapsingToolbarLayout: CollapsingToolbarLayout,
        mToolBar: Toolbar,
        @ColorInt colorId: Int
    ) {
        StatusBarImpl.setAppBarColor(
            activity,
            appBarLayout,
            collapsingToolbarLayout,
            mToolBar,
            colorId
        )
    }

    fun dpToPx(context: Context, dp: Float): Int {
        // The result is truncated, not rounded. At a density of 2.625, 10dp becomes 26.25 and then
        // 26.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 颜色混合
     *
     * @param color 颜色
     * @param alpha 透明色
     * @return 颜色
     */
    fun blendColor(color: Int, alpha: Int): Int {
        // alpha is the darkening amount: 0 keeps the colour and 255 gives black. Adding 0.5 before
        // toInt rounds each channel. Example: color 0xFF8040 with alpha 51 gives a factor of 0.8,
        // so red 255 becomes 204, green 128 becomes 102 and blue 64 becomes 51, for 0xFFCC6633.
        val alphaPercent = 1 - alpha / 255.0f
        val red = ((color shr 16 and 0xff) * alphaPercent + 0.5).toInt()
        val green = ((color shr 8 and 0xff) * alphaPercent + 0.5).toInt()
        val blue = ((color and 0xff) * alphaPercent + 0.5).toInt()
        // -0x1000000 is 0xFF000000, so the result is always fully opaque whatever alpha the input
        // colour had.
        return blue or (red shl 16) or -0x1000000 or (green shl 8)
    }
}
