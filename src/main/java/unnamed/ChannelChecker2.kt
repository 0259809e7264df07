/*
 * Works out the app's distribution channel from two sources: the channel marker read through the
 * VasDolly reader, and two stored preference values (the nature-user flag and a custom channel
 * string). Most checks need isNatureUser to be true and then compare customChannel against one of
 * the numeric channel codes. isSpecialChannel also needs the app id to equal PROMOTED_CHANNEL. The
 * preference-backed properties read or write PreferenceStore on every access, so nothing is cached
 * here.
 */
package unnamed

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelChecker2 {
    const val CHANNEL_62 = "62"
    const val CHANNEL_63 = "63"
    const val CHANNEL_64 = "64"
    const val CHANNEL_68 = "68"
    const val CHANNEL_104 = "104"
    const val CHANNEL_1 = "1"
    const val PROMOTED_CHANNEL = "1410101"
    const val KEY_NATURE_USER = "isNatureUser"
    const val KEY_CUSTOM_CHANNEL = "customActivityChannel"
    const val KEY_TEST_MODE = "isTestMode"
    fun readChannel(context: Context?): String {
        // Returns CHANNEL_1 when context is null or the reader gives no channel.
        return context?.let { ChannelReaderUtil.getChannel(it) } ?: CHANNEL_1
    }

 fun isDeviceSpecial(): Boolean = DeviceInfo.isSpecialDevice()


 val isChannel68: Boolean
        get() = isNatureUser && customChannel == CHANNEL_68

 fun isCoreChannel(): Boolean = isNatureUser && (
            customChannel == CHANNEL_62 || customChannel == CHANNEL_63 || customChannel == CHANNEL_64 ||
            customChannel == CHANNEL_68 || customChannel == CHANNEL_104
            )

 /**
  * True only in debug builds whose KEY_TEST_MODE preference reads false.
  */
 fun isTestModeEnabled(): Boolean = AppContextProvider.isDebugBuild && !PreferenceStore.getBoolean(KEY_TEST_MODE)

 fun isSpecialChannel(): Boolean = AppContextProvider.appId == PROMOTED_CHANNEL
                && isNatureUser && (customChannel == CHANNEL_64 || customChannel == CHANNEL_68 ||
                customChannel == CHANNEL_63 || customChannel == CHANNEL_62)

 /**
  * Defaults to true when nothing is stored, so checks gated on it pass until false is written.
  */
 var isNatureUser: Boolean
         get() = PreferenceStore.getBoolean(KEY_NATURE_USER, true)
         set(boolean) = PreferenceStore.putBoolean(KEY_NATURE_USER,boolean)
 var customChannel: String
         get() = PreferenceStore.getString(KEY_CUSTOM_CHANNEL)
         set(string) = PreferenceStore.putString(KEY_CUSTOM_CHANNEL,string)
 val isChannel63: Boolean
        get() = isNatureUser && customChannel == CHANNEL_63
 val isChannel64: Boolean
        get() = isNatureUser && customChannel == CHANNEL_64
 val isChannel62: Boolean
        get() = isNatureUser && customChannel == CHANNEL_62

    fun isChannel64Installed(context: Context) = readChannel(context) == CHANNEL_64
}
