/*
 * Runs the wheel screen. The view model loads the config, and its observer fills the wheel and the
 * draws-left text. A tap on start draw reports an event and spins, guarded by the spinning flag
 * and by the draws left. The view model then asks for the reward, and a dialog offers close, a
 * doubled reward or another draw. Close resets the wheel, the doubled reward goes through
 * requestDoubleReward with its own dialog, and another draw re-enters startDraw with all its
 * checks. The launch source goes from the Intent into the view model and on to both dialogs.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserWheelBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM
import kotlinx.coroutines.launch
import unnamed.StringDecoder
import unnamed.ToastHelper

/**
 * 抽奖转盘 of the ad-focused users: the wheel's rewards and the draws left from the server; a spin
 * turns to the next reward, which the server grants and a dialog shows.
 */
class AdFocusedUserWheelActivity : BaseVBActivity<ActivityAdFocusedUserWheelBinding, AdFocusedUserWheelVM>() {

    companion object {
        /**
         * Opens the wheel with the caller's source, which initIntent reads back into the view
         * model.
         */
        fun start(context: Context, source: String) {
            context.startActivity(
                Intent(context, AdFocusedUserWheelActivity::class.java)
                    .putExtra(StringDecoder.decode("", ""), source)
            )
        }
    }

    /**
     * True from the start of a spin until the reward request returns, so repeated taps during a
     * spin are ignored.
     */
    private var spinning = false

    override fun initIntent() {
        // An absent extra gives an empty source rather than null.
        viewModel.source = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
    }

    override fun initListener() {
        binding.tvBack.setOnClickListener { finish() }
        binding.tvStartDraw.setOnClickListener {
            viewModel.reportEvent(StringDecoder.decode("", ""))
            startDraw()
        }
    }

    override fun initObservers() {
        viewModel.liveConfigData.observe(this) { config ->
            config ?: return@observe
            binding.wheelView.updateConfig(config)
            binding.tvRemainDraw.text = getString(R.string.text_wheel_remain_draw, config.remainDraw)
        }
        // The fetch runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { viewModel.fetchConfigs() }
    }

    private fun startDraw() {
        // With no config yet, the tap does nothing: no spin and no toast.
        val config = viewModel.config ?: return
        if (spinning) return
        // Checked before spinning, so with no draws left the wheel never moves and only the toast
        // shows.
        if (!viewModel.hasDrawsLeft(config)) {
            ToastHelper.showToastRes(R.string.toast_wheel_no_draw_left, this)
            return
        }
        spinning = true
        binding.wheelView.startSpin()
        lifecycleScope.launch {
            // The first request asks for a doubled reward only when the view model's doubleReward
            // says so. The dialog's multi-times button later asks with true regardless.
            val reward = viewModel.requestReward(viewModel.doubleReward)
            // Cleared before the null check, so a failed request still lets the next tap spin.
            spinning = false
            // No dialog is shown once the activity is finishing.
            if (reward == null || isFinishing) return@launch
            AdFocusedUserWheelNormalRewardDialog(
                this@AdFocusedUserWheelActivity, reward,
                config.haveNeedVipNum,
                config.totalDrawNum - config.remainDraw,
                object : AdFocusedUserWheelNormalRewardDialog.RewardButtonListener {
                    // Closing only puts the wheel back; no reward request follows.
                    override fun onClose() = binding.wheelView.resetWheel()

                    override fun onMultiTimes() = requestDoubleReward()

                    // Re-enters startDraw, so the config, spinning and draws-left checks all apply
                    // again.
                    override fun onOneMoreTime() = startDraw()
                },
                viewModel.source
            ).showPopupWindow()
        }
    }

    private fun requestDoubleReward() {
        lifecycleScope.launch {
            // A null reward ends quietly: no dialog is shown and the wheel isn't reset.
            val reward = viewModel.requestReward(true) ?: return@launch
            // The lambda handed to this dialog is what resets the wheel.
            AdFocusedUserWheelMultiRewardDialog(
                this@AdFocusedUserWheelActivity, reward, { binding.wheelView.resetWheel() }, viewModel.source
            ).showPopupWindow()
        }
    }
}
