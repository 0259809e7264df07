/*
 * Nests a listener that receives keyed IHttpResult values and an MvpPresenter over that listener
 * adding onDone.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

interface NetworkCallbacks {
    interface ResultListener : BaseListener {
        fun onResult(key: String, result: IHttpResult<*>)
    }

    interface ListenerSource : MvpPresenter<ResultListener> {
        fun onDone()
    }
}
