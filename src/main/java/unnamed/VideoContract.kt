package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 分类/专题视频列表页：按请求码分发的请求结果、签到结果与加载失败
 */
interface VideoContract {
    interface HttpCallback : BaseListener {
        fun onHttpSuccess(requestCode: Int, result: IHttpResult<*>)

        fun onSignInResult(signIn: IHttpResultSignIn<*>)

        fun onLoadError(error: String)
    }
}
