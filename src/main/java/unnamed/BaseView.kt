/*
 * Gives MVP screens a large set of default helpers on top of BaseListener, most of them routed
 * through currentActivity(). Text and list checks, logging and toasts work without overrides;
 * navigation does nothing while currentActivity() is null; dialogs, loading and ad display stay
 * empty until a base class overrides them. Most members are aliases of a few core ones, so
 * changing isValidText, isEmptyText, isEmptyList or startIntent changes all their aliases.
 * Overriding currentActivity() is what turns on navigation, gives toasts an activity and gives
 * presenters an attachedActivity.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import top.zibin.luban.OnCompressListener

/**
 * What the app's base activity and base fragment offer their pages, and so the MVP view
 * (BaseListener) their screens are to presenters. Each base class overrides
 * the members it implements; the rest work through currentActivity() where they can, and the
 * dialogs, loading and ad members that a base class does not implement show nothing.
 */
interface BaseView : BaseListener {
    /**
     * The null default means toasts get no activity, navigation is skipped and isDestroyedSafe
     * reports true.
     */
    fun currentActivity(): Activity? = null
    override fun attachedActivity(): Activity? = currentActivity()

    /**
     * Stricter than isEmptyText: blank text and the literal word null are rejected too. E.g. "  "
     * and "null" fail here but pass isNotEmptyText.
     */
    fun isValidText(content: String?): Boolean = content != null && content.isNotBlank() && content != "null"
    /**
     * Only null and length 0 count as empty; whitespace-only text counts as text.
     */
    fun isEmptyText(text: String?): Boolean = text == null || text.length == 0
    fun isNotEmptyText(text: String?): Boolean = !isEmptyText(text)
    /**
     * hasItems, hasData, isNonEmptyList, isNotEmptyList and isListNotEmpty are all the negation of
     * isEmptyList, so null and an empty list both give false.
     */
    fun hasItems(listData: List<*>?): Boolean = !isEmptyList(listData)
    fun hasData(list: MutableList<*>?): Boolean = !isEmptyList(list)
    fun isEmptyList(listData: List<*>?): Boolean = listData == null || listData.isEmpty()
    fun isNonEmptyList(list: List<*>?): Boolean = hasItems(list)
    fun isNotEmptyList(list: List<*>?): Boolean = hasItems(list)
    fun isEmptyString(text: String?): Boolean = isEmptyText(text)
    fun isNotEmptyString(text: String?): Boolean = isNotEmptyText(text)
    /**
     * isNotBlankText uses isNotEmptyText, so whitespace-only text passes it.
     */
    fun isNotBlankText(text: String?): Boolean = isNotEmptyText(text)
    fun isTextNotEmpty(text: String?): Boolean = isNotEmptyText(text)
    fun isTextEmpty(text: String?): Boolean = isEmptyText(text)
    /**
     * hasText is the one check handed to StringHelper instead of the checks above.
     */
    fun hasText(text: String?): Boolean = StringHelper.hasText(text)
    fun isValidString(text: String?): Boolean = isValidText(text)
    fun isListNotEmpty(list: List<*>?): Boolean = hasItems(list)
    fun textOf(view: TextView): String = view.text.toString()
    /**
     * The safe call returns null when the view's text is null instead of converting it.
     */
    fun getTextContent(textView: TextView): String? = textView.text?.toString()
    fun setTextContent(view: TextView, content: String) = setTextIfValid(view, content)
    /**
     * Content that fails isValidText, such as blank text or the word null, leaves the view's
     * current text in place rather than clearing it; setTextContent behaves the same.
     */
    fun setTextIfValid(view: TextView, content: String) {
        if (isValidText(content)) view.text = content
    }

    /**
     * Logs under the runtime class's simple name, so each implementing screen gets its own tag;
     * logMessage, logD and log all forward here.
     */
    fun logDebug(log: String) = AdLog.debug(javaClass.simpleName, log)
    fun logMessage(message: String) = logDebug(message)
    fun logD(message: String) = logDebug(message)
    fun log(message: String) = logDebug(message)

    /**
     * Toasts pass currentActivity() along with the text; showMessage and showToastMessage also
     * accept null text.
     */
    override fun showToast(text: String) = ToastHelper.show(text, currentActivity())
    override fun showToastRes(resId: Int) = ToastHelper.showToastRes(resId, currentActivity())
    fun showMessage(message: String?) = ToastHelper.show(message, currentActivity())
    fun showToastMessage(message: String?) = showMessage(message)
    fun toast(resId: Int) = showToastRes(resId)
    /**
     * showTip is a plain toast here, so overriding showToast also changes tips.
     */
    override fun showTip(tip: String) = showToast(tip)

    /**
     * With no activity the screen counts as destroyed, so checks against this treat a detached
     * screen as gone.
     */
    fun isDestroyedSafe(): Boolean = currentActivity()?.isDestroyed ?: true

