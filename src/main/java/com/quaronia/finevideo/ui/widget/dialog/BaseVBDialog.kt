/*
 * Base for dialogs whose content comes from the ViewBinding type given as the generic argument.
 * onCreate inflates the binding through reflection, sets its root as content, sizes the window,
 * calls initViews with that root, then binds the shared commit and close buttons. Those buttons
 * dismiss the dialog when autoDismiss is true. Unlike BaseDialog, the with* setters return nothing
 * and can't be chained. Non-VIP sessions get FLAG_SECURE.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.functions.Consumer
import java.lang.reflect.ParameterizedType
import unnamed.AccountSession

abstract class BaseVBDialog<VB : ViewBinding>(val hostActivity: Activity) :
    AppCompatDialog(hostActivity) {

    //commit 的回调
    var commitListener: View.OnClickListener? = null

    //关闭按钮的回调，回调给上层
    private var resultCallback: Consumer<Boolean>? = null

    //commit 与 关闭按钮点击后的Dialog行为（自动消除或者不消除）
    private var autoDismiss: Boolean = true

    fun dismissIfSafe() {
        // Same guard as BaseDialog: no dismiss once the host is finishing or destroyed.
        if (isShowing && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
            dismiss()
        }
    }

    // 通过反射调用泛型参数 VB 的 inflate(LayoutInflater) 创建 ViewBinding
    @Suppress("UNCHECKED_CAST")
    private val bindingLazy: Lazy<VB> = lazy {
        // The runtime class must be declared as extending a parameterized type whose first
        // argument is the binding class; otherwise one of these casts throws.
        val parameterizeType: ParameterizedType =
            javaClass.genericSuperclass as ParameterizedType
        val viewBindingClass: Class<VB> =
            parameterizeType.actualTypeArguments[0] as Class<VB>
        // inflate is static, so the receiver passed to invoke is ignored. The lazy runs once, and
        // every getBinding call returns that same binding.
        viewBindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(this, layoutInflater) as VB
    }

    fun showIfSafe() {
        if (!isShowing && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
            show()
        }
    }

    fun bindClickListeners() {
        // A layout without these ids gets no shared button behavior.
        findViewById<View>(R.id.dialog_commit_btn)?.run {
            setOnClickListener {
                commitListener?.onClick(it)
                if (autoDismiss) {
                    dismissIfSafe()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<View>(R.id.dialog_close_btn)?.run {
            setOnClickListener {
                resultCallback?.accept(true)
                if (autoDismiss) {
                    dismissIfSafe()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    abstract fun initViews(view: View)

    fun getBinding(): VB {
        return bindingLazy.value
    }

    open fun setupWindow() {
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        dialogWindow.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            y = getLayoutId()
        }.also {
            dialogWindow.attributes = it
        }
    }

    open fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first getBinding call triggers the reflective inflate; the call two lines down
        // reuses the same binding.
        setContentView(getBinding().root)
        setupWindow()
        initViews(getBinding().root)
        bindClickListeners()

        if(AccountSession.isNonVip()){
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun withCommitListener(clickListener: View.OnClickListener) {
        commitListener = clickListener
    }

    fun withAutoDismiss(value: Boolean) {
        autoDismiss = value
    }

    fun withResultCallback(clickListener: Consumer<Boolean>) {
        resultCallback = clickListener
    }


}
