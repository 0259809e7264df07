/*
 * Asks AppUtils for the app's debug flag on every call, so nothing is cached.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils

/** Whether the template parsers tell the user, by a toast, that a template's JSON could not be read: in debug builds. */
object ShareSettings {
    @JvmStatic
    fun isEnabled(): Boolean = AppUtils.isAppDebug()
}
