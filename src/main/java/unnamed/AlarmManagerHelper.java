/*
 * Hands out one AlarmIntent per host name from a single process-wide helper, creating each on
 * first request and reusing it afterwards. getInstance builds the helper lazily with the first
 * context it gets, and later contexts are ignored. getAlarm holds the cache lock across lookup and
 * insert, so each name maps to one AlarmIntent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 按名称缓存闹钟实例的单例，避免重复创建。
 */
public class AlarmManagerHelper {
    // 统一为包内轮询提供 Action 前缀：packageName + ".common.action.alarm."
    public static final String ALARM_ACTION_PREFIX = ".common.action.alarm.";

    public Context appContext;
    public static AlarmManagerHelper instance;
    public HashMap<String, AlarmIntent> alarmCache = new HashMap<>();

    public AlarmManagerHelper(Context context) {
        Context ac = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        appContext = ac != null ? ac : context;
    }

    public static AlarmManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmManagerHelper(context);
        }
        return instance;
    }

    /**
     * 获取闹钟实例，Action 用包名加前缀拼接。
     *
     * @param hostName
     */
    public AlarmIntent getAlarm(String hostName) {
        // Null or empty names get no alarm and are not cached.
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }
        synchronized (alarmCache) {
            AlarmIntent alarmManagerApi = alarmCache.get(hostName);
            // The action joins the package name, the prefix and the host name: for package "pkg"
            // and host "poll" it becomes "pkg.common.action.alarm.poll".
            if (alarmManagerApi == null) {
                // 统一将上层传入的 hostName 映射到内部的 Action（拼接前缀）
                alarmManagerApi = new AlarmIntent(appContext, appContext.getPackageName() + ALARM_ACTION_PREFIX + hostName);
                alarmCache.put(hostName, alarmManagerApi);
            }
            return alarmManagerApi;
        }
    }
}
