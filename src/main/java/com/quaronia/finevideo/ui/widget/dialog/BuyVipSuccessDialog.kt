/*
 * Payment-success popup built on BasePopupWindow that counts down three seconds and then confirms
 * itself. The constructor inflates the layout and, if requested, shows the VIP expiry text from
 * the cached login response. Each showing sets the title, starts the timer, and marks the cached
 * login as VIP before saving it. The confirm button, pressed by the user or by the timer's finish,
 * calls ConfirmListener and dismisses, and dismissal cancels the timer.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBuyVipSuccessBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AccountSession
import unnamed.PreferenceStore
import unnamed.isNotEmpty

/**
 * 支付成功弹窗
 */
class BuyVipSuccessDialog(
    context: Context, showVipValidity: Boolean, private val listener: ConfirmListener?
) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogBuyVipSuccessBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogBuyVipSuccessBinding.bind(contentView)
    }

    /**
     * Uses mBinding right after setContentView, so it relies on onViewCreated having bound it by
     * then. Outside taps and back press cannot close the popup.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_success))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPriority(BasePopupWindow.Priority.HIGH)

        // Read here, before onBeforeShow updates the cached login, so the text reflects the expiry
        // known at construction.
        val vipValidity = AccountSession.getLoginResponse()?.getVipExpireTimeStr() ?: ""

        if (showVipValidity && vipValidity.isNotEmpty()) {
            mBinding.tvVipValidity.text = vipValidity
            mBinding.tvVipValidity.visibility = View.VISIBLE
        } else {
            mBinding.tvVipValidity.visibility = View.GONE
        }

        mBinding.tvConfirm.setOnClickListener(::onConfirmClick)
    }


    override fun onBeforeShow(): Boolean {
        mBinding.tvTitle.text = "支付成功，恭喜您成为" + AppContext.instance.getString(R.string.app_name)
        countDownTimer.start()
        AccountSession.getLoginResponse()?.let {
            it.setVip(1)
            it.setVipExpireTime(System.currentTimeMillis().toString())
            PreferenceStore.putObject("KEY_CURRENT_USER", it)
        }
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        countDownTimer.cancel()
        return super.onBeforeDismiss()
    }

    /**
     * Ticks about once a second for 3 s, and integer division turns 2999 ms left into "2s".
     * onFinish presses the confirm button, which runs the same path as a user tap.
     */
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvConfirm.text = "我知道了(" + millisUntilFinished / 1000 + "s)"
        }

        override fun onFinish() {
            mBinding.tvConfirm.performClick()
        }
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }
}
