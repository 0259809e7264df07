/*
 * Result dialog on BaseDialog with no views of its own to wire. Any shared commit or close button
 * in its layout dismisses it through BaseDialog's default auto dismiss.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.quaronia.finevideo.R
import unnamed.DensityUtils

class BindSuccessDialog(activity: Activity) : BaseDialog(activity) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_bind_success
    }

    override fun initViews(view: View) {

    }

    override fun setupWindow() {
        window?.run {
            // A ColorDrawable with no color given is transparent. The width is dpToPx(50f)
            // narrower than getScreenWidth(), centered, with no y offset.
            setBackgroundDrawable(ColorDrawable())
            attributes?.apply {
                width = DensityUtils.getScreenWidth()-DensityUtils.dpToPx(50f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }?.also {
                attributes =it
            }

        }
    }
}
