package unnamed

import android.app.Activity
import com.quaronia.finevideo.ui.widget.LoadingDialog

/** The view side of the MVP contracts: what a presenter may ask of the screen it is attached to. */
interface BaseListener {
    fun attachedActivity(): Activity?
    fun getLoadingDialog(): LoadingDialog?
    fun showToast(message: String?)
    fun showTip(text: String)
    fun showToastRes(messageResId: Int)
    fun show_loading(text: String)
    fun hide_loading()
    fun dismiss_loading()
    fun onDataLoaded()
    fun onError(errorMsg: String)
    fun onRetry()
}
