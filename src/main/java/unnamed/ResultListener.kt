package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 榜单详情的请求结果
 */
interface ResultListener : BaseListener {
    fun onResult(type: String, result: IHttpResult<*>)
}
