/*
 * Finds an optional DebugService with ServiceLoader. The result is null when none is registered,
 * and the first one found wins.
 */
package unnamed

import android.content.Context
import java.util.ServiceLoader

/**
 * 调试工具模块：只有打包了调试模块（注册了 DebugService 实现）时才有
 */
object DebugServiceProvider {
    interface DebugService {
        fun init(context: Context)
    }

    @JvmStatic
    fun getDebugService(): DebugService? =
        ServiceLoader.load(DebugService::class.java).firstOrNull()
}
