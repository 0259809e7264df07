package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import me.yokeyword.fragmentation.SupportFragment

/**
 * Base fragment that provides common functionality used across the app.
 */
abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : SupportFragment() {

    /**
     * Current view binding instance created for this Fragment.
     */
    lateinit var binding: VB

    /**
     * Reference to the hosting activity.
     */
    private var mActivity: Activity? = null

    /** Activity-scoped view model provider, created on first use. */
    private lateinit var activityProvider: ViewModelProvider

    private val views = mutableMapOf<Int, View>()

    /** Indicates whether this fragment has not been initialized yet. */
    var isFirstLaunch = true

    /** Lazily instantiated view model scoped to this fragment lifecycle. */
    val viewModel: VM by lazy {
        // The second type argument of the concrete subclass is the view model class.
        val viewModelClass: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // NewInstanceFactory builds VM through its no-argument constructor, so every view model
        // used here needs one. The instance is kept by this fragment's ViewModelStore, not the
        // activity's.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(viewModelClass as Class<VM>)
    }

    /** Returns `true` by default so the fragment participates in immersion management. */
    open fun isImmersionEnabled(): Boolean = true

    /** Returns cached fragment view or looks it up inside the fragment hierarchy. */
    open fun getCachedView(viewId: Int): View? {
        val cached = views[viewId]
        if (cached != null) return cached

        val view = view?.findViewById<View>(viewId)
        // Only found views are cached, so an id missing now is looked up again on the next call.
        if (view != null) {
            views[viewId] = view
        }
        return view
    }

    /** Clears cached view references, typically called when the view is destroyed. */
    open fun clearViews() {
        views.clear()
    }

    /** Called once when the fragment is initialized. */
    abstract fun initData(savedInstanceState: Bundle?)

    /** Called from [onSupportVisible] once the fragment has been initialized. */
    open fun onLazyLoad() = Unit

    fun canProceed(): Boolean {
        // False when not attached or when the host isn't a BaseActivity.
        return (mActivity as? BaseActivity)?.isDestroyedSafe() == false
    }

    fun showNonCancelableConfirmDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveClick: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeClick: DialogInterface.OnClickListener?
    ) {
        (mActivity as? BaseActivity)?.showNonCancelableConfirmDialog(
            title,
            message,
            positiveText,
            positiveClick,
            negativeText,
            negativeClick
        )
    }

    fun getTextFromView(view: TextView): String? {
        return (mActivity as? BaseActivity)?.textOf(view)
    }

    fun showErrorToast(msg: String?) {
        (mActivity as? BaseActivity)?.showMessage(msg)
    }

    /** Exposes the activity-scoped view model provider for shared view models. */
    open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        // Created on the first call; requireActivity throws if the fragment isn't attached. Later
        // calls reuse the same provider, so models are shared with the activity and its other
        // fragments.
        if (!::activityProvider.isInitialized) {
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider.get(modelClass)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionEnabled()) {
            initStatusBar()
        }
        // isFirstLaunch turns false only after onLazyInitView has run initData, so onLazyLoad never runs
        // before initData.
        if (!isFirstLaunch) {
            onLazyLoad()
        }
    }

    /** Initializes the immersive status bar. */
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /** Get the latest Activity reference associated with this fragment. */
    val currentActivity: Activity?
        get() = mActivity

    fun getHostActivity(): Activity? {
        return mActivity
    }

    fun showToast(text: String) {
        (mActivity as? BaseActivity)?.showToast(text)
    }

    fun showToastRes(msgRes: Int) {
        (mActivity as? BaseActivity)?.showToastRes(msgRes)
    }

    fun hideKeyboard() {
        mActivity?.let { KeyboardUtils.hideSoftInput(it) }
    }


    fun showTitle(text: String) {
        (mActivity as? BaseActivity)?.setTitleText(text)
    }

    fun showProgress(msg: String?, cancelable: Boolean) {
        (mActivity as? BaseActivity)?.showLoadingDialog(msg, cancelable)
    }

    fun hideLoading() {
        ( mActivity as? BaseActivity)?.hideLoading()
    }

    fun  getLoadingDialog():  LoadingDialog? {
        return (mActivity as? BaseActivity)?.getLoadingDialog()
    }

    fun logMessage(log: String) {
        (mActivity as? BaseActivity)?.logMessage(log)
    }

    fun compressImage(imgPath: String, listener: top.zibin.luban.OnCompressListener) {
        (mActivity as? BaseActivity)?.compressImage(imgPath, listener)
    }

    fun checkStringEmpty(
        text: String?
    ): Boolean {
        (mActivity as? BaseActivity)?.isEmptyText(text)
        // The literal text "null" counts as empty: null, "" and "null" give true, " " gives false.
        return TextUtils.isEmpty(text) || text == "null"
    }

    fun checkListEmpty(
        list: List<*>?
    ): Boolean {
        (mActivity as? BaseActivity)?.isEmptyList(list)
        // A null list counts as empty.
        return list == null || list.isEmpty()
    }

    fun checkListNotEmpty(
        list: List<*>?
    ): Boolean {
        (mActivity as? BaseActivity)?.hasItems(list)
        return list != null && list.isNotEmpty()
    }

    fun getAppString(@StringRes resId: Int): String {
        // Reads from the application context, so it works even when the fragment is detached.
        return AppContext.instance.getString(resId)
    }

    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        initData(bundle)
        isFirstLaunch = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context isn't an Activity. The helpers here do nothing,
        // or return null or false, when the host isn't a BaseActivity.
        mActivity = context as Activity
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    fun isBindingInitialized(): Boolean {
        return ::binding.isInitialized
    }

    /** Intentionally empty. */
    fun noOperation() {}

    /** Intentionally empty. */
    fun skipAction() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is set only here, so isBindingInitialized is false until onCreateView has run.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing stops getCachedView from
        // returning them for a new view.
        clearViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state that initStatusBar set up for this fragment.
        ImmersionBar.with(this).destroy()
    }
}
