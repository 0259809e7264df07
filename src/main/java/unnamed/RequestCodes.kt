/*
 * Defines three request codes, 1 to 3, and a callback that receives an HttpResult together with
 * its code.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * 表情编辑页的请求码与结果回调
 */
object RequestCodes {
    const val templateDetailCode = 1
    const val productDetailCode = 2
    const val exportFileCode = 3

    interface Callback : BaseListener {
        fun onHttpResult(type: Int, result: HttpResult<*>)
    }
}
