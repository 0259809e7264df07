/*
 * Answers the app's version name and code from AppContextProvider and reads ANDROID_ID through
 * AppContextProvider.context, so no Context argument is needed; a null setting becomes "".
 * isSpecialDevice is constant false.
 */
package unnamed

import android.annotation.SuppressLint
import android.provider.Settings

/** The installed app's version and the phone's id. */
object DeviceInfo {
    @JvmStatic
    fun getVersionName(): String = AppContextProvider.versionName

    @JvmStatic
    fun getVersionCode(): Int = AppContextProvider.versionCode

    /** The phone's Android id, "" when it can't be read. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getPhoneId(): String =
        Settings.Secure.getString(AppContextProvider.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** No device model gets special treatment in this build. */
    @JvmStatic
    fun isSpecialDevice(): Boolean = false
}
