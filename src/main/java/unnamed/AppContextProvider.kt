/*
 * Process-wide holder. Each build setting has a private backing field, a read-only public property
 * and a separate setter, and starts as false, empty or 0 until set. context is lateinit, so
 * reading it before AppInitializer assigns it throws. isDebugBuild checks for this and reports
 * false until the context is set.
 */
package unnamed

import android.content.Context

/** The app's fixed build settings (set first thing by the application) and its context. */
object AppContextProvider {
    private var releaseServerValue = false

    @JvmStatic
    val releaseServer: Boolean
        get() = releaseServerValue

    private var productIdValue = ""

    @JvmStatic
    val productId: String
        get() = productIdValue

    private var channelCodeValue = 0

    @JvmStatic
    val channelCode: Int
        get() = channelCodeValue

    private var versionCodeValue = 0

    @JvmStatic
    val versionCode: Int
        get() = versionCodeValue

    private var versionNameValue = ""

    @JvmStatic
    val versionName: String
        get() = versionNameValue

    private var packageNameValue = ""

    @JvmStatic
    val packageName: String
        get() = packageNameValue

    /** The application context, set when the application starts (AppInitializer). */
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    fun setReleaseServer(value: Boolean) {
        releaseServerValue = value
    }

    @JvmStatic
    fun setProductId(value: String) {
        productIdValue = value
    }

    @JvmStatic
    fun setChannelCode(value: Int) {
        channelCodeValue = value
    }

    @JvmStatic
    fun setVersionCode(value: Int) {
        versionCodeValue = value
    }

    @JvmStatic
    fun setVersionName(value: String) {
        versionNameValue = value
    }

    @JvmStatic
    fun setPackageName(value: String) {
        packageNameValue = value
    }

    /** The product id the app is published under. */
    @JvmStatic
    val appId: String
        get() = productId

    /**
     * Returns the product id, the same value as appId.
     */
    @JvmStatic
    val channelId: String
        get() = productId

    /** True when the installed app is debuggable. */
    @JvmStatic
    val isDebugBuild: Boolean
        get() = ::context.isInitialized && AppUtils2.isDebuggable(context)

    /** The build has no switch that turns ads off. */
    @JvmStatic
    fun isAdDisabled(): Boolean = false

    @JvmStatic
    fun shouldSkipAd(): Boolean = isAdDisabled()
}
