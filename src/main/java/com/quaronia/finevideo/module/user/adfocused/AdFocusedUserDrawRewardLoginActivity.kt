/*
 * A login-or-bind overlay that offers one-key carrier login when a feature flag and the
 * verification SDK allow it, and a phone-number-plus-SMS-code form otherwise. initData picks the
 * starting mode and begins pre-login, and initListener wires the clicks and observes the view
 * model's errorMessage and loginResult. onClick drives both flows: the code button checks the
 * number, starts a 60-second countdown and requests a code, while the login button calls
 * loginByPhone or loginOneKey. Which mode is active is read from whether clLoginPhone is visible,
 * so every view switch must keep that panel and llOnekeyPhoneInfo opposite.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserDrawRewardLoginBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.umeng.socialize.UMShareAPI

import java.lang.ref.WeakReference

import unnamed.AgreementNavigator
import unnamed.EventTracker
import unnamed.ClickGuard
import unnamed.KeyboardUtil
import unnamed.NetworkUtils
import unnamed.PreferenceStore
import unnamed.ServiceLoader
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

/**
 * 绑定手机号码弹窗
 */
class AdFocusedUserDrawRewardLoginActivity : BaseVBActivity<ActivityAdFocusedUserDrawRewardLoginBinding, AdFocusedUserDrawRewardLoginVM>(), View.OnClickListener {

    /**
     * Back is swallowed unless shouldShowLoginPop() is true, the same gate the mask tap uses, so
     * otherwise the screen can only be left through the close button or a successful login.
     */
    override fun onBack() {
        if (viewModel.shouldShowLoginPop()) {
            super.onBack()
        }
    }

    override fun initData() {
        if (viewModel.shouldShowLoginPop()) {
            binding.ivBtnClose.visibility = View.VISIBLE
        }
        binding.tvBindVipTip.text = Html.fromHtml(StringDecoder.decode("", ""))
        // The one-key path needs both the feature flag, which counts as true when unset, and
        // checkVerifyEnable; if either fails the SMS form is shown.
        if (PreferenceStore.FeatureConfig.getBoolean(StringDecoder.decode("", ""), true) && JVerificationInterface.checkVerifyEnable(this)) {
            // Clearing the cache makes preLogin fetch a fresh number, with a 5000 ms timeout.
            JVerificationInterface.clearPreLoginCache(this)
            // The callback arrives later, after showOneKeyLoginView below has already run, so the
            // one-key panel shows at once and is swapped for the SMS form only if no number comes
            // back.
            JVerificationInterface.preLogin(this, 5000) { code, _, _, phoneNumber ->
                if (isNotEmpty(phoneNumber)) {
                    binding.tvPhoneNumber.text = phoneNumber
                } else {
                    showPhoneLoginView()
                }
            }
            showOneKeyLoginView()
        } else {
            showPhoneLoginView()
        }
        EventTracker.trackPageView(viewModel.phone)
    }

