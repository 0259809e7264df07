package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告 SDK 的服务表：每种服务一个实例。登记过的用登记的，没登记的在第一次取时用无参构造建一个。
 */
public class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Application application;

    private ServiceLocator() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application != null ? application : DebugConfig.getApp();
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** 无法构造的服务返回 null。 */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                AdLog.w("ygsdk_SERVICE", "服务不可用：" + type.getName());
                return null;
            }
            Object existing = SERVICES.putIfAbsent(type, service);
            if (existing != null) {
                service = existing;
            }
        }
        return (T) service;
    }
}
