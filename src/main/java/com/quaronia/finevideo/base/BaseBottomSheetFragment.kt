/*
 * Provides a base bottom-sheet dialog fragment that inflates a subclass's layout once, puts it in
 * a BottomSheetDialog and keeps the sheet fully expanded and undraggable. onCreateDialog builds
 * the dialog and takes the BottomSheetBehavior from the content's parent, storing both in fields
 * that onStart, hideSheet and the state callback then use, so those must run only after the dialog
 * exists. Toast, tip and hide or dismiss loading calls go to the host when it is a BaseActivity
 * and are ignored otherwise. Views are looked up from the kept root view, optionally through a
 * cache cleared in onDestroyView, and an optional listener is told when the fragment is destroyed.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.ui.widget.LoadingDialog
import unnamed.AccountSession
import unnamed.BaseListener
import unnamed.AdLog
import unnamed.PermissionHelper

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), BaseListener {

    /**
     * Set in onAttach; it is also the context the layout is inflated with.
     */
    var attachedContext: Context? = null
    /**
     * Inflated once and kept, so a recreated dialog reuses the same views and their state.
     */
    var mRootView: View? = null
        private set
    private val mViewCache = mutableMapOf<Int, View>()
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    private var dismissListener: DismissListener? = null
    private var lastTimestamp = 0L

    open fun getTitle(): String? = null

    /** The sheet's event id and title for the analytics of its page. */
    open fun getSensorEventId(): String? = null

    open fun getSensorTitle(): String? = null

    open fun getSubtitle(): String? = null

    override fun attachedActivity(): Activity? {
        // Gives the attached context only when it is an Activity, so it is null before onAttach.
        return if (null != attachedContext && attachedContext is Activity) attachedContext as Activity else null
    }


    override fun getLoadingDialog(): LoadingDialog? {
        return null
    }

    override fun showToast(message: String?) {
        // A null message becomes an empty string; hosts that are not a BaseActivity show nothing.
        val act = activity
        if (act is BaseActivity) {
            act.showToast(message.orEmpty())
        }
    }


    override fun showTip(text: String) {
        val act = activity
        if (act is BaseActivity) {
            act.showTip(text)
        }
    }

    override fun showToastRes(messageResId: Int) {
        val act = activity
        if (act is BaseActivity) {
            act.showToastRes(messageResId)
        }
    }

    override fun show_loading(text: String) {

    }

    override fun onDataLoaded() {
    }

    override fun onError(errorMsg: String) {
    }

    override fun onRetry() {
    }

    override fun hide_loading() {
        val act = activity
        if (act is BaseActivity) {
            act.hideLoading()
        }
    }

    override fun dismiss_loading() {
        val act = activity
        if (act is BaseActivity) {
            act.dismissLoading()
        }
    }

    fun hideSheet(onlyHide: Boolean) {
        // With true the sheet is hidden through the behavior and the fragment stays alive, while
        // false dismisses the fragment; isHideable has to be turned on first because
        // onCreateDialog sets it false, which keeps HIDDEN from being reached.
        if (onlyHide) {
            bottomSheetBehavior?.let {
                it.isHideable = true
                it.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } else {
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }


    /**
     * Registered in onCreateDialog after bottomSheetBehavior is assigned, which the forced return
     * to EXPANDED depends on.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            AdLog.d("*** onStateChanged = $newState")
            // 防止bottomSheet被拖动
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** A view of the sheet's content by its id; the content is made before initView runs. */
    fun <T : View> findViewById(id: Int): T = mRootView!!.findViewById(id)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val themeRes = getThemeRes()
        // The layout is inflated and initView run only for the first dialog, while initListeners
        // runs for every dialog.
        if (mRootView == null) {
            mRootView = View.inflate(attachedContext, getLayoutRes(), null)
            initView()
        }
        initListeners()
        (mRootView!!.parent as? ViewGroup)?.removeView(mRootView)
        bottomSheetDialog!!.setContentView(mRootView!!)
        // setContentView wraps the content in the sheet container, whose layout params carry the
        // behavior, so it is read from the root's parent.
        bottomSheetBehavior = BottomSheetBehavior.from(mRootView!!.parent as View)
        bottomSheetBehavior!!.skipCollapsed = true
        bottomSheetBehavior!!.isHideable = false
        bottomSheetBehavior!!.setBottomSheetCallback(bottomSheetCallback)
        (mRootView!!.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The height is known only after layout, so this is posted; peeking at the full height
        // with skipCollapsed makes the sheet open completely.
        mRootView!!.post { bottomSheetBehavior!!.peekHeight = mRootView!!.height }


        // FLAG_SECURE keeps the dialog's window out of screenshots and screen recordings.
        if (AccountSession.isNonVip()) {
            bottomSheetDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        bottomSheetDialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)

        return bottomSheetDialog!!
    }

    open val isCanceledOnTouchOutside: Boolean
        get() = true

    override fun onDestroy() {
        super.onDestroy()
        AdLog.d("*** onDestroy")
        // Get the parent view.
        val parentViewGroup = mRootView!!.parent as ViewGroup

        // Remove rootView from parent ViewGroup
        parentViewGroup.removeView(mRootView)
        // The listener runs after the root view has been detached.
        dismissListener?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Depends on onCreateDialog having run, since the behavior is assigned there.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        AdLog.d("*** onStart")
    }

    override fun onStop() {
        super.onStop()
        AdLog.d("*** onStop")
    }

    fun initListeners() {}

    abstract fun initView()

    abstract fun getLayoutRes(): Int

    abstract fun getThemeRes(): Int

    private fun isBlankText(text: String): Boolean {
        // The literal text "null" counts as blank, so "null" gives true.
        return TextUtils.isEmpty(text) || text == "null"
    }

    private fun isNonBlankText(text: String): Boolean {
        return !TextUtils.isEmpty(text) && text != "null"
    }

    private fun isNonEmptyList(list: List<*>?): Boolean {
        return list != null && !list.isEmpty()
    }

    private fun isEmptyList(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    private fun getStringById(@StringRes resId: Int): String {
        return AppContext.instance.getString(resId)
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setDismissListener(dismissListener: DismissListener?): BaseBottomSheetFragment {
        this.dismissListener = dismissListener
        return this
    }

    fun interface DismissListener {
        fun dismiss()
    }

    open fun clearViewCache() {
        mViewCache.clear()
    }

    open fun findCachedView(viewId: Int): View? {
        // Ids that are not found are not cached, so a miss is searched again next time; null comes
        // back while no root view exists.
        var view = mViewCache[viewId]
        if (null == view) {
            val root = mRootView ?: return null
            view = root.findViewById(viewId)
            if (null != view) {
                mViewCache[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache each time the view is destroyed.
        clearViewCache()
    }

    val isShowing: Boolean
        get() {
            return if (bottomSheetDialog != null) {
                bottomSheetDialog!!.isShowing
            } else {
                false
            }
        }

    fun <T : View> findViewInRoot(@IdRes id: Int): T {
        return mRootView!!.findViewById(id)
    }

    val className: String
        get() = javaClass.name

    //涉及用户隐私的权限弹框统一方法调用
    fun requestPermissions(
        permissionList: MutableList<String>,
        usageDescription: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (deniedPermissions: MutableList<String>) -> Unit,
        needForce: Boolean = false
    ) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        PermissionHelper.requestPermissions(requireActivity(), permissionList, usageDescription, onAllGranted, onGrantDenied, needForce)
    }
}
