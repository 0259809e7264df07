/*
 * Produces device ids, falling back to an empty string whenever the system withholds one. A
 * missing permission throws SecurityException, which is caught. An unknown serial and a null IMEI
 * are also turned into empty strings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Reads or makes the device ids. An id the system withholds (no permission, or not available on
 * this version) comes back as an empty string.
 */
public final class DeviceIdGenerator {

    /**
     * A random id for this installation, not tied to the hardware.
     */
    public static String generatePseudoId() {
        // A random UUID with its four hyphens removed, leaving 32 hex characters. It is new on
        // every call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String generateSerial(Context context) {
        try {
            // From Android O onward the serial comes from Build.getSerial(), which needs a
            // permission and throws SecurityException without it. Older versions use the
            // Build.SERIAL field. The context argument is not used.
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            // Build.UNKNOWN is the placeholder the system reports when the serial is unavailable.
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String generateImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The IMEI is empty both when no TelephonyManager is available and when it returns
            // null.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The unique device id is only given to system apps, so an ordinary app has none.
     */
    public static String generateUdid() {
        // Always empty, whatever the device.
        return "";
    }
}
