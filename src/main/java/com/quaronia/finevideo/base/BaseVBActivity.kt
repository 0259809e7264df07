/*
 * Gives each screen a view binding and a view model, both found by reflection from its own class's
 * type arguments and both made on first access. onCreate inflates the binding and shows its root
 * before any init hook runs, so every hook can already use the views. Subclasses override only the
 * hooks they need. The class also keeps one reusable loading dialog and a cache of looked-up
 * views, and releases both in onDestroy.
 */
package com.quaronia.finevideo.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import java.lang.reflect.ParameterizedType
import me.yokeyword.fragmentation.SupportActivity

/**
 * Base of the screens built on a view binding and a view model. The binding's class and the
 * view model's class are the type arguments of the screen's class. onCreate shows the binding's
 * root, then calls, in this order, initIntent, checkLoginState, initStatusBar, initToolbar,
 * initView, initData, initListener and initObservers. Back goes through [onBack].
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : SupportActivity() {

    /** The screen's binding, inflated through its static `inflate(LayoutInflater)`. */
    @get:JvmName("viewBinding")
    val binding: VB by lazy {
        // Calls the binding class's static inflate(LayoutInflater) with a null receiver, since the
        // method is static. The getter is renamed because its default JVM name, getBinding, would
        // clash with the explicit getBinding() below.
        @Suppress("UNCHECKED_CAST")
        typeArgument(ViewBinding::class.java).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

    /** The screen's view model, kept by this activity's ViewModelStore; made on first use. */
    @get:JvmName("screenViewModel")
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy { ViewModelProvider(this)[typeArgument(ViewModel::class.java)] as VM }

    /**
     * All of these aliases read the same two lazy values, so every name returns the same instance.
     */
    val mBinding: VB get() = binding
    val mDataBinding: VB get() = binding
    val mViewBinding: VB get() = binding
    val vm: VM get() = viewModel
    val mViewModel: VM get() = viewModel

    fun getBinding(): VB = binding

    fun getViewModel(): VM = viewModel

    private var loadingDialog: LoadingDialog? = null
    private val viewCache = HashMap<Int, View>()

    /** The type argument of this screen's class hierarchy that is a subclass of [base]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typeArgument(base: Class<T>): Class<T> {
        // Walks up the superclass chain from this screen's class. A parameterized superclass is
        // searched for a concrete class argument of base's type, and a plain superclass is stepped
        // over. For FooActivity : BaseVBActivity<FooBinding, FooModel>, asking for ViewBinding
        // returns FooBinding on the first step. Arguments that are type variables are not Class
        // objects, so they are skipped.
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.firstOrNull { it is Class<*> && base.isAssignableFrom(it) }
                    ?.let { return it as Class<T> }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        // Reached when the chain runs out without a match, for example when a screen extends this
        // class without type arguments.
        throw IllegalStateException("${javaClass.name} names no ${base.simpleName}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initIntent()
        checkLoginState()
        initStatusBar()
        initToolbar()
        initView()
        initData()
        initListener()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        trackPageView()
    }

    /** Reads what the screen was started with. */
    open fun initIntent() = Unit

    /** Lets a screen that needs a signed-in user check for one. */
    open fun checkLoginState() = Unit

    /** Light status bar with dark text over the screen's own colour. */
    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColor())
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .init()
    }

    open fun getStatusBarColor(): Int = R.color.white

    open fun initToolbar() = Unit

    open fun initView() = Unit

    open fun initData() = Unit

    open fun initListener() = Unit

    open fun initObservers() = Unit

    /** Reports that the page is shown; called on every resume. */
    open fun trackPageView() = Unit

    /** The back key and the screens' own back buttons: closes the screen by default. */
    open fun onBack() = super.onBackPressed()

    /**
     * Routes the system back key through onBack. onBack's default calls the superclass handler
     * directly, so the two methods never call each other in a loop. An onBack override that skips
     * super keeps the screen open.
     */
    override fun onBackPressed() = onBack()

    /**
     * Only views that were found are cached, so a missing id is looked up again on every call.
     * Entries stay until clearViewCache runs.
     */
    open fun getCachedView(viewId: Int): View? =
        viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    open fun clearViewCache() = viewCache.clear()

    fun showLoading(text: String? = null) {
        // Skipped for a screen that is finishing or destroyed, because its window can no longer
        // host a dialog.
        if (isFinishing || isDestroyed) return
        // One dialog per screen, made on the first call and reused. A second call while it is
        // showing only changes its text.
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.showText = text
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun dismissLoading() = hideLoading()

    open fun hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from.
        val focus = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }

    override fun onDestroy() {
        hideLoading()
        clearViewCache()
        super.onDestroy()
    }
}
