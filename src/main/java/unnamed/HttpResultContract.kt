/*
 * Pairs a presenter that loads results and sets a loading flag with a view that receives each
 * result under a string key.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

class HttpResultContract {
    interface HttpResultPresenter : MvpPresenter<HttpResultView> {
        fun setLoading(loading: Boolean)
        fun getAll()
    }

    interface HttpResultView : BaseListener {
        fun onResult(key: String, result: HttpResult<*>)
    }
}
