package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * 模块服务的注册表：模块把自己的实现注册进来，其他模块按接口取用，未注册时为 null
 */
object ServiceLoader {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T> get(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T> load(type: Class<T>): T? = get(type)

    @JvmStatic
    fun <T> getService(type: Class<T>): T? = get(type)
}
