/*
 * A dialog whose only action is the tv_know view, which closes it; the ?. call wires nothing if
 * that view is not found.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R

class UploadSelectMediaMaxDurationDailog(context: Activity) : BaseDialog(context) {

    override fun initViews(rootView: View) {
        findViewById<TextView>(R.id.tv_know)?.setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_upload_select_media_max_duration_layout
    }
}
