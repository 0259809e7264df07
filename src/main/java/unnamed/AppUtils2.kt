/*
 * Android helpers that read the app's own debuggable flag and convert dp values to pixels.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils2 {


    fun isDebuggable(context: Context): Boolean {
        var debuggable = false
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            if (pi != null) {
                val appFlags = pi.applicationInfo!!.flags
                debuggable = appFlags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return debuggable
    }

    fun dpToPx(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }


}
