/*
 * Gives the status bar's height for a context, for layouts that start below it.
 */
package unnamed

import android.content.Context

interface HeightProvider {
    fun getStatusBarHeight(context: Context): Int
}
