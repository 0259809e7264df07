/*
 * Nests one listener with two callbacks: a result keyed by a what string, and a config result
 * keyed by group and key.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 反馈页的请求结果与配置项
 */
interface RequestCallbacks {
    interface Listener : BaseListener {
        fun onResult(what: String, result: IHttpResult<*>)

        fun onConfigLoaded(group: String, key: String, result: HttpResult<*>)
    }
}
