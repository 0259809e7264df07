package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * 制作完成页（图片与视频）：请求完成与成功的结果
 */
interface VideoMakeCompletedContract {
    interface View : BaseListener {
        fun onRequestComplete()

        fun onRequestSuccess(resultCode: Int, result: HttpResult<*>)
    }

    interface HttpCallback : BaseListener {
        fun onHttpResult(id: Int, result: HttpResult<*>)

        fun onRefreshComplete()
    }
}
