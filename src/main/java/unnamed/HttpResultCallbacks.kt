/*
 * Declares only the nested listener, with separate callbacks for a flagged list result, a sign-in
 * result and a load error text.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 分类视频列表的请求结果
 */
interface HttpResultCallbacks {
    interface Listener : BaseListener {
        fun onVideoListResult(flag: Int, result: IHttpResult<*>)

        fun onSignInResult(signIn: IHttpResultSignIn<*>)

        fun onLoadError(errMsg: String)
    }
}
