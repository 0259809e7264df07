/*
 * Builds a one-line device description from Build fields: maker X, model Y and release 14 give "X
 * Y Android 14".
 */
package unnamed

import android.content.Context
import android.os.Build

object DeviceUtils {
    /** Maker, model and Android version, for the analytics' device property. */
    @JvmStatic
    fun getDeviceInfo(context: Context): String =
        "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
}
