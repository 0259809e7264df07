package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserGuideBVideoSaveSuccessBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.ImageLoader

class NewUserGuideBVideoSaveSuccessDialog(context: Context, filePath: String) :
    BasePopupWindow(context) {
    private lateinit var mBinding: DialogNewUserGuideBVideoSaveSuccessBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewUserGuideBVideoSaveSuccessBinding.bind(contentView)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_guide_b_video_save_success))
        setOverlayNavigationBar(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupFadeEnable(false)
        setPriority(BasePopupWindow.Priority.HIGH)
        // The preview loads during construction, before any show call, with corner radius 6.
        ImageLoader.loadWebpOrRadius(context, filePath, mBinding.ivPreview, 6)
    }

    // Only dismiss while the host activity is still alive
    private fun autoDismiss() {
        // The null check comes first and short-circuits, so isFinishing and isDestroyed are never
        // called on a null result.
        if (this.
            getContext() != null && !this.getContext().isFinishing() && !this.
            getContext().isDestroyed()
        ) {
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.FROM_TOP)
            .toShow()
    }

    /**
     * This is built the same way as onCreateShowAnimation, but translates toward the top.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.TO_TOP)
            .toShow()
    }

    override fun onBeforeShow(): Boolean {
        // autoDismiss is scheduled through the root view 3000 ms after onBeforeShow, so the dialog closes
        // without user input. Nothing here cancels it.
        mBinding.root.postDelayed({
            autoDismiss()
        },3000)
        return super.onBeforeShow()
    }
}
