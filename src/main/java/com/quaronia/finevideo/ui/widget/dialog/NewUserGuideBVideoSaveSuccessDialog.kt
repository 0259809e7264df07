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

    override fun BGd(contentView: View) {
        super.BGd(contentView)
        mBinding = DialogNewUserGuideBVideoSaveSuccessBinding.bind(contentView)
    }

    init {
        h(Bwr(R.layout.dialog_new_user_guide_b_video_save_success))
        M(true)
        L(false)
        FdG(false)
        c0(false)
        Y(BasePopupWindow.Priority.HIGH)
        // The preview loads during construction, before any show call, with corner radius 6.
        ImageLoader.loadWebpOrRadius(context, filePath, mBinding.ivPreview, 6)
    }

    // Only dismiss while the host activity is still alive
    private fun autoDismiss() {
        // The null check comes first and short-circuits, so isFinishing and isDestroyed are never
        // called on a null result.
        if (this.
            N0Z() != null && !this.N0Z().isFinishing() && !this.
            N0Z().isDestroyed()
        ) {
            Skgxh()
        }
    }

    override fun Bv5h(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.FROM_TOP)
            .toShow()
    }

    /**
     * This is built the same way as Bv5h, but translates toward the top.
     */
    override fun qfk3Y(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.TO_TOP)
            .toShow()
    }

    override fun zyS(): Boolean {
        // autoDismiss is scheduled through the root view 3000 ms after zyS, so the dialog closes
        // without user input. Nothing here cancels it.
        mBinding.root.postDelayed({
            autoDismiss()
        },3000)
        return super.zyS()
    }
}
