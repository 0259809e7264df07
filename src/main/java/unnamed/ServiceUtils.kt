package unnamed

import android.app.ActivityManager
import android.app.Service
import android.content.Context

/**
 * 本应用的某个 Service 是否在运行
 */
object ServiceUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceClass: Class<out Service>): Boolean {
        val manager = AppContextProvider.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}
