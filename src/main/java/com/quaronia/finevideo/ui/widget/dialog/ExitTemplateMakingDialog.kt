package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitTemplateMakingBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
class ExitTemplateMakingDialog(
    private val activity: Activity,
    private val isFaceTemplate: Boolean,
    private val exitCallback: () -> Unit,
) : BasePopupWindow(activity) {
    private lateinit var mBinding: DialogExitTemplateMakingBinding

    init {
        // mBinding is assigned only in onViewCreated, so onViewCreated must already have run by this point. Otherwise
        // the listeners below would touch an uninitialized lateinit.
        setContentView(createPopupById(R.layout.dialog_exit_template_making))
        setOverlayStatusbar(true)
        setOutSideDismiss(false)
        mBinding.tvExit.setOnClickListener {
            EventTracker.trackClick("素材制作中终止弹窗", "离开", null, "", EventTracker.pageName())
            // The exit button runs the callback, then dismiss, then finishes the hosting activity.
            // The other button only calls dismiss.
            exitCallback.invoke()
            dismiss()
            activity.finish()
        }
        mBinding.tvDismiss.setOnClickListener {
            EventTracker.trackClick("素材制作中终止弹窗", "再看看", null, "", EventTracker.pageName())
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitTemplateMakingBinding.bind(contentView)
        // This is set here rather than in init because the binding exists only after bind.
        mBinding.tvContent.text = if (isFaceTemplate) "你的换装视频即将制作完成" else "你的换装照即将制作完成"
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPageExit("素材制作中终止弹窗", "", EventTracker.pageName())
        return super.onBeforeShow()
    }
}
