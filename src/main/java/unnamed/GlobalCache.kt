package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Values kept in memory for the app's run, by key, such as a page's last selection. */
object GlobalCache {
    private val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun put(key: String, value: Any) {
        values[key] = value
    }

    @JvmStatic
    fun get(key: String): Any? = values[key]

    @JvmStatic
    fun remove(key: String): Any? = values.remove(key)
}
