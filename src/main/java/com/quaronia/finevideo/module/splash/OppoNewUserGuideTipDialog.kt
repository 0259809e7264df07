/*
 * Popup with confirm and cancel buttons. A tap on either one reports true or false to the caller's
 * callback and then closes the popup.
 */
package com.quaronia.finevideo.module.splash

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

class OppoNewUserGuideTipDialog(context: Context,private val onClickListener:(confirm:Boolean)->Unit):BasePopupWindow(context) {

    init {
        setContentView(createPopupById(R.layout.dialog_oppo_new_user_guide_tip))
        // An outside tap neither closes the popup nor produces a result.
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(R.id.tv_btn_confirm).setOnClickListener {
            dismissWithResult(true)
        }
        findViewById<View>(R.id.tv_btn_cancel).setOnClickListener {
            dismissWithResult(false)
        }
    }

    private fun dismissWithResult(result:Boolean){
        // The callback runs before dismiss(), so it fires while the popup is still showing.
        onClickListener.invoke(result)
        dismiss()
    }
}
