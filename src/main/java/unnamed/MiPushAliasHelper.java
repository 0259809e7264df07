/*
 * Push channel backed by the MiPush client: init keeps the application and registers for push only
 * in the app's main process. The alias methods set or clear a device alias.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.quaronia.finevideo.AppContext;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushAliasHelper implements PushChannel {
    public Application application;
    public static final String MIPUSH_ACTION = "com.quaronia.finevideo.mipush";
    public static final String APP_ID = "";
    public static final String APP_KEY = "";

    @Override
    public void init(Application context) {
        this.application = context;
        // Secondary processes of the app skip registration.
        if (isPushEnabled()) {
            MiPushClient.registerPush(application, APP_ID, APP_KEY);
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean setAlias(Context context, String alias) {
        // Any exception from the client is printed and reported as false; unsetAlias has no such
        // guard and returns true unless the call throws.
        try {
            MiPushClient.setAlias(context, alias, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unsetAlias(Context context, String alias) {
        MiPushClient.unsetAlias(context, alias, null);
        return true;
    }

    public final boolean isPushEnabled() {
        return AppContext.Companion.isMainProcess();
    }
}
