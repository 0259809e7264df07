package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitVipWithTryTimesBinding
import com.quaronia.finevideo.utils.FileUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.ExitVipListener
import unnamed.ToastHelper
import unnamed.isNullOrEmpty

/**
 * The listener is nullable, so every callback below is optional and skipped when it is absent.
 */
class ExitVipWithTryTimesDialog(
    context: Context,
    private val videoFilePath: String,
    private val tryTimes: Int,
    private val listener: ExitVipListener?
) : BasePopupWindow(context) {
    private lateinit var mBinding: DialogExitVipWithTryTimesBinding

    init {
        setContentView(createPopupById(R.layout.dialog_exit_vip_with_try_times))
        setOverlayStatusbar(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        // This relies on onViewCreated having assigned mBinding inside the setContentView(...) call above.
        mBinding.tvConfirm.setOnClickListener {
            listener?.onPurchase()
            EventTracker.trackDialogClick("素材挽留弹窗", "开通会员", "")
            dismiss()
        }

        mBinding.llWatchAd.setOnClickListener {
            EventTracker.trackDialogClick("素材挽留弹窗", "看广告解锁", "")
            // With zero or negative tryTimes the ad option stays clickable but only shows a toast.
            // The listener is not called and dismiss is not called.
            if (tryTimes > 0) {
                listener?.onWatchAd()
                dismiss()
            } else {
                ToastHelper.showToast("次数已用完", context)
            }

        }
        mBinding.ivClose.setOnClickListener {
            listener?.onExit()
            EventTracker.trackDialogClick("素材挽留弹窗", "关闭", "")
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitVipWithTryTimesBinding.bind(contentView)
    }

    /**
     * The player is released before the listener hears about it.
     */
    override fun onBeforeDismiss(): Boolean {
        mBinding.videoView.releasePlayer()
        listener?.onResume()
        return super.onBeforeDismiss()
    }

    fun loadVideo() {
        // On an empty path or an invalid file nothing is set, so the try-count label and the ad
        // button's alpha keep their layout defaults.
        if (videoFilePath.isNullOrEmpty() || !FileUtils.isValidFile(videoFilePath)) return
        mBinding.videoView.setVideoPath(videoFilePath)
        mBinding.videoView.setAutoPlay(true)
        mBinding.tvTryTimes.text = "（剩余${tryTimes}次）"
        // At zero tries the button is dimmed to 0.3. It still receives clicks, which the handler
        // turns into a toast.
        mBinding.llWatchAd.alpha = if (tryTimes > 0) 1.0f else 0.3f
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackDialogEvent("素材挽留弹窗", "新人流程合成视频完成进入")
        // This runs on every onBeforeShow call, so each showing reloads the video and refreshes the count.
        loadVideo()
        return super.onBeforeShow()
    }
}
