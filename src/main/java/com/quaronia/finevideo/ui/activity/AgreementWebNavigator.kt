/*
 * Both agreement calls open the same page, whose address comes from ApiUrls given the custom
 * channel.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import unnamed.AgreementNavigator
import unnamed.ApiUrls
import unnamed.ChannelChecker2

/**
 * The app's AgreementNavigator: an agreement opens in CommonWebActivity. Besides the payment (7) and
 * auto-renewal (8) agreements, ApiUrls gives one agreement page (12); the user agreement and the
 * privacy policy open it.
 */
object AgreementWebNavigator : AgreementNavigator {
    override fun openUserAgreement(context: Context) = open(context)

    override fun openPrivacyPolicy(context: Context) = open(context)

    private fun open(context: Context) {
        // A context that is not an Activity opens nothing and reports nothing.
        if (context is Activity) CommonWebActivity.start(context, ApiUrls.getAgreement12Url(ChannelChecker2.customChannel))
    }
}
