/*
 * Shows a modal prompt asking for a face photo, which outside taps and the back key cannot close.
 * init inflates the layout, onViewCreated binds it, and init then wires the three buttons. After
 * each show, showPopupWindow picks the sample image from female. Showing and every button press
 * are logged under a fixed popup name and entry label, and each button dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserGuideBPhotoBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
class NewUserGuideBPhotoDialog(
    context: Context,
    private val listener: GuidePhotoListener?,
    private val female: Boolean = true
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogNewUserGuideBPhotoBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewUserGuideBPhotoBinding.bind(contentView)
    }

    override fun showPopupWindow() {
        // The image is set after the base show call on every show, always from the female value
        // fixed at construction.
        super.showPopupWindow()
        if (!female){
            mBinding.ivPhoto.setImageResource(R.mipmap.ic_new_user_guide_man_photo)
        }else{
            mBinding.ivPhoto.setImageResource(R.mipmap.ic_new_user_guide_b_photo)
        }
    }

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_guide_b_photo))
        setOverlayStatusbar(true)
        // With outside taps and back disabled, the three buttons are the user's only way to close
        // the prompt.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        // All three buttons end in dismiss, but only the photo and camera buttons notify the
        // listener.
        mBinding.tvChoosePhoto.setOnClickListener {
            onChoosePhotoClick()
        }
        mBinding.tvCamera.setOnClickListener {
            onCameraClick()
        }
        mBinding.ivClose.setOnClickListener {
            onGuideCloseClick()
        }
    }

    private fun onChoosePhotoClick() {
        listener?.onChoosePhoto()
        EventTracker.trackPopupButton("上传正脸照提示弹窗", "相册选择", "新人流程合成视频完成进入")
        dismiss()
    }

    private fun onCameraClick() {
        listener?.onTakePhoto()
        EventTracker.trackPopupButton("上传正脸照提示弹窗", "去拍照", "新人流程合成视频完成进入")
        dismiss()
    }

    /**
     * Closing logs but calls no listener method, so a listener cannot tell that the prompt was
     * closed.
     */
    private fun onGuideCloseClick() {
        EventTracker.trackPopupButton("上传正脸照提示弹窗", "关闭", "新人流程合成视频完成进入")
        dismiss()
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShow("上传正脸照提示弹窗", "新人流程合成视频完成进入")
        return super.onBeforeShow()
    }

    interface GuidePhotoListener {
        fun onTakePhoto()

        fun onChoosePhoto()
    }
}
