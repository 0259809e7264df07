/*
 * Both partner checks are constant false, and the SDK version code and name are the app's own,
 * from AppContextProvider.
 */
package unnamed

/** Which build of the SDK this is: the app's own, not a partner's. */
object EnvironmentConfig {
    @JvmStatic
    fun isPartnerOneBuild(): Boolean = false

    @JvmStatic
    fun isPartnerTwoBuild(): Boolean = false

    @JvmStatic
    fun getSDKVersionCode(): Int = AppContextProvider.versionCode

    @JvmStatic
    fun getSDKVersionName(): String = AppContextProvider.versionName
}
