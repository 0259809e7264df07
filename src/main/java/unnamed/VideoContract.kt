/*
 * Nests one listener type; the request code sent with each success tells the screen which request
 * answered.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 分类视频页的请求结果：按请求码分发，失败与签到结果
 */
interface VideoContract {
    interface HttpCallback : BaseListener {
        fun onHttpSuccess(requestCode: Int, result: IHttpResult<*>)

        fun onSignInResult(signIn: IHttpResultSignIn<*>)

        fun onLoadError(error: String)
    }
}
