/*
 * Nests two listener types for the completed screen, both extending BaseListener; the int sent
 * with each HttpResult tells which request it answers.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * 制作完成页：请求完成与成功的结果
 */
interface VideoMakeCompletedContract {
    interface View : BaseListener {
        fun onRequestComplete()

        fun onRequestSuccess(resultCode: Int, result: HttpResult<*>)
    }

    /** The video's completed page: the same results under its own names, and a request's message. */
    interface HttpCallback : BaseListener {
        fun onRefreshComplete()

        fun onHttpResult(id: Int, result: HttpResult<*>)

        fun showMessage(msg: String?)
    }
}
