/*
 * Logs one error for each required id missing from DebugConfig's config. With no config at all it
 * logs once and stops. It only logs, and the application argument is never read.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

/**
 * 调试时检查接入参数：缺了产品 ID 或应用 ID 时写一条错误日志。
 */
public class StartupChecker {
    public void check(Application application) {
        AdIdConfig config = DebugConfig.getConfig();
        if (config == null) {
            AdLog.e("ygsdk_INIT", "未设置 SDK 初始化参数");
            return;
        }
        if (TextUtils.isEmpty(config.getPrdId())) {
            AdLog.e("ygsdk_INIT", "初始化参数缺少产品 ID");
        }
        if (TextUtils.isEmpty(config.getAppId())) {
            AdLog.e("ygsdk_INIT", "初始化参数缺少应用 ID");
        }
    }
}
