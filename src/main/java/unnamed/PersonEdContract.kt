package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 个人资料页：配置项与请求结果
 */
interface PersonEdContract {
    interface View : BaseListener {
        fun onConfigLoaded(dataKey: String, bizTag: String, result: HttpResult<*>)

        fun handleResult(bizTag: String, result: IHttpResult<*>)
    }

    /** 设置页：提示与按标记分发的结果 */
    interface ResultCallback : BaseListener {
        fun onMessage(msg: String)

        fun onResult(ext: String, response: IHttpResult<*>)
    }
}