    override fun initListener() {
        binding.mask.setOnClickListener(this)
        binding.ivBtnClose.setOnClickListener(this)
        binding.tvChangePhone.setOnClickListener(this)
        binding.ivBtnLogin.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        // Both fields share one watcher, which looks only at the phone field's length, so typing
        // in the code field just re-checks the same condition.
        binding.etLoginPhone.addTextChangedListener(phoneInputWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(phoneInputWatcher)
        // Each error clears the loading state opened by the login button and shows the message as
        // a toast.
        viewModel.errorMessage.observe(this) {
            hideLoading()
            ToastHelper.showToast(it, this)
        }
        // On success the toast uses the application context because the activity finishes
        // immediately afterwards.
        viewModel.loginResult.observe(this) {
            ToastHelper.showToast(StringDecoder.decode("", ""), AppContext.instance)
            hideLoading()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .flymeOSStatusBarFontColor(R.color.black)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .init()
    }

    /**
     * The keyboard is hidden before super.finish() while the window token is still valid, and the
     * zero transition removes the exit animation, matching start().
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 通过反射把 Activity 的 screenOrientation 重置为未指定。
     */
    private fun unlockOrientation(activity: Activity) {
        // Any reflection failure is ignored, leaving the declared orientation in place.
        try {
            val declaredField = Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
            declaredField.isAccessible = true
            // A null field value is turned into an exception that the catch below swallows, so the
            // method then does nothing.
            val activityInfo = declaredField[activity] ?: throw NullPointerException(StringDecoder.decode("", ""))
            (activityInfo as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (_: Exception) {
        }
    }

    override fun hideKeyboard() {
        (getSystemService(StringDecoder.decode("", "")) as? InputMethodManager)
                ?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks on any of the handled views are dropped here.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.mask -> {
                if (viewModel.shouldShowLoginPop()) {
                    // The tracked label gets a suffix chosen by which login mode is visible, and
                    // the result carries a true boolean extra.
                    EventTracker.trackLoginClick(viewModel.phone
                            + if (binding.clLoginPhone.visibility == View.VISIBLE) StringDecoder.decode("", "") else StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
                    setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }
            // Unlike the mask and back, the close button has no gate and always finishes with the
            // same extra.
            binding.ivBtnClose.id -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }
            // Switching to the SMS form resets both fields and the code button, but unlike
            // showPhoneLoginView it keeps the current login button image.
            R.id.tv_change_phone -> {
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text = StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
            }
            R.id.tv_login_get_code -> {
                EventTracker.trackGetCode(viewModel.phone, StringDecoder.decode("", ""))
                // The number format is checked first, then the network; only when both pass are
                // the sent toast, the button lock and the countdown started, before the request
                // itself returns.
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastHelper.showToastRes(R.string.toast_login_input_correct_phone, this)
                    return
                }
                if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    ToastHelper.showToastRes(R.string.toast_network_error, this)
                    return
                }
                ToastHelper.showToastRes(R.string.text_login_message_sended, this)
                setCodeButtonState(true)
                codeTimer.start()
                viewModel.requestAuthCode(binding.etLoginPhone.text.toString())
            }
            binding.ivBtnLogin.id -> {
                // verifyCode is one of two decoded values, chosen by the boolean EXTRA_FLAG extra,
                // which defaults to false.
                viewModel.verifyCode = intent.getBooleanExtra(EXTRA_FLAG, false).let {
                    if (it) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                }
                //  判断登录方式,如果是验证码登录
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    KeyboardUtil.hideKeyboard(this, currentFocus)
                    val phone = binding.etLoginPhone.text.toString()
                    val code = binding.etLoginPhoneCode.text.toString()
                    if (!RegexUtils.isMobileExact(phone)) {
                        ToastHelper.showToastRes(R.string.toast_login_input_correct_phone, this)
                        return
                    }
                    if (isNullOrEmpty(code)) {
                        ToastHelper.showToastRes(R.string.toast_login_input_correct_code, this)
                        return
                    }
                    if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                        ToastHelper.showToastRes(R.string.toast_network_error, this)
                        return
                    }
                    // Loading stays up until the errorMessage or loginResult observer hides it.
                    showLoading()
                    viewModel.loginByPhone(phone, code)
                    EventTracker.trackLoginClick(viewModel.phone + StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
                } else {// 一键登录
                    // One-key login skips local validation and hands the activity to the view
                    // model.
                    showLoading()
                    viewModel.loginOneKey(this)
                    EventTracker.trackLoginClick(viewModel.phone + StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the orientation is already cleared when the
        // framework's onCreate runs, and only on API 26 when the theme check passes.
        if (Build.VERSION.SDK_INT == 26 && isThemeFlagSet()) {
            unlockOrientation(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The share SDK instance for this activity is released after the base teardown.
        UMShareAPI.get(this).release()
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks; for example, at 45000 ms left the label becomes
     * formatSeconds(45000) plus a decoded suffix, and the watcher checks for that suffix to tell
     * the countdown is running.
     */
    private val codeTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // Ticks are skipped once the activity is finishing, and any exception is only
                // printed.
                if (!isFinishing) {
                    val valueStr = DateTimeUtils.formatSeconds(millisUntilFinished) + StringDecoder.decode("", "")
                    binding.tvLoginGetCode.text = valueStr
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // After the full 60 seconds the button is re-enabled and its label restored.
        override fun onFinish() {
            setCodeButtonState(false)
        }
    }

    /**
     * 通过反射读取主题样式属性，并交给 ActivityInfo 的静态方法判断。
     */
    private fun isThemeFlagSet(): Boolean {
        // Reads an int array from a static field by reflection, builds a TypedArray from the
        // theme, and passes it to a static ActivityInfo method; any missing class, field or
        // method, or a null result, yields false so the orientation reset is skipped.
        return try {
            val intArray = Class.forName(StringDecoder.decode("", ""))
                    .getField(StringDecoder.decode("", "")).get(null) ?: throw NullPointerException(StringDecoder.decode("", ""))
            val typeArray = obtainStyledAttributes(intArray as IntArray)
            val method = ActivityInfo::class.java.getMethod(StringDecoder.decode("", ""), TypedArray::class.java)
            method.isAccessible = true
            val result = method.invoke(null, typeArray) as Boolean?
                    ?: throw NullPointerException(StringDecoder.decode("", ""))
            method.isAccessible = false
            result
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Opens the user agreement or the privacy policy depending on which of two decoded strings
     * clickString equals; any other string does nothing.
     */
    class AgreementSpan(private val clickString: String, context: Context, private val currentFocus: View?) : ClickableSpan() {

        /**
         * The context is held weakly so the span does not keep the activity alive; once it is
         * collected a click does nothing.
         */
        private var contextRef: WeakReference<Context?>? = WeakReference(context)

        override fun onClick(widget: View) {
            if (clickString == StringDecoder.decode("", "")) {
                // apply returns the same context, so let receives it only after the keyboard is
                // hidden; a null navigator from ServiceLoader makes the click a no-op.
                contextRef?.get()?.apply {
                    KeyboardUtil.hideKeyboard(this, currentFocus)
                }?.let {
                    ServiceLoader.load(AgreementNavigator::class.java)?.openUserAgreement(it)
                }
            } else if (clickString == StringDecoder.decode("", "")) {
                contextRef?.get()?.apply {
                    KeyboardUtil.hideKeyboard(this, currentFocus)
                }?.let {
                    ServiceLoader.load(AgreementNavigator::class.java)?.openPrivacyPolicy(it)
                }
            }
        }

        override fun updateDrawState(paint: TextPaint) {
            paint.isUnderlineText = false
            // If the decoded colour string fails to parse, the paint keeps its current colour.
            paint.color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(paint.color)
        }
    }

    /**
     * Disabling leaves the label alone so the countdown can overwrite it, while enabling also
     * restores the default label.
     */
    private fun setCodeButtonState(isDisable: Boolean) {
        if (isDisable) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    private val phoneInputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // The code button is enabled only when the phone field holds exactly 11 characters, and a
        // null text gives a null length, which disables it.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phoneLength = binding.etLoginPhone.text?.length
            val isPhoneValid = phoneLength == 11
            val countDownText = binding.tvLoginGetCode.text
            // While the countdown suffix is in the label the watcher returns early, so typing
            // cannot re-enable the button mid-countdown.
            if (countDownText.contains(StringDecoder.decode("", ""))) {
                return
            }
            binding.tvLoginGetCode.isEnabled = isPhoneValid
        }
    }

    /**
     * The login button image marks the mode, and the click handler reads the mode from
     * clLoginPhone's visibility.
     */
    private fun showOneKeyLoginView() {
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        binding.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_one_key_bind)
    }

    /**
     * Used both as the initial fallback and when pre-login returns no number, so it resets the
     * fields and the code button as well as the views.
     */
    private fun showPhoneLoginView() {
        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        binding.ivBtnLogin.setImageResource(R.mipmap.bg_ad_focused_user_draw_reward_login_btn_register_and_login)
    }

    companion object {
        @JvmField
        val EXTRA_FLAG = StringDecoder.decode("", "")

        /**
         * Launches with request code 1007 and no enter animation; the caller gets RESULT_OK on
         * login or close, and close or a mask tap also adds the boolean extra.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent().putExtra(StringDecoder.decode("", ""), true).setClass(activity, AdFocusedUserDrawRewardLoginActivity::class.java), 1007)
            activity.overridePendingTransition(0, 0)
        }
    }

}
