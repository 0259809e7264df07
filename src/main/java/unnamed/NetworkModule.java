/*
 * init calls RequestQueues.getQueue only for its effect; the queue it returns is not kept.
 */
package unnamed;

import android.app.Application;

/**
 * SDK 网络请求的准备：建好共用的 Volley 请求队列。
 */
public class NetworkModule {
    private NetworkModule() {
    }

    public static void init(Application application) {
        RequestQueues.getQueue(application);
    }
}
