/*
 * Builds a clickable span that opens CommonWebActivity on the agreement 7 URL for the current
 * custom channel and reports the click to Sensors analytics. It draws the text with no underline,
 * in a decoded color.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ApiUrls
import unnamed.ChannelChecker2
import unnamed.StringDecoder

/**
 * 支付协议点击跳转协议页面
 */
class PaymentAgreementSpan(private val activity: VipActivity) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        val intent = Intent(activity, CommonWebActivity::class.java)
        intent.putExtra(
            StringDecoder.decode("", ""),
            ApiUrls.getAgreement7Url(ChannelChecker2.customChannel)
        )
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // If the decoded color cannot be parsed, runCatching keeps the paint's existing color
        // instead of throwing.
        ds.color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(ds.color)
    }

}
