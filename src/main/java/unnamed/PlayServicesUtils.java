/*
 * Reads an integer version from an installed package's manifest meta-data, and reports a fixed
 * forced-off flag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.wrappers.Wrappers;

@KeepForSdk
public class PlayServicesUtils {

    @KeepForSdk
    public static int getPlayServicesVersion(@RecentlyNonNull Context context, @RecentlyNonNull String packageName) {
        PackageInfo packageInfo = null;
        try {
            // A missing package is swallowed and ends as -1 below.
            packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, 0x80);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            // Yields -1 when the package has no application info or meta-data, or lacks the key,
            // through getInt's default.
            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null) {
                return packageInfo.applicationInfo.metaData.getInt("com.google.android.gms.version", -1);
            }
        }
        return -1;
    }

    @KeepForSdk
    public static boolean isForcedOff() {
        // Always false; no condition is checked.
        return false;
    }
}
