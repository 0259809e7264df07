/*
 * Declares the callbacks through which request results reach two screens. View gets loaded config
 * tagged with its dataKey and bizTag, plus other results by bizTag, and both interfaces extend
 * BaseListener.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 个人资料页：配置项与请求结果；设置页：请求结果与失败消息
 */
interface PersonEdContract {
    interface View : BaseListener {
        fun onConfigLoaded(dataKey: String, bizTag: String, result: HttpResult<*>)

        fun handleResult(bizTag: String, result: IHttpResult<*>)
    }

    /** The settings page: request results by path, and the messages of failed requests. */
    interface ResultCallback : BaseListener {
        fun onResult(ext: String, response: IHttpResult<*>)

        fun onMessage(msg: String)
    }
}
