/*
 * Registers one connectivity receiver on the application. On each broadcast, if the network is
 * connected and ConfigManager still holds no config, the receiver asks AdConfig to refresh its
 * strategy.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * SDK 在主进程登记的广播：网络恢复时，还没拿到广告总配置就再取一次。
 */
public class ReceiverRegistry {
    private static BroadcastReceiver networkReceiver;

    private ReceiverRegistry() {
    }

    public static synchronized void register(Application application) {
        // Because this method is synchronized, the check-and-assign is atomic, so repeated calls
        // register at most one receiver. A null application is ignored.
        if (networkReceiver != null || application == null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (DeviceIdProvider2.isNetworkConnected(context) && ConfigManager.getConfig() == null) {
                    AdConfig.getInstance().refreshStrategy();
                }
            }
        };
        // This class has no unregister call, so the receiver stays registered for the
        // application's life.
        application.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
