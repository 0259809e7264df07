/*
 * Shows a centered popup with a close button, two action buttons and a looping image animation.
 * The host sets praiseListener or complainListener before showing. Each action button calls its
 * listener, records a click event with its own label, then dismisses. getYOffset feeds the window
 * offset that BaseDialog.setupWindow applies.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.EventTracker
import unnamed.DensityUtils

class AssessmentDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Null means the button only records the click and dismisses.
     */
    var praiseListener: View.OnClickListener? = null
    var complainListener: View.OnClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_scope_info
    }

    override fun initViews(view: View) {
        findViewById<ImageView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
            EventTracker.trackPopupClick("鼓励/吐槽弹窗", "关闭按钮",null)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_mark)!!.setOnClickListener {
            // The listener runs before dismiss, so it still sees the dialog showing.
            praiseListener?.onClick(it)
            EventTracker.trackPopupClick("鼓励/吐槽弹窗", "鼓励按钮",null)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.tv_feedback)!!.setOnClickListener {
            complainListener?.onClick(it)
            EventTracker.trackPopupClick("鼓励/吐槽弹窗", "吐槽按钮",null)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val heardImageView = findViewById<ImageView>(R.id.iv_heard)!!
        // The layout gives the image an animation-list, which is Animatable.
        val animationDrawable = heardImageView.drawable as Animatable
        animationDrawable.start()
        // initViews runs from BaseDialog.onCreate, which a dialog runs once per instance. So this
        // show event is recorded on the first show only, not on later show calls.
        EventTracker.trackPopupShow("鼓励/吐槽弹窗","设置页")
    }

    // 设置 yOffset 值
    override fun getYOffset(): Int {
        return DensityUtils.dpToPx(-55f) // 向上偏移 55 dp
    }

}
