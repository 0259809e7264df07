/*
 * Presenters bind to a view with attachView and release it with detachView.
 */
package unnamed

interface MvpPresenter<V : BaseListener> {
    fun attachView(mView: V)
    fun detachView()
}
