package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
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
class PaymentAgreementClickSpan(val dialog: VipSubscribePlanDialog?) : ClickableSpan() {
    private var activity: Activity? = null

    /** The same link on a full page (the VIP page) instead of the plan dialog. */
    constructor(activity: Activity) : this(null) {
        this.activity = activity
    }

    override fun onClick(widget: View) {
        val context = dialog?.context ?: activity ?: return
        val intent = Intent(context, CommonWebActivity::class.java)
        intent.putExtra(
            StringDecoder.decode("", ""),
            ApiUrls.getAgreement7Url(
                ChannelChecker2.customChannel
            )
        )
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false//去掉下划线
        ds.color = Color.parseColor(StringDecoder.decode("", ""))//设置链接颜色
    }
}
