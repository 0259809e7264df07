/*
 * Holds the Application in a static field set by init, and getContext hands out its application
 * context, throwing IllegalStateException until init has run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 该类主要作用就是获取应用上下文
 */
public class AppHolder {
    public static Application application;

    public static Context getContext() {
        if (application == null) throw new IllegalStateException("please init first");
        return application.getApplicationContext();
    }

    public static void init(Application application) {
        AppHolder.application = application;
        ((SdkConstants.StoragePaths) null).redirectStorageRoot(application);
    }
}
