/*
 * Answers questions about the device's network state through static helpers on the companion
 * object NetworkChecks. Most helpers fetch the ConnectivityManager through a service name returned
 * by StringDecryptor.decrypt, read its active NetworkInfo, and reduce it to a Boolean, with a
 * missing service or missing info giving false. One helper walks the local network interfaces for
 * an address, and another opens an HTTP connection to a URL that also comes from
 * StringDecryptor.decrypt.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.util.Enumeration

/**
 *
 * des:网络工具类
 */
class NetworkUtils {

    companion object NetworkChecks {
        /**
         * This field and the three code fields below are mutable vars on the companion, so any
         * caller can reassign them.
         */
        var wifiCode: Int = 0x00000001

        /**
         * 判断当前是否有已连接的网络，或者是否使用3G网络
         *
         * @param context 上下文
         */
        @JvmStatic
        fun isConnectedOrThreeG(context: Context): Boolean {
            // The as? casts yield null if the service is missing or of another type, and the safe
            // calls below then fall through to false.
            val connectivityManager = context.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val telephonyManager = context.getSystemService(StringDecryptor.decrypt("", "")) as? TelephonyManager
            if (connectivityManager?.activeNetworkInfo != null) {
                if (connectivityManager?.activeNetworkInfo!!.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
            // This check is reached only when no active network is connected, and only the UMTS
            // type counts here; other mobile types such as LTE give false.
            if (telephonyManager?.networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                return true
            }
            return false
        }

        var twoGCode: Int = 0x00000002
        var threeGCode: Int = 0x00000003
        var fourGCode: Int = 0x00000004

        /**
         * 判断是否连接到网络
         *
         * @param context 上下文
         */
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.applicationContext.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val info = manager?.activeNetworkInfo
            return info?.isConnected ?: false
        }

        /**
         * 判断是否存在有效的网络连接
         *
         * @param context 上下文
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val manager =
                context.applicationContext.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val info = manager?.activeNetworkInfo
            // This tests isAvailable rather than isConnected, so a network that is possible but
            // not yet connected counts as true, unlike isNetworkConnected.
            return info != null && info.isAvailable
        }

        /**
         * 判断当前网络是否为wifi
         *
         * @param context 上下文
         * @return 是否为wifi
         */
        @JvmStatic
        fun isWifiConnectedCheck(context: Context): Boolean {
            val connectMgr =
                context.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val info = connectMgr?.activeNetworkInfo
            // Only the active network's type is compared, so a device with Wi-Fi switched on but a
            // different active network returns false.
            return info != null && info.type == ConnectivityManager.TYPE_WIFI
        }

        /**
         * 判断当前网络是否是移动数据网络
         *
         * @param context 上下文
         */
        @JvmStatic
        fun isMobileDataConnectedCheck(context: Context): Boolean {
            val connectMgr =
                context.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val info = connectMgr?.activeNetworkInfo
            return info != null && info.type == ConnectivityManager.TYPE_MOBILE
        }

        /**
         * 判断移动数据网络是否可用
         *
         * @param context 上下文
         * @return 是否可用
         */
        fun isMobileDataAvailable(context: Context?): Boolean {
            // A null context is accepted and gives false, whereas the other helpers take a
            // non-null Context.
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
                val mobNetInfoActivity = connectivityManager?.activeNetworkInfo
                if (mobNetInfoActivity != null) {
                    return mobNetInfoActivity.type == ConnectivityManager.TYPE_MOBILE && mobNetInfoActivity.isAvailable()
                }
            }
            return false
        }

        /**
         * 判断当前是否使用的2G
         *
         * @param context 上下文
         */
        @JvmStatic
        fun isTwoGConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(StringDecryptor.decrypt("", "")) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            // Only the EDGE, GPRS and CDMA subtypes match; any other subtype returns false.
            return (networkInfo != null && (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA))
        }

        /**
         * Whether a network is connected, a 2G one included: the check before a request that
         * needs the network.
         */
        @JvmStatic
        fun isTwoGConnectedCheck(context: Context): Boolean {
            // This lookup passes the platform's Context.CONNECTIVITY_SERVICE name directly;
            // comparing with == true turns a null manager or null info into false, and the network
            // type is not checked.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return manager?.activeNetworkInfo?.isConnected == true
        }

        /**
         * 获取最后一个非回环地址
         */
        @JvmStatic
        fun getLocalIpAddressCheck(): String {
            var ip = ""
            try {
                val enumeration: Enumeration<NetworkInterface> =
                    NetworkInterface.getNetworkInterfaces()
                // Each non-loopback address, IPv4 or IPv6, overwrites ip, so the result is the
                // last one met in enumeration order; with none found, or after a SocketException,
                // the initial empty string is returned.
                while (enumeration.hasMoreElements()) {
                    val networkInterface: NetworkInterface = enumeration.nextElement()
                    val inetAddresses: Enumeration<InetAddress> =
                        networkInterface.getInetAddresses()
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress: InetAddress = inetAddresses.nextElement()
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (ex: SocketException) {
                ex.printStackTrace()
            }
            return ip
        }

        /**
         * 尝试连接服务器，判断网络是否可达
         */
        @JvmStatic
        fun isInternetReachable(): Boolean {
            var urlc: HttpURLConnection? = null
            try {
                // This does network I/O on the calling thread and can block for the connect
                // timeout, so on Android it must run off the main thread; the
                // NetworkOnMainThreadException thrown there is not an IOException and is not
                // caught.
                val url = URL(StringDecryptor.decrypt("", ""))
                urlc = url.openConnection() as HttpURLConnection
                // Only the connect step is bounded by TIMEOUT_MS (3000 ms); success means the
                // connection opened, since no response is read.
                urlc.setConnectTimeout(TIMEOUT_MS)
                urlc.connect()
            } catch (ex: IOException) {
                // A malformed URL also raises an IOException subtype, so it too is reported as
                // unreachable; the finally block still disconnects.
                return false
            } finally {
                if (urlc != null) urlc.disconnect()
            }
            return true
        }

        const val TIMEOUT_MS: Int = 3000
    }
}
