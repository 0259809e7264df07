/*
 * Supplies the status bar height from DensityUtils; the passed context is not used.
 */
package unnamed

import android.content.Context

class StatusBarHeightProvider : HeightProvider {
    override fun getStatusBarHeight(context: Context): Int {
        return DensityUtils.getStatusBarHeight()
    }
}
