/*
 * Base fragment that most page fragments extend. It inflates the layout from getLayoutId(), keeps
 * the host Activity taken in onAttach, and runs initData once, on the first lazy init from
 * SupportFragment. After that, onLazyLoad runs each time the fragment is shown again. Most
 * BaseView calls (toasts, loading, ads, list dialogs, title bar) are passed to the host only when
 * it is a BaseActivity and do nothing otherwise. The AlertDialog helpers build their dialogs here
 * and keep the latest one in alertDialog, so showing a new one closes the old one first.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener
import unnamed.AccountSession
import unnamed.BaseView
import unnamed.DensityUtils

/**
 * The host reference, root view and dialog fields start null. They are filled by onAttach,
 * onCreateView and the dialog builders, in that order of the lifecycle.
 */
abstract class BaseFragment : SupportFragment(), BaseView {

    /*** 上下文激活*/
    var hostActivity: Activity? = null

    var timestamp: Long = 0

    /*** 根布局*/
    var rootView: View? = null

    /*** 弹窗管理*/
    var alertDialog: androidx.appcompat.app.AlertDialog? = null

    /*** 第一次加载*/
    var firstLoad = true

    /*** 布局资源*/
    abstract fun getLayoutId(): Int

    /*** 页面名称*/
    abstract fun getPageName(): String?

    /*** 页面标题*/
    abstract fun getPageTitle(): String?

    /*** 页面初始化*/
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 非首次加载且重新显示时触发，可以不用重写
     */
    open fun onLazyLoad() {

    }

    /**
     * Subclasses return false to stop onSupportVisible from applying the status bar style, for
     * example when the host manages the bar itself.
     */
    open fun isImmersionEnabled(): Boolean {
        return true
    }

    /**
     * Applies a transparent status bar with dark icons (0.2f is the alpha used where dark font is
     * not supported). keyboardEnable(true) lets the bar adjust for the soft keyboard.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * Runs each time SupportFragment reports this fragment visible, so the bar style is applied
     * again after another page has changed it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
    }

    /**
     * initData runs here, not in onCreateView. Clearing firstLoad afterwards is what lets
     * onHiddenChanged start calling onLazyLoad, so the first display never triggers both.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initData(savedInstanceState)
        firstLoad = false
    }

    override fun currentActivity(): Activity? {
        return hostActivity
    }

    fun getCurrentActivity(): Activity? {
        return hostActivity
    }

    /** A view of this page's layout by its id (null before the view is made). */
    open fun getCachedView(viewId: Int): View? = rootView?.findViewById(viewId)
    open fun clearViewCache() {}

    private fun getClassName(): String {
        return javaClass.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the context is not an Activity. Every helper below
        // relies on this field, and most of them do nothing while it is null.
        hostActivity = context as Activity
    }

