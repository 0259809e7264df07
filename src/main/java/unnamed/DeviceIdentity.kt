package unnamed

import android.content.Context

/** The ids the analytics SDK is told about this install. */
object DeviceIdentity {
    /** The install's own id (see InstallIdProvider); the app reads no hardware ids. */
    @JvmStatic
    fun getDeviceId(context: Context): String = InstallIdProvider.getId()

    /** The channel code the app was built for. */
    @JvmStatic
    fun getChannel(): String = AppContextProvider.channelCode.toString()
}
