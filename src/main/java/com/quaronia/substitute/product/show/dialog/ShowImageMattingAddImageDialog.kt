/*
 * Shows a bottom popup that offers two ways to add an image: choosing a photo or taking a picture.
 * It reports the choice to an optional listener. Tapping either option notifies the listener and
 * then dismisses the popup, while the close icon only dismisses it. The popup slides in from the
 * bottom and leaves toward the bottom.
 */
package com.quaronia.substitute.product.show.dialog

import android.app.Activity
import android.view.View
import android.view.animation.Animation

import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.ShowDialogImageMattingAddImageBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimationFactory
import unnamed.AnimationSpec

class ShowImageMattingAddImageDialog(
    val activity: Activity,
    val listener: OnImageMattingListener?
) : BasePopupWindow(activity) {

    private lateinit var binding: ShowDialogImageMattingAddImageBinding

    interface OnImageMattingListener {
        fun onChoosePhotoSelected()

        fun onTakePictureSelected()
    }

    init {
        // Assigning contentView is expected to run onViewCreated, which sets binding, and the
        // click wiring below reads binding, so it must come after this line or the lateinit access
        // throws.
        contentView = createPopupById(R.layout.show_dialog_image_matting_add_image)
        setOverlayStatusbar(true)

        binding.tvChoosePhoto.setOnClickListener {
            listener?.onChoosePhotoSelected()
            dismiss()
        }
        binding.tvTakePicture.setOnClickListener {
            listener?.onTakePictureSelected()
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = ShowDialogImageMattingAddImageBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.asAnimation().withTranslation(AnimationSpec.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.asAnimation().withTranslation(AnimationSpec.TO_BOTTOM).toShow()
    }
}
