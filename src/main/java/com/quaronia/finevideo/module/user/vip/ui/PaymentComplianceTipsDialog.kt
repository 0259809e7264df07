/*
 * Shows a popup with payment compliance text, clickable agreement links, and Close and Agree
 * buttons; a tap outside does not close it. Launcher.show builds it from a Context or a Fragment,
 * stores onConfirm and showPrivacyLink, and then calls showPopupWindow. onBeforeShow records an
 * exposure and rebuilds the text from showPrivacyLink, so both values have to be set before the
 * popup is shown. Both buttons record a click and dismiss, and only Agree runs onConfirm. Each
 * link opens CommonWebActivity with a channel-specific URL from ApiUrls.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogPaymentComplianceTipsBinding
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.ApiUrls
import unnamed.ChannelChecker2
import unnamed.StringDecryptor

class PaymentComplianceTipsDialog : BasePopupWindow {

    /**
     * Assigned in onViewCreated; setupAgreementText writes through it, so it can run only after
     * the content view exists.
     */
    lateinit var binding: DialogPaymentComplianceTipsBinding
    /**
     * Set only by Launcher.show; when it is null, Agree just dismisses.
     */
    private var onConfirm: (() -> Unit)? = null
    /**
     * Decides whether the privacy text and its span are added; defaults to false.
     */
    private var showPrivacyLink = false

    constructor(context: Context) : super(context) {
        setContentView(createPopupById(R.layout.dialog_payment_compliance_tips))
        setOverlayStatusbar(true)
        // Outside taps don't close the popup, which leaves the close and agree buttons as the ways
        // out.
        setOutSideDismiss(false)
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(createPopupById(R.layout.dialog_payment_compliance_tips))
        setOverlayStatusbar(true)
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogPaymentComplianceTipsBinding.bind(contentView)

        binding.ivBtnClose.setOnClickListener {
            EventTracker.trackClick(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                null
            )
            dismiss()
        }

        binding.tvBtnAgree.setOnClickListener {
            EventTracker.trackClick(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                null
            )
            // onConfirm runs before dismiss, so the caller's action starts while the popup is
            // still open.
            onConfirm?.invoke()
            dismiss()
        }
    }

    fun setupAgreementText() {
        // The agreement link text is the app name plus a suffix; the same string is searched for
        // later to place the span.
        val appName = "${getContext().getString(R.string.app_name)}${StringDecryptor.decrypt("", "")}"
        val agreementLinkText = appName
        val privacyLinkText = StringDecryptor.decrypt("", "")
        // The text is built as a leading string, then the app-name link, then, only when
        // showPrivacyLink is set, a space and the privacy link text.
        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(StringDecryptor.decrypt("", ""))
            append(appName)
            if (showPrivacyLink) {
                append(" ")
                append(privacyLinkText)
            }
        }

        val agreementSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                // The link drops its underline and takes a parsed color, keeping the paint's
                // existing color if parsing fails.
                ds.color = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(ds.color)
            }

            override fun onClick(v: View) {
                // Starts the web page for the channel from the popup's context, passing the URL as
                // an extra.
                getContext().startActivity(
                    Intent(
                        getContext(),
                        CommonWebActivity::class.java
                    ).apply {
                        putExtra(
                            StringDecryptor.decrypt("", ""),
                            ApiUrls.SHARED.getAgreement7Url(ChannelChecker2.customChannel)
                        )
                    }
                )
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(ds.color)
            }

            override fun onClick(v: View) {
                getContext().startActivity(
                    Intent(
                        getContext(),
                        CommonWebActivity::class.java
                    ).apply {
                        putExtra(
                            StringDecryptor.decrypt("", ""),
                            ApiUrls.SHARED.getAgreement8Url(ChannelChecker2.customChannel)
                        )
                    }
                )
            }
        }

        // The span range comes from indexOf on the built text, so it covers the first occurrence;
        // if the leading string already contained the link text, the span would land there
        // instead.
        spannableStringBuilder.setSpan(
            agreementSpan,
            spannableStringBuilder.indexOf(agreementLinkText),
            spannableStringBuilder.indexOf(agreementLinkText) + agreementLinkText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The privacy span is added only when its text was appended above.
        if (showPrivacyLink) {
            spannableStringBuilder.setSpan(
                privacySpan,
                spannableStringBuilder.indexOf(privacyLinkText),
                spannableStringBuilder.indexOf(privacyLinkText) + privacyLinkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The transparent highlight hides the tap background, and LinkMovementMethod is what
        // routes taps to the ClickableSpan onClick handlers.
        binding.tvTips.highlightColor = Color.TRANSPARENT
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTips.text = spannableStringBuilder
    }

    /**
     * Runs before each show, so the exposure is tracked and the text is rebuilt every time the
     * popup opens.
     */
    override fun onBeforeShow(): Boolean {
        EventTracker.trackExposure(
            StringDecryptor.decrypt("", ""),
            ""
        )
        setupAgreementText()
        return super.onBeforeShow()
    }

    /**
     * Enter and exit animations are built from AnimationFactory with the ENTER and EXIT specs.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.newBuilder()
            .withSpec(AnimationSpec.ENTER)
            .build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.newBuilder()
            .withSpec(AnimationSpec.EXIT)
            .build()
    }

    /**
     * Two show overloads, for a Context host and a Fragment host; showPrivacyLink defaults to
     * false.
     */
    companion object Launcher {
        fun show(
            context: Context,
            showPrivacyLink: Boolean = false,
            onConfirm: () -> Unit
        ) {
            // Both fields are assigned inside apply before showPopupWindow, so onBeforeShow and
            // the Agree button see the caller's values.
            PaymentComplianceTipsDialog(context).apply {
                this.onConfirm = onConfirm
                this.showPrivacyLink = showPrivacyLink
                showPopupWindow()
            }
        }

        fun show(
            fragment: Fragment,
            showPrivacyLink: Boolean = false,
            onConfirm: () -> Unit
        ) {
            PaymentComplianceTipsDialog(fragment).apply {
                this.onConfirm = onConfirm
                this.showPrivacyLink = showPrivacyLink
                showPopupWindow()
            }
        }
    }

}
