/*
 * Account-binding prompt on BaseDialog that neither back nor an outside tap can cancel, and that
 * doesn't auto-dismiss. The commit button calls LoginActivity.launchClosable and leaves the dialog
 * open. The close button is shown only when the "showBindAccountCancel" config flag is true; it
 * runs the optional cancelCallback and dismisses. With the flag false, no control in this class
 * dismisses it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.mlx.show.R
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DensityUtils
import unnamed.PreferenceStore

/** 账户绑定弹窗
 * */
class BindAccountDialog(
    private val activity: Activity,
    private val cancelCallback: (() -> Unit)? = null
): BaseDialog(activity) {
    override fun getLayoutId(): Int {
        return com.quaronia.finevideo.R.layout.dialog_bind_account
    }

    override fun setupWindow() {
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            attributes?.apply {
                // CENTER gravity splits the dpToPx(50f) reduction equally, so each side gets half
                // as margin. This override sets no y offset.
                width = DensityUtils.getScreenWidth()-DensityUtils.dpToPx(50f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }?.also {
                attributes =it
            }

        }
    }

    override fun initViews(view: View) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Turns off BaseDialog's auto dismiss, so the commit click keeps the dialog up while login
        // opens, and the close path dismisses explicitly below.
        withAutoDismiss(false)
        val isShowCancel = PreferenceStore.FeatureConfig.getBoolean("showBindAccountCancel",false)
        findViewById<TextView>(R.id.tv_content)?.text = Html.fromHtml("账户绑定成功后，可在其他设备用该账户<font color=\"#FF7D00\">享受权益 </font>哦")
        findViewById<TextView>(com.quaronia.finevideo.R.id.dialog_close_btn)?.visibility = if (isShowCancel)  View.VISIBLE else View.GONE
        withCommitListener {
            if(!activity.isDestroyed && !activity.isFinishing){
                LoginActivity.launchClosable(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        withResultCallback {
            if(!activity.isDestroyed && !activity.isFinishing){
                cancelCallback?.invoke()
                dismiss()
            }
        }
    }

}
