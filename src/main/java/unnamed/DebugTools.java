/*
 * Debug-only helpers. A channel string is stored in a dedicated store, while init, the log configs
 * and the debug page do nothing beyond logging, an empty array and a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.base.log.LogConfigE;

/**
 * 调试版的工具：调试页里设的渠道，以及默认的日志配置。调试页本身不在这里，打开时只提示。
 */
public class DebugTools {
    private static final String STORE = "ygsdk_debug";
    private static final String KEY_CHANNEL = "debug_channel";

    private DebugTools() {
    }

    public static void init(Application application) {
        AdLog.d("ygsdk_DEBUGGING", "调试工具已启用");
    }

    public static LogConfigE[] getDefaultLogConfigs() {
        // An empty array means no log config is added by default.
        return new LogConfigE[0];
    }

    /** 调试页设的渠道，没设时为 null。 */
    public static String getDebugChannel() {
        return MmkvProvider.getMmkv(STORE).decodeString(KEY_CHANNEL, null);
    }

    public static void setDebugChannel(String channel) {
        // Stores the channel for getDebugChannel to return on later calls and after restarts.
        MmkvProvider.getMmkv(STORE).encode(KEY_CHANNEL, channel);
    }

    public static void openDebugPage(Activity activity) {
        // Only shows a short toast; the activity is not used.
        ToastUtils.showShort("调试页不可用");
    }
}
