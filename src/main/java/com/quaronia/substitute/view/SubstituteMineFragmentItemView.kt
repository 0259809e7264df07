/*
 * Custom row group for a "mine" page that inflates its own layout, styles three text entries from
 * XML attributes and routes taps to privacy, agreement, feedback and user-information screens.
 * Every constructor funnels into init, which inflates the binding and reads the
 * SubstituteMineItemView attributes into fields. It then applies text style, left icons and click
 * listeners, in that order. The click handlers live in the companion object and act on shared
 * managers and the current top activity rather than on this view.
 */
package com.quaronia.substitute.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.ViewSubstituteMineFragmentItemLayoutBinding

import unnamed.PrivacyManager
import unnamed.PrivacyWithdrawHelper
import unnamed.UserPageLauncher

class SubstituteMineFragmentItemView : ConstraintLayout {
    @JvmField
    var textColor: ColorStateList? = null

    @JvmField
    var pushThumbIcon: Drawable? = null
    @JvmField
    var pushTrackIcon: Drawable? = null
    @JvmField
    var privacyIcon: Drawable? = null
    @JvmField
    var agreementIcon: Drawable? = null
    @JvmField
    var feedbackIcon: Drawable? = null
    @JvmField
    var moreSettingIcon: Drawable? = null

    lateinit var binding: ViewSubstituteMineFragmentItemLayoutBinding
    lateinit var viewText: Array<TextView>

    /**
     * Pixel size read from mTextSize; it is 0 when the attribute is absent, and applyTextStyle
     * treats 0 as leaving the layout's size unchanged.
     */
    @JvmField
    var textSize = 0

    /**
     * Passes null attributes, so every styled attribute takes its default: text size 0 and null
     * color and icons, which leaves the layout's own styling in place.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Inflated without a parent, then added with -1, -1 (MATCH_PARENT for width and height) so
        // the inflated root fills this view.
        binding = ViewSubstituteMineFragmentItemLayoutBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root, -1, -1)

        // Must be filled before applyTextStyle runs below, because that method iterates it; it
        // covers only the privacy, agreement and feedback texts.
        viewText = arrayOf(
            binding.privacyText,
            binding.agreementText,
            binding.feedbackText
        )

        val array = context.obtainStyledAttributes(attrs, R.styleable.SubstituteMineItemView)
        // getDimensionPixelSize converts the XML dimension to whole pixels for the current
        // density, e.g. 16dp on a 2x screen gives 32.
        textSize = array.getDimensionPixelSize(R.styleable.SubstituteMineItemView_mTextSize, 0)
        textColor = array.getColorStateList(R.styleable.SubstituteMineItemView_mTextColor)
        pushThumbIcon = array.getDrawable(R.styleable.SubstituteMineItemView_pushThumbRes)
        pushTrackIcon = array.getDrawable(R.styleable.SubstituteMineItemView_pushTrackRes)
        privacyIcon = array.getDrawable(R.styleable.SubstituteMineItemView_privacyLeftIcon)
        agreementIcon = array.getDrawable(R.styleable.SubstituteMineItemView_agreementLeftIcon)
        feedbackIcon = array.getDrawable(R.styleable.SubstituteMineItemView_feedbackLeftIcon)
        moreSettingIcon = array.getDrawable(R.styleable.SubstituteMineItemView_moreSettingIcon)

        applyTextStyle(textSize.toFloat(), textColor)
        applyIcons()
        bindClickListeners()
    }

    fun applyIcons() {
        // Each icon is set as the left drawable at its intrinsic size; a missing attribute leaves
        // that text's drawables untouched.
        privacyIcon?.let {
            binding.privacyText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
        agreementIcon?.let {
            binding.agreementText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
        feedbackIcon?.let {
            binding.feedbackText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
    }

    fun bindClickListeners() {
        binding.myPrivacyLayout.setOnClickListener { onPrivacyClick(it) }
        binding.myAgreementLayout.setOnClickListener { onMyAgreementClick(it) }
        binding.myFeedbackLayout.setOnClickListener { onMyFeedbackClick(it) }
        binding.launchThirdPartySdkInfoText.setOnClickListener { onThirdPartySdkClick(it) }
        binding.launchUserInfoListLayout.setOnClickListener { onUserInfoListClick(it) }
        binding.backPrivacyAgreementLayout.setOnClickListener { onBackPrivacyClick(it) }
    }

    /**
     * A size that truncates to 0 is skipped and a null color is ignored, so only attributes
     * actually given override the layout; a size set here is applied in raw pixels.
     */
    fun applyTextStyle(textSize: Float, textColor: ColorStateList?) {
        for (textView in viewText) {
            if (textSize.toInt() != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            textColor?.let { textView.setTextColor(it) }
        }
    }

    /**
     * Handlers ignore the clicked view; PrivacyManager calls are skipped when getInstance returns
     * null, and the launchers receive the activity that ActivityUtils reports as topmost.
     */
    companion object {
        @JvmStatic
        fun onPrivacyClick(view: View) {
            PrivacyManager.getInstance()?.showPrivacyPolicy()
        }

        @JvmStatic
        fun onMyAgreementClick(view: View) {
            PrivacyManager.getInstance()?.showUserAgreement()
        }

        @JvmStatic
        fun onUserInfoListClick(view: View) {
            UserPageLauncher.launchUserInfoList(ActivityUtils.getTopActivity())
        }

        @JvmStatic
        fun onMyFeedbackClick(view: View) {
            PrivacyManager.getInstance()?.showFeedback()
        }

        @JvmStatic
        fun onBackPrivacyClick(view: View) {
            PrivacyWithdrawHelper.onActivityStart(ActivityUtils.getTopActivity())
        }

        @JvmStatic
        fun onThirdPartySdkClick(view: View) {
            UserPageLauncher.launchThirdPartySdkInfo(ActivityUtils.getTopActivity())
        }
    }
}
