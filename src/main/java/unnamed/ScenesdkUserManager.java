package unnamed;

import android.app.Application;

/**
 * SDK 用户资料的延后更新：登录前要更新的字段先记下，登录成功后一并提交。
 */
public class ScenesdkUserManager {
    private static final ScenesdkUserManager INSTANCE = new ScenesdkUserManager();
    private final java.util.Map<String, String> pending = new java.util.LinkedHashMap<>();
    private AdIdConfig config;

    public static ScenesdkUserManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, AdIdConfig config) {
        this.config = config;
    }

    public synchronized void update(String key, String value) {
        pending.put(key, value);
    }

    /** 把登录前记下的字段交给用户资料接口。 */
    public void flushPendingUpdate() {
        java.util.Map<String, String> values;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            values = new java.util.LinkedHashMap<>(pending);
            pending.clear();
        }
        new UserInfoApi(DebugConfig.getApp()).updateProfile(values, null, null);
    }
}
