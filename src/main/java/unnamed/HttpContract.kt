/*
 * Names two request codes, plus two listener types that receive results tagged with such a code.
 * One listener also receives sign-in results.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/**
 * 模板详情页与列表页的请求结果：按请求码分发
 */
object HttpContract {
    /**
     * Fixed codes 1 and 2 keep the two detail requests' results apart.
     */
    @JvmStatic
    fun templateDetailRequest(): Int = 1

    @JvmStatic
    fun productDetailRequest(): Int = 2

    interface View : BaseListener {
        fun onHttpResult(what: Int, httpResult: HttpResult<*>)
    }

    interface HttpResultCallback : BaseListener {
        fun onResult(responseCode: Int, result: IHttpResult<*>)

        fun onSignInResult(results: IHttpResultSignIn<*>)
    }
}
