/*
 * Loading popup on BasePopupWindow that neither an outside tap nor the back key can close, so only
 * a dismiss call from code ends it. Each show also records a popup-show event.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBabyPredictLoadingBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
/**
 * Loading popup whose spinner runs only between onBeforeShow and onBeforeDismiss.
 */
class BabyPredictLoadingDialog(
    context: Context,
) :
    BasePopupWindow(context) {

    lateinit var mBinding:DialogBabyPredictLoadingBinding
    /**
     * Null until onViewCreated builds it, hence the safe calls in the show and dismiss hooks.
     */
    var rotationAnimator : ObjectAnimator? = null

    init {
        setContentView(createPopupById(R.layout.dialog_baby_predict_loading))
        setBackgroundColor(0)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogBabyPredictLoadingBinding.bind(contentView)
        rotationAnimator = ObjectAnimator.ofFloat(mBinding.ivLoading, "rotation", 0f, 360f).apply {
            // Linear at one turn per 1000 ms gives 0.36 degrees per ms, so 90 degrees at 250 ms.
            // RESTART jumps from 360 back to 0, which looks the same, so the spin has no visible
            // seam.
            duration = 1000
            repeatCount  = ObjectAnimator.INFINITE // 无限循环
            repeatMode  = ObjectAnimator.RESTART // 重新开始
            interpolator = LinearInterpolator() // 设置为线性插值器

        }

    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShow("上传正脸照提示弹窗","新人流程合成视频完成进入")
        rotationAnimator?.start()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        rotationAnimator?.cancel()
        return super.onBeforeDismiss()
    }
}
