/*
 * Shows the result popup for a single wheel reward and routes its three buttons to a
 * RewardButtonListener. Construction inflates the layout so that onViewCreated sets the binding
 * before the click handlers are attached. Each button logs a click tagged with source and
 * alreadyDrawTimes, then calls its listener method; of the three, only close also dismisses, which
 * leaves the other two to the caller. onBeforeShow fills in the texts, uses remainNum to decide
 * whether the one-more-time button shows and pulses, and logs a show; onBeforeDismiss stops that
 * pulse.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelNormalRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.AnimationConfig
import unnamed.AnimationFactory
import unnamed.StringDecoder
import unnamed.TextViewUtils

class AdFocusedUserWheelNormalRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val remainTimesToEarnVip: Int = -1,
    private val alreadyDrawTimes: Int = -1,
    private val btnListener: RewardButtonListener,
    private val source: String
): BasePopupWindow(context) {
    /**
     * Holds the endless pulse started by startButtonAnimation. It is null until the first pulse
     * and is cancelled in onBeforeDismiss, because it never ends on its own.
     */
    private var animatorSet: AnimatorSet? = null
    private val pageName = StringDecoder.decode("", "")
    private lateinit var binding: DialogAdFocusedUserWheelNormalRewardBinding

    init {
        // This must come before the binding reads below, because binding is a lateinit that is set
        // in onViewCreated.
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_normal_reward))
        setOutSideDismiss(false)
        setOverlayStatusbar(true)
        binding.ivBtnClose.setOnClickListener {
            EventTracker.trackClickWithDrawTimes(
                pageName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            btnListener.onClose()
            dismiss()
        }
        binding.ivBtnMultiTimes.setOnClickListener {
            EventTracker.trackClickWithDrawTimes(
                pageName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            // Unlike close, this does not dismiss the popup; the listener decides what happens
            // next.
            btnListener.onMultiTimes()
        }
        binding.ivBtnOneMoreTime.setOnClickListener {
            EventTracker.trackClickWithDrawTimes(
                pageName,
                StringDecoder.decode("", ""),
                source,
                alreadyDrawTimes
            )
            btnListener.onOneMoreTime()
        }
    }

    // Binds the views once the popup content view has been created
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelNormalRewardBinding.bind(contentView)
    }

    override fun onBeforeDismiss(): Boolean {
        // The pulse repeats infinitely, so it is stopped here to keep it from running after the
        // popup closes.
        animatorSet?.cancel()
        return super.onBeforeDismiss()
    }

    // Endless pulsing of the "one more time" button
    private fun startButtonAnimation() {
        // Each axis scales from 1.05 to 1 over 300 ms and then back, because of REVERSE. The
        // button swells by 5 percent and returns, without end.
        val scaleXAnimator = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f
        )
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleXAnimator.duration = 300

        val scaleYAnimator = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f
        )
        scaleYAnimator.repeatMode = ValueAnimator.REVERSE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.duration = 300

        // Each call makes a new set and replaces the reference to any earlier one.
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet?.start()
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        setCongratulationText()
        // With no remaining spins, both the button and its tag are hidden and no pulse starts.
        if (reward.remainNum <= 0) {
            binding.ivBtnOneMoreTime.visibility = View.GONE
            binding.tvRemainTimesTag.visibility = View.GONE
        } else {
            binding.ivBtnOneMoreTime.visibility = View.VISIBLE
            startButtonAnimation()
            binding.tvRemainTimesTag.apply {
                when {
                    // The tag appears only for a positive count, so the default of -1 keeps it
                    // hidden.
                    remainTimesToEarnVip <= 0 -> visibility = View.GONE
                    else -> {
                        text = String.format(
                            StringDecoder.decode("", ""),
                            remainTimesToEarnVip
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
        }
        updateRewardTimes()
        EventTracker.trackShow(pageName, source)
        return super.onBeforeShow()
    }

    private fun setCongratulationText() {
        val congratulation = StringDecoder.decode("", "")
        val rewardText = StringDecoder.decode("", "")
        val suffix = StringDecoder.decode("", "")
        // If the colour string cannot be parsed, the heading's current text colour is used instead
        // of throwing.
        val highlightColor = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(binding.tvCongratulation.currentTextColor)
        val spannable = SpannableStringBuilder()
        spannable.append(congratulation)
        spannable.append(rewardText)
        spannable.append(suffix)
        // The colour covers exactly the rewardText part. For example, a 5-character congratulation
        // followed by a 4-character rewardText gives the range 5 to 9.
        spannable.setSpan(
            ForegroundColorSpan(highlightColor),
            congratulation.length,
            congratulation.length + rewardText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCongratulation.text = spannable
    }

    private fun updateRewardTimes() {
        // Maps the reward type to a card multiplier; any type not listed falls back to 1, the same
        // as the single card.
        val times = when(reward.type) {
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> 3
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> 2
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> 1
            else -> 1
        }
        binding.tvRewardTimes.text = String.format(
            StringDecoder.decode("", ""), times
        )
        TextViewUtils.applyTextStyle(getContext(), binding.tvRewardTimes, false, StringDecoder.decode("", ""))
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.create().withConfig(
            AnimationConfig.DEFAULT
        ).buildShowAnimation()
    }

    /**
     * Callbacks for the three buttons; this popup dismisses itself only after onClose.
     */
    interface RewardButtonListener {
        fun onClose()
        fun onMultiTimes()
        fun onOneMoreTime()
    }
}
