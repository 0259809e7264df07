/*
 * Declares only the nested listener, with separate callbacks for coded results, sign-in results
 * and plain messages.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 表情收藏页的请求结果
 */
interface HttpRequester {
    interface HttpResultListener : BaseListener {
        fun onHttpResult(code: Int, result: IHttpResult<*>)

        fun onHttpResultSignIn(result: IHttpResultSignIn<*>)

        fun onMessage(message: String)
    }
}
