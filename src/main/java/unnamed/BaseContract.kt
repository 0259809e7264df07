/*
 * Declares the page view a presenter drives: it supplies a title, receives error codes as strings,
 * and receives results tagged with the invoke code of the request.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * 表情分类页：标题、请求失败与结果
 */
interface BaseContract {
    interface View : BaseListener {
        fun getTitleText(): String?

        fun onRequestError(code: String)

        fun onResponse(invokeCode: Int, result: IHttpResult<*>)
    }
}
