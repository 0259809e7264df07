/*
 * Retention popup that previews the user's generated result and asks whether to open VIP or give
 * up. isFaceTemplate decides the description text and whether videoFilePath is played as a video
 * or loaded as an image. isFromNewUserGuide decides the popup name used in tracking. Each showing
 * logs a retain-popup event and reloads the preview. Confirm calls onPurchase and cancel calls
 * onExit, and both log a click and dismiss. Every dismissal then releases the player and calls
 * onResume, so the listener hears onResume after either choice.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitNewUserGuideBVipBinding
import com.quaronia.finevideo.utils.FileUtils

import razerdp.basepopup.BasePopupWindow

import unnamed.ExitGuideListener
import unnamed.ImageLoader
import unnamed.EventTracker
import unnamed.isNullOrEmpty

/**
 * 挽留弹窗
 */
class ExitNewUserGuideBVipDialog(
    context: Context,
    private val videoFilePath: String,
    // 是否新人流程
    private val isFromNewUserGuide: Boolean,
    private val listener: ExitGuideListener?,
    // 是否抠人脸的模板
    private val isFaceTemplate: Boolean = true
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogExitNewUserGuideBVipBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitNewUserGuideBVipBinding.bind(contentView)
    }

    /**
     * The popup is drawn over the status bar, and outside taps and back press cannot close it.
     * mBinding must already be bound by onViewCreated during setContentView, because it is used in
     * the lines below.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_exit_new_user_guide_b_vip))
        setOverlayStatusbar(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)

        mBinding.tvDesc.text = if (isFaceTemplate) {
            "放弃视频中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        } else {
            "放弃照片中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }

        mBinding.tvConfirm.setOnClickListener(::onConfirmClick)
        mBinding.tvCancel.setOnClickListener(::onCancelClick)
    }

    override fun onBeforeShow(): Boolean {
        if (isFromNewUserGuide) {
            EventTracker.trackRetainPopupShow("新人流程视频挽留弹窗", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackRetainPopupShow("素材挽留弹窗", "新人流程合成视频完成进入")
        }
        loadCover()
        return super.onBeforeShow()
    }

    /**
     * Releases the video player even when the image branch was used, since the binding always
     * holds videoView.
     */
    override fun onBeforeDismiss(): Boolean {
        mBinding.videoView.releasePlayer()
        listener?.onResume()
        return super.onBeforeDismiss()
    }

    fun loadCover() {
        // An empty path or a missing file returns without touching visibility, leaving both views
        // as the layout defines them.
        if (videoFilePath.isNullOrEmpty() || !FileUtils.isFileExists(videoFilePath)) {
            return
        }
        if (isFaceTemplate) {
            // 视频：
            mBinding.videoView.setVideoPath(videoFilePath)
            mBinding.videoView.setAutoPlay(true)
            mBinding.videoView.visibility = View.VISIBLE
            mBinding.ivCover.visibility = View.GONE
        } else {
            // 照片：
            ImageLoader.loadDefaults(
                getContext(),
                videoFilePath,
                mBinding.ivCover
            )
            mBinding.ivCover.visibility = View.VISIBLE
            mBinding.videoView.visibility = View.GONE
        }
    }

    private fun onConfirmClick(view: View) {
        listener?.onPurchase()

        if (isFromNewUserGuide) {
            EventTracker.trackRetainPopupClick("新人流程视频挽留弹窗", "开通会员", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackRetainPopupClick("素材挽留弹窗", "开通会员", "")
        }

        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.onExit()

        if (isFromNewUserGuide) {
            EventTracker.trackRetainPopupClick("新人流程视频挽留弹窗", "狠心放弃", "新人流程合成视频完成进入")
        } else {
            EventTracker.trackRetainPopupClick("素材挽留弹窗", "狠心放弃", "")
        }
        dismiss()
    }
}