    fun startIntent(intent: Intent) {
        currentActivity()?.startActivity(intent)
    }
    /**
     * finish runs only after the start call and only when an activity is present; with no activity
     * neither happens.
     */
    fun startIntent(intent: Intent, finish: Boolean) {
        startIntent(intent)
        if (finish) currentActivity()?.finish()
    }
    fun startIntentSimple(intent: Intent) = startIntent(intent)
    fun startIntentAndFinish(intent: Intent, isFinish: Boolean) = startIntent(intent, isFinish)
    /**
     * The activity starts the request, so the result is delivered to the activity's
     * onActivityResult even when the implementer is a fragment.
     */
    fun startIntentForResult(intent: Intent, requestCode: Int) {
        currentActivity()?.startActivityForResult(intent, requestCode)
    }
    fun startActivityToClass(mClass: Class<*>) {
        // The intent is built from the current activity, so nothing happens without one; the
        // finish and request-code forms below work the same way.
        currentActivity()?.let { startIntent(Intent(it, mClass)) }
    }
    fun startActivitySimple(mClazz: Class<*>) = startActivityToClass(mClazz)
    fun startActivityAndFinish(mClass: Class<*>, isFinish: Boolean) {
        currentActivity()?.let { startIntent(Intent(it, mClass), isFinish) }
    }
    fun startActivityClass(mClazz: Class<*>, finish: Boolean) = startActivityAndFinish(mClazz, finish)
    fun startActivityForResultOf(mClass: Class<*>, requestCode: Int) {
        currentActivity()?.let { startIntentForResult(Intent(it, mClass), requestCode) }
    }
    fun startActivityForResult(mClazz: Class<*>, requestCode: Int) = startActivityForResultOf(mClazz, requestCode)

    /**
     * These screen hooks are empty by default; a screen that does not override compressImage never
     * calls the listener.
     */
    fun compressImage(imgPath: String, listener: OnCompressListener) {}
    fun setStatusBarColor(color: Int) {}
    fun setTitleBar(title: String?, showTitle: Boolean) {}
    fun onDataEmpty() {}
    fun onLoadFinished() {}
    fun onViewReady() {}
    fun onViewReset() {}

    /**
     * Backs the inherited getLoadingDialog with the narrower LoadingDialog type, null by default.
     */
    fun currentLoadingDialog(): LoadingDialog? = null
    override fun getLoadingDialog(): LoadingDialog? = currentLoadingDialog()
    /**
     * Stays false unless overridden, even after showLoading.
     */
    fun isLoadingShowing(): Boolean = false
    override fun showLoading() {}
    /**
     * Every loading variant funnels into showLoading and drops its text and cancel flag, so a base
     * class that overrides only showLoading shows the same loading for all of them;
     * updateLoadingText is separate and empty.
     */
    fun showDefaultLoading() = showLoading()
    fun showLoadingDialog(showText: String?, isCanCancel: Boolean) = showLoading()
    fun showLoadingMessage(message: String?) = showLoading()
    fun updateLoadingText(text: String) {}
    override fun hideLoading() {}
    /**
     * dismissLoading follows hideLoading; the inherited snake_case pair is linked to neither.
     */
    fun dismissLoading() = hideLoading()

    /**
     * The ad display methods are empty, so a screen without an override ignores the ad info it is
     * given, null included.
     */
    fun onAdInfoShown(adInfo: AdInfo?, canClose: Boolean, credits: String?) {}
    fun showAd(adInfo: AdInfo?) {}
    fun showAd(adInfo: AdInfo?, closable: Boolean) {}
    fun showAdInfo(adInfo: AdInfo?) {}
    fun showAdInfoFlag(adInfo: AdInfo?, needShow: Boolean) {}
    fun showAdWithTag(adInfo: AdInfo?, closable: Boolean, tag: String?) {}

    /**
     * All dialog forms are empty by default and independent of each other, so a base class must
     * override each form its pages call; overriding one does not enable the others.
     */
    fun showAlertDialog(title: String?, msg: String?, btnTitle: String?, clickListener: DialogInterface.OnClickListener?) {}
    fun showAlertDialog(title: String?, message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?) {}
    fun showButtonDialog(content: Int, positiveListener: DialogInterface.OnClickListener?) {}
    fun showConfirmAlert(title: String?, msg: String?, okText: String?, okClickListener: DialogInterface.OnClickListener?, cancelText: String?, cancelClickListener: DialogInterface.OnClickListener?) {}
    fun showConfirmCancelDialog(message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {}
    fun showConfirmDialog(content: String?, confirmListener: DialogInterface.OnClickListener?) {}
    fun showConfirmWithCancel(title: String?, content: String?, confirmListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?) {}
    fun showDialog(title: String?, positiveListener: DialogInterface.OnClickListener?) {}
    fun showDialogCustom(title: String?, confirmString: String?, confirmListener: DialogInterface.OnClickListener?, cancelString: String?, cancelListener: DialogInterface.OnClickListener?) {}
    fun showDialogWith(title: String?, message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?) {}
    fun showDialogWithCancel(content: String?, btnTitle: String?, clickListener: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnClickListener?) {}
    fun showDialogWithConfirm(title: String?, content: String?, positiveListener: DialogInterface.OnClickListener?) {}
    fun showEmptyTitleDialog(message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?, negativeText: String?, negativeListener: DialogInterface.OnClickListener?) {}
    fun showItemList(title: String?, itemsRes: Int, itemClickListener: DialogInterface.OnClickListener?) {}
    fun showItemListNoTitle(itemsRes: Int, itemClickListener: DialogInterface.OnClickListener?) {}
    fun showItemsNoTitle(itemsArray: Array<String>, itemsClickListener: DialogInterface.OnClickListener?) {}
    fun showItemsWithTitle(title: String?, itemsArray: Array<String>, itemsClickListener: DialogInterface.OnClickListener?) {}
    fun showListDialog(itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {}
    fun showListDialog(title: String?, itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {}
    fun showMessageDialog(message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?) {}
    fun showOneButtonDialog(title: String?, content: Int, positiveListener: DialogInterface.OnClickListener?) {}
    fun showSimpleAlert(message: String?, buttonText: String?, clickListener: DialogInterface.OnClickListener?) {}
    fun showTitledConfirm(title: String?, content: String?, confirmListener: DialogInterface.OnClickListener?) {}
    fun showTwoButtonDialog(title: String?, content: String?, positiveListener: DialogInterface.OnClickListener?, negativeListener: DialogInterface.OnClickListener?) {}
}
