/*
 * Reads the channel from the app's manifest meta-data, preferring CHANNEL over UMENG_CHANNEL.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 打包时写进清单的渠道（meta-data CHANNEL 或 UMENG_CHANNEL），没有时为 null。
 */
public class ChannelReader {
    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) {
                return null;
            }
            // Meta-data written as a number comes back as a number, so String.valueOf turns an
            // Integer channel into its digits.
            Object channel = meta.get("CHANNEL");
            if (channel == null) {
                channel = meta.get("UMENG_CHANNEL");
            }
            return channel != null ? String.valueOf(channel) : null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
