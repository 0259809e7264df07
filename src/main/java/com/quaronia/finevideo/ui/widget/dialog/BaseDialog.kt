/*
 * Base for layout-inflated dialogs tied to a host activity. onCreate inflates getLayoutId, sets it
 * as content, sizes the window, lets the subclass wire views in initViews, then binds the shared
 * commit and close buttons. The with* setters return the dialog for chaining, and their values are
 * read only when a button is clicked. Non-VIP sessions get a secure window.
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
import com.quaronia.finevideo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.functions.Consumer
import unnamed.AccountSession

abstract class BaseDialog(val hostActivity: Activity) : AppCompatDialog(hostActivity) {


    var commitListener: View.OnClickListener? = null
    /**
     * Receives true when the close button is clicked; bindClickListeners passes no other value.
     */
    private var resultCallback: Consumer<Boolean>? = null
    /**
     * When true, both shared buttons dismiss the dialog after running their callback.
     */
    private var autoDismiss: Boolean = true

    open fun getYOffset(): Int {
        return 0
    }

    abstract fun getLayoutId(): Int


    fun withCommitListener(clickListener: View.OnClickListener):BaseDialog{
        commitListener = clickListener
        return this
    }

    fun withResultCallback(clickListener: Consumer<Boolean>):BaseDialog{
        resultCallback = clickListener
        return this
    }

    fun withAutoDismiss(value: Boolean): BaseDialog {
        autoDismiss = value
        return this
    }

    fun dismissIfSafe() {
        // Skips dismiss once the host is finishing or destroyed, since touching the window of a
        // dead activity can throw.
        if(isShowing && !hostActivity.isFinishing && !hostActivity.isDestroyed){
            dismiss()
        }
    }

    fun showIfSafe() {
        if(!isShowing && !hostActivity.isFinishing && !hostActivity.isDestroyed){
            show()
        }
    }

    fun bindClickListeners() {
        // The safe call skips layouts without this id, so the shared buttons are optional.
        findViewById<View>(R.id.dialog_commit_btn)?.run {
            setOnClickListener {
                commitListener?.onClick(it)
                if(autoDismiss){
                    dismissIfSafe()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<View>(R.id.dialog_close_btn)?.run {
            setOnClickListener {
                resultCallback?.accept(true)
                if(autoDismiss){
                    dismissIfSafe()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    abstract fun initViews(view: View)

    open fun setupWindow() {
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        dialogWindow.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // With CENTER gravity, y shifts the window from the screen center by that many pixels.
            y = getYOffset()
        }.also {
            dialogWindow.attributes = it
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        // A layout id of 0 leaves the dialog empty, and none of the setup steps run.
        if(layoutId != 0){
            LayoutInflater.from(context).inflate(layoutId, null).run {
                setContentView(this@run)
                setupWindow()
                initViews(this@run)
                // Runs after initViews, so it replaces any click listener a subclass set on these
                // two ids there.
                bindClickListeners()
                if(AccountSession.isNonVip()){
                    // FLAG_SECURE blocks screenshots and screen recording of this window.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }
}
