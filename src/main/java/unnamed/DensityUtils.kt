/*
 * Converts dp and sp to pixels, and reads screen sizes, from the system Resources' display
 * metrics. These are the whole display's values, not an app-level override. Each conversion rounds
 * half away from zero: with density 2.75, 10 dp gives 27.5 + 0.5, which is 28 px, and -10 dp gives
 * -27.5 - 0.5, which is -28 px. The aliases delegate to these same functions.
 */
package unnamed

import android.content.res.Resources
import com.google.android.material.R as MaterialR

/** dp/sp to pixels and the screen's size, from the display's metrics. Results round to the nearest pixel. */
object DensityUtils {
    /**
     * Read again on each access, so rotation or density changes show up in the next call.
     */
    private val metrics
        get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * metrics.density + if (dp < 0) -0.5f else 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dp(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun px2dp(px: Float): Int = (px / metrics.density + if (px < 0) -0.5f else 0.5f).toInt()

    /**
     * scaledDensity includes the user's font scale, so the same sp gives more pixels with larger
     * system fonts.
     */
    @JvmStatic
    fun sp2px(sp: Float): Int = (sp * metrics.scaledDensity + if (sp < 0) -0.5f else 0.5f).toInt()

    @JvmStatic
    fun spToPx(sp: Float): Int = sp2px(sp)

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun width(): Int = getScreenWidth()

    val screenWidth: Int
        /**
         * This getter has its own JVM name so it does not clash with the getScreenWidth method
         * when called from Java.
         */
        @JvmName("screenWidthPx") get() = getScreenWidth()

    /** The status bar's height in pixels, 0 where the system declares none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        // getIdentifier returns 0 when the system defines no such dimension; that case yields 0
        // px.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The theme of the app's bottom-sheet dialogs. */
    @JvmStatic
    fun bottomSheetTheme(): Int = MaterialR.style.Theme_Design_Light_BottomSheetDialog
}
