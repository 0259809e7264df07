/*
 * Shows a short text message in a BasePopupWindow popup and closes it automatically after a delay.
 * The content view is bound in onViewCreated, and showToast relies on that binding to set the
 * text.
 */
package com.quaronia.substitute.view

import android.content.Context
import android.view.View

import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.SubstituteDialogCenterToastBinding

import razerdp.basepopup.BasePopupWindow

class CenterToast(context: Context) : BasePopupWindow(context) {

    lateinit var mBinding: SubstituteDialogCenterToastBinding

    init {
        setContentView(createPopupById(R.layout.substitute_dialog_center_toast))
        // Zero is a fully transparent color, so the popup draws no colored background behind the
        // message.
        setBackgroundColor(0)
        setPopupFadeEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = SubstituteDialogCenterToastBinding.bind(contentView)
    }

    fun showToast(toastText: String, delay: Long = DEFAULT_DURATION) {
        super.showPopupWindow()
        mBinding.tvCenterToast.text = toastText
        // Dismissal is posted on the text view after the delay in milliseconds (3000 by default)
        // and is never cancelled, so a pending dismissal from an earlier call also closes a toast
        // shown again before it fires.
        mBinding.tvCenterToast.postDelayed({ dismissToastAfterDelay(this) }, delay)
    }

    companion object {
        private const val DEFAULT_DURATION = 3000L

        private fun dismissToastAfterDelay(toast: CenterToast) {
            toast.dismiss()
        }
    }
}
