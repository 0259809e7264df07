/*
 * A ProgressDialog with its own layout, a spinning image driven by anim_loading at a linear
 * interpolation, and an optional text line. show and dismiss both return without acting when the
 * dialog's context is a finishing or destroyed Activity. The cancel flags and showText are applied
 * on every show, after super.show has created the views.
 */
package com.quaronia.finevideo.ui.widget

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.quaronia.finevideo.R

import unnamed.AdLog
class LoadingDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.LoadingDialog
) : ProgressDialog(context, themeResId) {
    private var gifFromResource: ImageView? = null
    private var showTextView: TextView? = null
    var showText: String? = null
    var canCancel = false
    var canCancelOnTouch = false

    /**
     * While the owning Activity is finishing or destroyed, this returns without dismissing the
     * dialog.
     */
    override fun dismiss() {
        val ctx = context
        if (ctx is Activity) {
            if (ctx.isFinishing || ctx.isDestroyed) {
                return
            }
        }
        // Stops the spin and drops the view reference before the window goes.
        gifFromResource?.clearAnimation()
        gifFromResource = null
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_loading_dialog)
        showTextView = findViewById(R.id.tv_loading_dialog)
        gifFromResource = findViewById(com.mlx.show.R.id.gv_dialog_process)
        // Wrap-content lets the window take the size of the layout rather than the theme's default
        // width.
        if (window != null) {
            val lp = window!!.attributes
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window!!.attributes = lp
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        val lir = LinearInterpolator()
        animation.interpolator = lir
        // Started once, when the dialog is first created.
        gifFromResource?.startAnimation(animation)
    }

    /**
     * A null message is ignored; before the first show the text view is not yet found, so only the
     * log runs, and show() applies showText instead.
     */
    fun setShowTextViewStr(message: String?) {
        message?.let {
            AdLog.log(message)
            showTextView?.text = message
        }
    }

    override fun show() {
        val ctx = context
        if (ctx is Activity) {
            if (ctx.isFinishing || ctx.isDestroyed) {
                return
            }
        }
        super.show()
        // Applied after super.show, so each show uses the current canCancel and canCancelOnTouch.
        setCancelable(canCancel)
        setCanceledOnTouchOutside(canCancelOnTouch)
        if (showTextView == null) {
            showTextView = findViewById(R.id.tv_loading_dialog)
        }
        // An empty showText leaves the existing text in place.
        if (showTextView != null && !TextUtils.isEmpty(showText)) {
            showTextView?.text = showText
        }
    }
}
