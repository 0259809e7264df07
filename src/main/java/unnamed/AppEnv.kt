/*
 * isDebug reports AppContextProvider.isDebugBuild, so it stays false until the application context
 * has been set.
 */
package unnamed

object AppEnv {
    @JvmStatic
    fun isDebug(): Boolean = AppContextProvider.isDebugBuild

    /** Preview builds are not made of this app. */
    @JvmStatic
    fun isPreview(): Boolean = false
}
