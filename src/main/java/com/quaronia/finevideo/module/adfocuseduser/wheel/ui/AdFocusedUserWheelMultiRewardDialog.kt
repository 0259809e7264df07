/*
 * Shows a reward popup for the wheel's multiplied prize and reports a confirm tap. Construction
 * inflates the layout, which assigns the binding in onViewCreated before the click handler is
 * attached. onBeforeShow starts the background animation, fills in the total as awardNum times
 * multiple and highlights the multiple in the heading. The confirm button calls the listener, logs
 * a click tagged with the source and closes the popup.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelMultiRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.AnimationConfig
import unnamed.AnimationFactory
import unnamed.StringDecoder
import unnamed.TextViewUtils

class AdFocusedUserWheelMultiRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val listener: () -> Unit,
    source: String
): BasePopupWindow(context) {
    private val trackName = StringDecoder.decode("", "")
    private lateinit var binding: DialogAdFocusedUserWheelMultiRewardBinding

    init {
        // setContentView must run first: binding is a lateinit assigned in onViewCreated, and
        // reading it before that would throw.
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_multi_reward))
        // Taps outside the popup do not close it, so the user leaves through the confirm button.
        setOutSideDismiss(false)
        setOverlayStatusbar(true)
        binding.ivBtnConfirm.setOnClickListener {
            // The listener runs before the click is logged and before the popup is dismissed.
            listener.invoke()
            EventTracker.trackClick(
                trackName,
                StringDecoder.decode("", ""),
                source
            )
            dismiss()
        }
    }

    // Binds the views once the popup content view has been created
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelMultiRewardBinding.bind(contentView)
    }

    private fun setMultipleHighlight() {
        val multiple = reward.multiple.toString()
        val completeText =
            StringDecoder.decode("", "") + multiple + ""
        // If the colour string cannot be parsed, the heading's current text colour is used instead
        // of throwing.
        val highlightColor = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(binding.tvCongratulation.currentTextColor)
        val spannable = SpannableString(completeText)
        // Both spans cover one character at the first occurrence of the multiple. With a
        // 4-character prefix and a multiple of 3, the range is 4 to 5.
        spannable.setSpan(
            AbsoluteSizeSpan(32, true), completeText.indexOf(multiple), completeText.indexOf(
                multiple
            ) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(highlightColor), completeText.indexOf(multiple), completeText.indexOf(
                multiple
            ) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCongratulation.text = spannable
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        // The shown total is awardNum times multiple; for example, 2 awards at a multiple of 3
        // give 6.
        binding.tvMultiCardRewardTimes.text = String.format(
            StringDecoder.decode("", ""), reward.awardNum * reward.multiple
        )
        TextViewUtils.applyTextStyle(getContext(), binding.tvMultiCardRewardTimes, false, StringDecoder.decode("", ""))
        setMultipleHighlight()
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.create().withConfig(
            AnimationConfig.DEFAULT
        ).buildShowAnimation()
    }
}
