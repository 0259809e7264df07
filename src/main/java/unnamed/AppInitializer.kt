/*
 * The ad SDK is started with the identifiers set in AppContextProvider.
 */
package unnamed

import android.app.Application

/** Work that every process of the app does when it starts: the ad SDK's full start-up. */
object AppInitializer {
    fun init(application: Application) {
        // The context must be set first, because isDebugBuild, read just below, is false until it
        // is.
        AppContextProvider.context = application
        DebugConfig.init2(application, AdIdConfig().apply {
            prdId = AppContextProvider.productId
            appId = AppContextProvider.appId
            channel = AppContextProvider.channelCode.toString()
            debug = AppContextProvider.isDebugBuild
        })
    }
}
