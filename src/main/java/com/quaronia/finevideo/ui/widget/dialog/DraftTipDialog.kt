/*
 * Two-button prompt whose title and button labels come from the constructor. Each button forwards
 * its clicked view to the matching optional listener and then dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.quaronia.finevideo.R

class DraftTipDialog(
    activity: Activity,
    val title: String,
    private val leftBtn: String,
    private val rightBtn: String,
    private val leftListener: View.OnClickListener?,
    private val rightListener: View.OnClickListener?
) : BaseDialog(activity) {

    /**
     * Every lookup uses !!, so the layout must contain tv_title, tv_left and tv_right or this
     * throws a NullPointerException.
     */
    override fun initViews(view: View) {
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_right)!!.text = rightBtn
        findViewById<TextView>(R.id.tv_left)!!.text = leftBtn

        findViewById<TextView>(R.id.tv_right)!!.setOnClickListener(::onRightClick)
        findViewById<TextView>(R.id.tv_left)!!.setOnClickListener(::onLeftClick)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_draft_tip_layout
    }


    private fun onRightClick(view: View) {
        rightListener?.onClick(view)
        dismiss()
    }

    private fun onLeftClick(view: View) {
        leftListener?.onClick(view)
        dismiss()
    }
}
