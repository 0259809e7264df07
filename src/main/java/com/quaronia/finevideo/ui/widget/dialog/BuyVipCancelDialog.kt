/*
 * Retention dialog shown after a payment is cancelled: it shows a remaining-quota count and a
 * price label, and reports the user's choice through PayCancelListener. showWithPrice is the entry
 * point. It shows the dialog, advances a counter kept in PreferenceStore under
 * vipLastLeftoverCount so the displayed number falls toward a floor of 95, and logs a popup-show
 * event. Both buttons log a click with the same popup name and mTrackSource, call the listener
 * with true or false, then dismiss.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.quaronia.finevideo.R

import java.util.Random

import unnamed.PreferenceStore
import unnamed.EventTracker
/**
 * 点击取消支付按钮后的挽留弹窗
 */
public class BuyVipCancelDialog(
    activity: Activity,
    private val listener: PayCancelListener?,
    private val mTrackSource: String
) :
    BaseDialog(activity) {

    /**
     * Receives true when the user chooses to open VIP and false when they cancel payment, and is
     * called before the dialog dismisses.
     */
    fun interface PayCancelListener {
        fun onResult(isOpenVip: Boolean)
    }

    override fun initViews(view: View) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(::onOpenVipClick)
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(::onCancelPayClick)
    }

    /**
     * 立即开通
     */
    private fun onOpenVipClick(view: View) {
        listener?.onResult(true)
        EventTracker.trackPopupClick("取消支付挽留弹窗", "立即开通", null, mTrackSource, EventTracker.getTrackExtra())
        dismiss()
    }

    /**
     * 取消支付
     */
    private fun onCancelPayClick(view: View) {
        EventTracker.trackPopupClick("取消支付挽留弹窗", "取消支付", null, mTrackSource, EventTracker.getTrackExtra())
        listener?.onResult(false)
        dismiss()
    }

    /**
     * 显示弹窗
     * @param price 决定是否展示声明价格, price > 0 才显示
     */
    public fun showWithPrice(
        price: Double
    ) {
        super.show()
        // 购买限额提示语
        val lastCount = PreferenceStore.getInt("vipLastLeftoverCount", 500)
        // Shows the stored count and stores it reduced by 5 to 15, since nextInt(11) gives 0..10.
        // For example, 500 shows 500 and leaves 485–495. Once the stored value is 95 or less, 95
        // is shown and kept. So a stored 100 can drop to 85, and the next showing displays 95.
        val showCount = if (lastCount > 95) {
            val left = lastCount - (Random().nextInt(11) + 5)
            PreferenceStore.putInt("vipLastLeftoverCount", left)
            lastCount
        } else {
            val left = 95
            PreferenceStore.putInt("vipLastLeftoverCount", left)
            left
        }
        findViewById<TextView>(R.id.tv_limit_tips4)?.text = showCount.toString()

        // The price is concatenated as a Double, so 19.9 reads ￥19.9 and 20.0 reads ￥20.0. A zero
        // or negative price shows no amount.
        if (price > 0) {
            findViewById<TextView>(R.id.tv_confirm)?.text =
                "立即特价抢购（￥" + price + "）"
        } else {
            findViewById<TextView>(R.id.tv_confirm)?.text = "立即特价抢购"
        }

        EventTracker.trackPopupShow("取消支付挽留弹窗", mTrackSource, EventTracker.getTrackExtra())
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_buy_vip_cancel
    }

    /**
     * Fills the whole screen and lays out behind the system bars, with the default dialog
     * background replaced by an empty ColorDrawable.
     */
    override fun setupWindow() {
        window?.run {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setBackgroundDrawable(ColorDrawable())
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
    }
}