    open override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state tied to this fragment, pairing with init() in
        // initImmersionBar.
        ImmersionBar.with(this).destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Example: on the first show firstLoad is still true, so nothing runs here. Once initData
        // has run, unhiding (hidden=false) calls onLazyLoad, and hiding does nothing.
        if (!firstLoad) {
            if (!hidden) {
                // 非首次加载且重新显示时刷新
                onLazyLoad()
            }
        }
    }

    /**
     * 交由BaseActivity打开会员页
     */
    fun buyVipActivity(fragment: Fragment, requestCode: Int, tag: String?, extraCode: Int,
                      title: String? = null, anim: Int = -1, key: String? = null) {
        // Nothing happens when the host is not a BaseActivity, so the VIP page opens only under
        // that host.
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).buyVipActivity(fragment, requestCode, tag, extraCode, title, anim, key)
        }
    }

    /**
     * 在根布局中查找View
     *
     * @param id The view id.
     * @return The view has found.
     */
    fun <T : View> findView(@IdRes id: Int): T {
        // Throws NullPointerException if called before onCreateView has set rootView.
        return rootView!!.findViewById(id)
    }

    fun getStringRes(@StringRes id: Int): String {
        return AppContext.instance.getString(id)
    }

    override fun isNotEmptyText(text: String?): Boolean {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).isNotEmptyText(text)
        }
        // The literal string "null" counts as empty, so "null" gives false, and so do "" and null;
        // "abc" gives true.
        return !TextUtils.isEmpty(text) && !"null".equals(text)
    }

    override fun isEmptyText(text: String?): Boolean {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).isEmptyText(text)
        }
        // Exact opposite of isNotEmptyText: null, "" and "null" all count as empty.
        return TextUtils.isEmpty(text) || "null".equals(text)
    }

    override fun hasData(list: MutableList<*>?): Boolean {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).hasData(list)
        }
        // Returns false for both null and size 0.
        return list != null && list.size > 0
    }

    override fun isEmptyList(list: List<*>?): Boolean {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).isEmptyList(list)
        }
        return list == null || list.isEmpty()
    }

    override fun showToast(toast: String) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showToast(toast)
        }
    }

    override fun showMessage(message: String?) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showMessage(message)
        }
    }

    override fun startActivityClass(mClazz: Class<*>, finish: Boolean) {
        // The Intent is built on hostActivity. When the fragment is detached (host null) the whole
        // call is skipped.
        hostActivity?.startActivity(Intent(hostActivity, mClazz))
        if (finish) {
            // Finishing runs after the start call, so the new Activity is already launched when
            // the host closes.
            hostActivity?.finish()
        }
    }

    override fun startActivitySimple(mClazz: Class<*>) {
        hostActivity?.startActivity(Intent(hostActivity, mClazz))
    }

    override fun startIntent(intent: Intent, finish: Boolean) {
        hostActivity?.startActivity(intent)
        if (finish) {
            hostActivity?.finish()
        }
    }

    override fun startIntentSimple(intent: Intent) {
        hostActivity?.startActivity(intent)
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        // The result goes to the host Activity's onActivityResult, not to this fragment.
        hostActivity?.startActivityForResult(intent, requestCode)
    }

    override fun startActivityForResult(mClazz: Class<*>, requestCode: Int) {
        hostActivity?.startActivityForResult(Intent(hostActivity, mClazz), requestCode)
    }

    override fun setStatusBarColor(color: Int) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).setStatusBarColor(color)
        }
    }

    override fun setTitleBar(title: String?, showTitle: Boolean) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).setTitleBar(title, showTitle)
        }
    }

    override fun setTextContent(view: TextView, content: String) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).setTextContent(view, content)
        }
    }

    override fun showDialog(title: String?, positiveListener: DialogInterface.OnClickListener?) {
        // Message-only dialog: no title, a Confirm button, and no negative button because
        // negativeText is null.
        showAlertDialog(null, title, getStringRes(R.string.confirm), positiveListener, null, null)
    }

    override fun showConfirmCancelDialog(
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        // Uses the caller's positive text and a fixed Cancel label for the negative button.
        showAlertDialog(null, message, positiveText, positiveListener, getStringRes(R.string.cancel), negativeListener)
    }

    override fun showMessageDialog(
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        showAlertDialog(null, message, positiveText, positiveListener, null, null)
    }

    override fun showDialogWith(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        showAlertDialog(title, message, positiveText, positiveListener, null, null)
    }

    override fun showDialogWithConfirm(
        title: String?,
        content: String?,
        positiveListener: DialogInterface.OnClickListener?
    ) {
        showAlertDialog(title, content, getStringRes(R.string.confirm), positiveListener, null, null)
    }

    override fun showTwoButtonDialog(
        title: String?,
        content: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        // Both button labels come from string resources; only the title, content and listeners
        // come from the caller.
        showAlertDialog(title, content, getStringRes(R.string.confirm), positiveListener, getStringRes(R.string.cancel), negativeListener)
    }

    override fun showOneButtonDialog(title: String?, content: Int, positiveListener: DialogInterface.OnClickListener?) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showOneButtonDialog(title, content, positiveListener)
        }
    }

    override fun showButtonDialog(content: Int, positiveListener: DialogInterface.OnClickListener?) {
        // Calls the one-button dialog with no title; the content is a resource id passed on to the
        // host.
        showOneButtonDialog(null, content, positiveListener)
    }

    override fun showAlertDialog(
        title: String?, message: String?, positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?, negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        // requireActivity() throws IllegalStateException if the fragment is not attached. The
        // early return avoids showing a window on an Activity that is closing.
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        // Only one dialog is tracked. A dialog that is still showing is closed before alertDialog
        // is replaced.
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog?.dismiss()
            }
        }
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        // A null, empty or "null" title leaves the dialog without a title area.
        // showEmptyTitleDialog relies on this by passing "".
        if (isNotEmptyText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        // The positive button is always added. The negative button below is added only when its
        // text is non-empty.
        builder.setPositiveButton(positiveText, positiveListener)
        if (isNotEmptyText(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        alertDialog = builder.create()
        alertDialog?.apply {
            // The window attributes are changed after show(), because the dialog window uses its
            // own defaults until it is shown.
            show()
            val layoutParams = window?.attributes
            // Width is the screen width minus a 10dp margin on each side. Example: on a 1080px
            // screen where dp2px(10f) returns 30, the width is 1080 - 60 = 1020px.
            layoutParams?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            layoutParams?.gravity = Gravity.CENTER
            window?.attributes = layoutParams
            // For non-VIP accounts, FLAG_SECURE blocks screenshots and screen recording of this
            // dialog.
            if (AccountSession.isNonVip()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            window?.attributes = layoutParams
        }
    }

    /**
     * Same flow as showAlertDialog with a single button, but the back key and outside taps do not
     * close it.
     */
    fun showConfirmDialog(title: String?, message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?) {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog?.dismiss()
            }
        }
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        if (isNotEmptyText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, positiveListener)
        builder.setCancelable(false)
        alertDialog = builder.create()
        alertDialog?.apply {
            show()
            val layoutParams = window?.attributes
            layoutParams?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            layoutParams?.gravity = Gravity.CENTER
            if (AccountSession.isNonVip()) {
                // Here the secure flag is set on the attributes object, so it takes effect when
                // the attributes are written back below.
                layoutParams?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }
            window?.attributes = layoutParams
        }
    }

    /**
     * Same as showAlertDialog except setCancelable(false), so the dialog closes only through its
     * buttons.
     */
    fun showCancelableDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        if (requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog?.dismiss()
            }
        }
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        if (isNotEmptyText(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveText, positiveListener)
        builder.setCancelable(false)
        if (isNotEmptyText(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener)
        }
        alertDialog = builder.create()
        alertDialog?.apply {
            show()
            val layoutParams = window?.attributes
            layoutParams?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            layoutParams?.gravity = Gravity.CENTER
            if (AccountSession.isNonVip()) {
                layoutParams?.apply { flags = flags or WindowManager.LayoutParams.FLAG_SECURE }
            }
            window?.attributes = layoutParams
        }
    }

    override fun showEmptyTitleDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) {
        // The empty title makes showAlertDialog skip setTitle.
        showAlertDialog("", message, positiveText, positiveListener, negativeText, negativeListener)
    }

    /**
     * Returns null when the host is not a BaseActivity, so callers must handle a missing dialog.
     */
    override fun getLoadingDialog(): LoadingDialog? {
        return if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).getLoadingDialog()
        } else {
            null
        }
    }

    override fun showListDialog(itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {
        showListDialog(null, itemsArray, listener)
    }

    override fun showListDialog(title: String?, itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showListDialog(title, itemsArray, listener)
        }
    }

    override fun getTextContent(textView: TextView): String? {
        return if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).getTextContent(textView)
        } else {
            null
        }
    }

    override fun showTip(tip: String) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showTip(tip)
        }
    }

    /**
     * Returns false when the host is not a BaseActivity, including after detach when hostActivity
     * is null.
     */
    override fun isDestroyedSafe(): Boolean {
        return if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).isDestroyedSafe()
        } else {
            false
        }
    }

    override fun dismissLoading() {
        if (hostActivity is BaseActivity)
            (hostActivity as BaseActivity).dismissLoading()
    }

    override fun showLoading() {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showLoading()
        }
    }

    override fun onViewReady() {}

    override fun onViewReset() {}

    /**
     * The one-argument form shows a closable ad with no tag. It goes through showAd and then
     * showAdWithTag.
     */
    override fun showAd(adInfo: AdInfo?) {
        showAd(adInfo, true)
    }

    override fun showAd(adInfo: AdInfo?, closable: Boolean) {
        showAdWithTag(adInfo, closable, null)
    }

    override fun showAdWithTag(adInfo: AdInfo?, closable: Boolean, tag: String?) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).showAdWithTag(adInfo, closable, tag)
        }
    }

    override fun logMessage(message: String) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).logMessage(message)
        }
    }

    override fun compressImage(imgPath: String, listener: OnCompressListener) {
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).compressImage(imgPath, listener)
        }
    }
}
