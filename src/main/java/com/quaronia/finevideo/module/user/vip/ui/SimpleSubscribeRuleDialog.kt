/*
 * Shows a popup of subscription rules whose agree button stays unclickable during a three-second
 * countdown. A companion show() builds the popup, stores the optional agreement and shows it.
 * onViewCreated binds the views, wires the close and agree clicks and starts the timer, and
 * onBeforeShow rebuilds the rule text and restarts the countdown before each show. The running
 * timer sits in a field that dismiss() cancels.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation

import androidx.fragment.app.Fragment

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSimpleSubscribeRuleBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.noober.background.drawable.DrawableCreator

import razerdp.basepopup.BasePopupWindow

import unnamed.EventTracker
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.StringDecryptor

class SimpleSubscribeRuleDialog : BasePopupWindow {

    private lateinit var binding: DialogSimpleSubscribeRuleBinding
    /**
     * Set by the companion show() before showPopupWindow(), so updateRuleText() can read it when
     * onBeforeShow() runs; null selects the shorter rule text.
     */
    private var agreement: AgreementDto? = null
    /**
     * Holds the pending countdown so dismiss() can cancel it; null once cancelled.
     */
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context)

    constructor(fragment: Fragment) : super(fragment)

    init {
        // Inflates the layout in init, so the content view exists whichever constructor was used;
        // setOverlayStatusbar lets the popup cover the status bar.
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setOverlayStatusbar(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 初始化视图绑定
        binding = DialogSimpleSubscribeRuleBinding.bind(contentView)

        startCountdown()

        // Logs one of two click events depending on whether the agree button is already clickable,
        // which it becomes only when the countdown finishes, then closes.
        binding.ivBtnClose.setOnClickListener {
            // 点击关闭
            if (binding.tvBtnAgree.isClickable) {
                EventTracker.trackClick(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null)
            } else {
                EventTracker.trackClick(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    null
                )
            }
            dismiss()
        }
        // Logs the agree click and closes the popup; nothing is passed back to the caller.
        binding.tvBtnAgree.setOnClickListener {
            // 点击的监听器
            EventTracker.trackClick(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), null)
            dismiss()
        }
    }
    // 关闭时取消计时器
    override fun dismiss() {
        // Stops the countdown after the base dismiss, so later onTick or onFinish calls can't
        // relabel the button of a closed popup.
        super.dismiss()
        countDownTimer?.cancel() // 取消计时器
        countDownTimer = null
    }
    // 启动倒计时
    fun startCountdown() {
        // Runs for 3000 ms with a tick every 1000 ms, so the label steps through up to three texts
        // before onFinish enables the button.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Picks the label by the time left: 2500 ms takes the first branch, 1500 ms the
                // second and 500 ms the third.
                when {
                    millisUntilFinished >= 2000 -> {
                        binding.tvBtnAgree.text = StringDecryptor.decrypt("", "")
                    }
                    millisUntilFinished >= 1000 -> {
                        binding.tvBtnAgree.text = StringDecryptor.decrypt("", "")
                    }
                    else -> {
                        binding.tvBtnAgree.text = StringDecryptor.decrypt("", "")
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                EventTracker.trackExpose(StringDecryptor.decrypt("", ""), "")
                // Swaps in a 45-degree gradient whose two colours fall back to transparent if
                // parsing fails; the 1000f radius fully rounds the ends.
                binding.tvBtnAgree.background = DrawableCreator.Builder()
                    .setGradientColor(
                        runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                        , runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                    )
                    .setGradientAngle(45)
                    .setCornersRadius(1000f)
                    .build()
                binding.tvBtnAgree.text = StringDecryptor.decrypt("", "")
                // The close handler reads this flag to choose its event.
                binding.tvBtnAgree.isClickable = true
            }
        }.start()
    }
    // 更新规则文本
    fun updateRuleText() {
        // Resets the button to its waiting state each time the popup is about to show:
        // unclickable, countdown restarted and the waiting gradient applied.
        binding.tvBtnAgree.isClickable = false
        startCountdown()
        binding.tvBtnAgree.background = DrawableCreator.Builder()
            .setGradientColor(
                runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                , runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
            .setCornersRadius(1000f)
            .setGradientAngle(45)
            .build()
        // Copies the field to a local so the smart cast to non-null holds inside the branch.
        val agreement = this@SimpleSubscribeRuleDialog.agreement
        // With an agreement, its firstPurchaseStr is placed between decrypted lines; without one,
        // only fixed decrypted lines are shown.
        binding.tvRule.text = if(agreement != null){
            StringDecryptor.decrypt("", "")+ "\n" + StringDecryptor.decrypt("", "")+
                    agreement.firstPurchaseStr +"\n" + StringDecryptor.decrypt("", "")
        } else {
        "\n" + StringDecryptor.decrypt("", "") +"\n"+ StringDecryptor.decrypt("", "")
    }}

    override fun onBeforeShow(): Boolean {
        // Runs before each show, so the rule text and countdown are fresh every time the popup
        // appears.
        updateRuleText()
        EventTracker.trackExpose(StringDecryptor.decrypt("", ""), "")
        return super.onBeforeShow()
    }
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory
            .create()
            .withSpec(AnimationSpec.SHOW)
            .build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory
            .create()
            .withSpec(
                AnimationSpec.DISMISS
            ).build()
    }

    companion object {
        /**
         * Sets the agreement before showPopupWindow() because onBeforeShow() reads it; each call
         * creates a new popup.
         */
        fun show(context: Context, agreement: AgreementDto?) {
            val packageDialogB: SimpleSubscribeRuleDialog = SimpleSubscribeRuleDialog(context)
            packageDialogB.agreement = agreement
            packageDialogB.showPopupWindow()
        }


        /**
         * Same as the Context overload, but the popup is tied to a Fragment.
         */
        fun show(fragment: Fragment,agreement:AgreementDto?) {
            val packageDialogB: SimpleSubscribeRuleDialog = SimpleSubscribeRuleDialog(fragment)
            packageDialogB.agreement = agreement
            packageDialogB.showPopupWindow()
        }
    }

}
