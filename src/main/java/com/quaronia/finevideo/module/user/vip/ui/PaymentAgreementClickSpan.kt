/*
 * Handles the payment agreement link in the subscription dialog. A tap opens CommonWebActivity
 * with the agreement URL for the current custom channel. When drawn, the link has no underline and
 * uses a decoded color, which falls back to the existing color if parsing fails.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import unnamed.ApiUrls
import unnamed.ChannelChecker2
import unnamed.StringDecoder

/**
 * 协议点击
 */
class PaymentAgreementClickSpan(val dialog: VipSubscribePlanDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(dialog.context, CommonWebActivity::class.java)
        intent.putExtra(
            StringDecoder.decode("", ""),
            ApiUrls.getAgreement7Url(
                ChannelChecker2.customChannel
            )
        )
        // The start call uses the safe call operator on the dialog's context, unlike the
        // auto-renewal span, which calls startActivity on the dialog.
        dialog.context?.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false//去掉下划线
        ds.color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(ds.color)//设置链接颜色
    }
}
