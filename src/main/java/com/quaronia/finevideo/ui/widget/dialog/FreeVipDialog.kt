/*
 * Shows a membership-claim popup that can count down to a stored expiry time. init inflates the
 * layout, onViewCreated binds it, and init then wires the two buttons. onBeforeShow starts the
 * animated views and may start a one-second timer that rewrites tvCountdown and dismisses at zero.
 * onBeforeDismiss cancels that timer. Both buttons log a click tagged with source before
 * dismissing.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFreeVipBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.AnimationFactory
import unnamed.PreferenceStore
import unnamed.ScaleSpec

/**
 * 0元限时免费开通会员
 */
class FreeVipDialog(
    context: Context,
    private val source: String,
    private val listener: FreeVipListener?,
    private val showCountDown: Boolean = false,
) : BasePopupWindow(context) {

    private var countDownTimer: CountDownTimer? = null
    /**
     * lateinit: onViewCreated must bind it before the init block reads it. An earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogFreeVipBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogFreeVipBinding.bind(contentView)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_free_vip))
        setOverlayStatusbar(true)
        // This runs after setContentView(...) returns and relies on onViewCreated having already bound mBinding.
        mBinding.lavBackground.setOnClickListener { onReceiveClick() }
        mBinding.ivClose.setOnClickListener { onCloseClick() }
    }

    override fun onBeforeDismiss() : Boolean{
        // Cancelling here stops later onTick writes to tvCountdown and a later onFinish call to
        // dismiss.
        countDownTimer?.cancel()
        countDownTimer = null
        return super.onBeforeDismiss()
    }

    /**
     * Claiming notifies the listener before logging and dismissing. A null listener only skips the
     * callback.
     */
    private fun onReceiveClick() {
        listener?.onReceive()
        EventTracker.trackPopupClick("0元购弹窗展示", "领取", null, source)
        dismiss()
    }

    /**
     * Closing logs and dismisses without notifying the listener.
     */
    private fun onCloseClick() {
        EventTracker.trackPopupClick("0元购弹窗展示", "关闭", null, source)
        dismiss()
    }

    override fun onBeforeShow(): Boolean {
        mBinding.lavBackground.playAnimation()
        mBinding.lavOpen.playAnimation()
        val currentTimeMillis = System.currentTimeMillis()
        // Clamping the start to now makes durationMills the time left from now. With stored start
        // 1000, end 61000 and now 31000, start is 31000 and duration is 30000.
        val startTimeMills = PreferenceStore.getLong("freeVipCountDownStartTime").coerceAtLeast(currentTimeMillis)
        val durationMills = PreferenceStore.getLong("freeVipCountDownEndTime") - startTimeMills
        // A countdown runs only when requested and more than 2000 ms remain. An end time in the
        // past gives a negative duration, so tvCountdown keeps its layout visibility.
        if (showCountDown && startTimeMills> 0 && durationMills> 2000) {
            // The timer is kept in countDownTimer so onBeforeDismiss can cancel it.
            countDownTimer = FreeVipCountDownTimer(durationMills).apply { start() }
            mBinding.tvCountdown.visibility = View.VISIBLE
        }

        EventTracker.trackPopupShow("0元购弹窗展示", source)
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.asAnimation()
            .withScale(ScaleSpec.CENTER)
            .toShow()
    }

    interface FreeVipListener {
        fun onReceive()
    }

    private inner class FreeVipCountDownTimer(millsInFuture: Long) : CountDownTimer(millsInFuture, 1000) {
        override fun onTick(millsUntilFinished: Long) {
            // Seconds are floored before formatting: 29999 ms left gives 29.
            val countDown = DateTimeUtils.formatCountDown(millsUntilFinished/1000) + " 后失效"
            mBinding.tvCountdown.text = countDown
        }

        override fun onFinish() {
            // Reaching zero closes the popup with no click, so no click event is logged.
            dismiss()
        }
    }
}
