/*
 * Static helpers with no state. Each one works only from its arguments or from Build.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 统计属性的小工具：厂商名、按屏幕方向换算的宽高、属性的复制和合并。
 */
public class StatisticsUtils {
    private StatisticsUtils() {
    }

    /** 厂商名，首字母大写；取不到时为 "UNKNOWN"。 */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || manufacturer.isEmpty()) {
            return "UNKNOWN";
        }
        // Only the first character is upper-cased, in the default locale, and the rest is kept:
        // "abc" gives "Abc".
        return manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1);
    }

    /** 竖屏方向的宽：横屏（90°/270°）时宽高对调。 */
    public static int getScreenWidth(int rotation, int width, int height) {
        // Rotation 90 with width 1920 and height 1080 returns 1080. Rotations 0 and 180 return the
        // width unchanged.
        return isLandscape(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /** 把 source 的每个属性写进 dest（同名覆盖）。 */
    public static void copyProperties(JSONObject source, JSONObject dest) throws JSONException {
        // A null source or dest does nothing. Keys that exist only in dest are kept.
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The first put that fails ends the loop by throwing, and the keys copied before it
            // stay in dest.
            dest.put(key, source.get(key));
        }
    }

    /** 与 copyProperties 相同，但不抛出：写不进的属性跳过。 */
    public static void mergeProperties(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Each put is tried on its own, so one failure skips only that key.
                dest.put(key, source.get(key));
            } catch (JSONException ignored) {
                // A key that cannot be written is left out.
            }
        }
    }
}
