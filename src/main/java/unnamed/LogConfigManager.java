/*
 * Eager singleton. The volatile field lets other threads see a new array at once, and null is
 * stored as an empty array, so getConfigs never returns null.
 */
package unnamed;

import com.yao.guang.base.log.LogConfigE;

/**
 * 当前的日志配置。
 */
public class LogConfigManager {
    private static final LogConfigManager INSTANCE = new LogConfigManager();
    private volatile LogConfigE[] configs = new LogConfigE[0];

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs != null ? configs : new LogConfigE[0];
    }

    public LogConfigE[] getConfigs() {
        return configs;
    }
}
