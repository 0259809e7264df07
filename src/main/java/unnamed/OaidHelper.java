/*
 * Lazy singleton built with double-checked locking on a volatile field; getOaid returns the field
 * as it stands.
 */
package unnamed;

import android.content.Context;

/**
 * 设备 OAID（匿名设备标识）。取 OAID 要厂商的 SDK，这里没有，OAID 保持为空；初始化完成后回调照常执行。
 */
public class OaidHelper {
    private static volatile OaidHelper instance;
    private volatile String oaid = "";

    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, Runnable onReady) {
        if (onReady != null) {
            // A non-null onReady is handed to ThreadUtil.post instead of running inside init; a
            // null one does nothing.
            ThreadUtil.post(onReady);
        }
    }

    public String getOaid() {
        return oaid;
    }
}
