/*
 * Shows a dialog with a fixed title and body text. The confirm button runs the optional
 * confirmListener and then closes the dialog, while the cancel icon only closes it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import unnamed.DensityUtils

class TipDialog(activity: Activity, val title: String, val content: String) :
    BaseDialog(activity) {

    var confirmListener: View.OnClickListener? = null

    /**
     * Returns -70dp converted to pixels for the current screen density.
     */
    override fun getYOffset(): Int {
        return DensityUtils.dp2px(-70f)
    }

    override fun initViews(rootView: View) {
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_content)!!.text = content
        // confirmListener is read when the click happens, so it can be set after initViews has
        // run; dismiss follows even when it is null.
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            confirmListener?.onClick(it)
            dismiss()
        }
        findViewById<ImageView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tip_layout
    }
}
