/*
 * Reports the first package from a replaceable watch list that the package manager finds on this
 * device. The callback runs synchronously on the caller's thread.
 */
package unnamed;

import android.content.Context;

/**
 * 归因后的包名检测：查设备上是否装着归因服务指定的应用。没有指定的应用时回调空串（不影响归因结果）。
 */
public class UserPackageChecker {
    /** 检测到的包名，没有时为空串。 */
    public interface Callback {
        void onResult(String packageName);
    }

    private static final UserPackageChecker INSTANCE = new UserPackageChecker();
    /**
     * Volatile and swapped whole, so a running check keeps iterating the array it started with.
     */
    private volatile String[] watchedPackages = new String[0];

    public static UserPackageChecker getInstance() {
        return INSTANCE;
    }

    public void setWatchedPackages(String... packages) {
        this.watchedPackages = packages != null ? packages : new String[0];
    }

    public void requestPackageCheck(Context context, Callback callback) {
        String found = "";
        for (String pkg : watchedPackages) {
            try {
                // A package that is not installed throws; list order decides which of several
                // installed ones wins.
                context.getPackageManager().getPackageInfo(pkg, 0);
                found = pkg;
                break;
            } catch (Exception ignored) {
                // Not installed.
            }
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }
}
