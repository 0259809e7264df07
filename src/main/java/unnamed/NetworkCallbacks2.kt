/*
 * Groups callback interfaces for network work: ResultCallback reports a failure message or a
 * tagged HttpResult, and DownloadListener reports the lifecycle of download tasks identified by
 * taskId.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

class NetworkCallbacks2 {
    interface ResultCallback: BaseListener{
        /**
         * 请求失败
         * @param message 错误信息
         */
        fun onFailure(message: String? = null)
        /**
         * 请求成功
         * @param event 请求结果
         */
        fun onSuccess(tag: String, event: HttpResult<*>)
    }

    interface DownloadListener : MvpPresenter<ResultCallback>{

        fun onPaused(taskId: Long)

        fun onProgressStep(taskId: Long, step: Int)

        fun onStarted(taskId: Long, total: Int)

        fun onDownloadError(taskId: Long, errorCode: Int, errorMessage: String)

        /**
         * Unlike the other task events, cancel and resume carry no task id.
         */
        fun onCanceled()

        fun onCompleted(taskId: Long, path: String)

        fun onResumed()
    }
}
