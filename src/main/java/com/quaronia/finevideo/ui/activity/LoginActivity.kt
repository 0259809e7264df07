/*
 * Runs a login screen offering either one-key login through the JVerificationInterface SDK or a
 * phone number plus SMS code form, and reads a boolean intent extra that decides whether the user
 * may dismiss it. initView picks the starting form: when a stored flag allows it and the SDK
 * reports it is usable, a pre-login request runs and the one-key form shows, otherwise the phone
 * form shows. onPreLoginResult falls back to the phone form when no operator comes back. Every
 * click goes through onClick, which validates input, gates on agreement consent through a dialog
 * that re-clicks the original view, and hands the login to LoginVM. LiveData observers registered
 * in initListener hide the loading indicator, toast messages, and finish with RESULT_OK on
 * success.
 */
package com.quaronia.finevideo.ui.activity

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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityLoginBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM
import com.umeng.socialize.UMShareAPI

import java.lang.ref.WeakReference

import unnamed.AgreementNavigator
import unnamed.ClickGuard
import unnamed.KeyboardUtil
import unnamed.NetworkUtils
import unnamed.PreferenceStore
import unnamed.ServiceLoader
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.EventTracker
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

/**
 * Implementing View.OnClickListener lets the single onClick below serve every view registered in
 * initListener, dispatching on view id.
 */
class LoginActivity : BaseVBActivity<ActivityLoginBinding, LoginVM>(), View.OnClickListener {
    companion object {
        @JvmField
        val EXTRA_CLOSABLE = StringDecoder.decode("", "")

        /**
         * Only operator is read; code, message and requestId are ignored. A non-empty operator
         * fills tvPhoneNumber and keeps the one-key form that initView already showed. A null or
         * empty one switches to the phone form.
         */
        private fun onPreLoginResult(activity: LoginActivity, code: Int, message: String?, requestId: String?, operator: String?) {
            if (isNotEmpty(operator)) {
                activity.binding.tvPhoneNumber.text = operator
            } else {
                activity.showPhoneLoginLayout()
            }
        }

        /**
         * Does not finish the screen; it only hides the loading indicator shown by the confirm
         * path and toasts the message.
         */
        private fun onLoginMessage(activity: LoginActivity, msg: String) {
            activity.dismissLoading()
            ToastHelper.showToast(msg, activity)
        }

        /**
         * The toast goes through AppContext.instance rather than the activity, which finishes two
         * calls later. The result carries no data Intent, so callers see only RESULT_OK.
         */
        private fun onLoginSuccess(activity: LoginActivity, response: LoginResponse) {
            ToastHelper.showToast(StringDecoder.decode("", ""), AppContext.instance)
            activity.dismissLoading()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        /**
         * Starts the screen from the fragment's host activity with request code 1007, so the
         * result is delivered to that activity's onActivityResult. If the fragment has no
         * activity, nothing is started.
         */
        fun launchClosableFromFragment(fragment: Fragment) {
            val intent =
                Intent().putExtra(StringDecoder.decode("", ""), true)
            fragment.activity?.apply {
                intent.setClass(this, LoginActivity::class.java)
                startActivityForResult(intent, 1007)
            }
            // Passing zero for both animations suppresses the open transition; finish does the
            // same on close.
            fragment.requireActivity()
                .overridePendingTransition(0, 0)
        }

        /**
         * Same as launchClosableFromFragment, but puts false in the extra and uses request code
         * 1026.
         */
        fun launchFragmentForLogin(fragment: Fragment) {
            val intent =
                Intent().putExtra(StringDecoder.decode("", ""), false)
            fragment.activity?.apply {
                intent.setClass(this, LoginActivity::class.java)
                startActivityForResult(intent, 1026)
            }
            fragment.requireActivity()
                .overridePendingTransition(0, 0)
        }
        /**
         * Activity variant of the closable launch: true extra, request code 1007, no transition
         * animation.
         */
        fun launchClosable(activity: Activity) {
            val intent =
                Intent().putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(intent, 1007)
            activity.overridePendingTransition(0, 0)
        }

        /**
         * Activity variant of the non-closable launch: false extra, request code 1026, no
         * transition animation.
         */
        fun launchNonClosable(activity: Activity) {
            val intent =
                Intent().putExtra(StringDecoder.decode("", ""), false)
            intent.setClass(activity, LoginActivity::class.java)
            activity.startActivityForResult(intent, 1026)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().init()
    }

    /**
     * The base check runs only when at least one of the two flags is true. For example,
     * closable=false with the stored flag false skips it entirely; either flag true delegates to
     * super.
     */
    override fun checkLoginState() {
        val isClosable = intent.getBooleanExtra(EXTRA_CLOSABLE, false)
        val isBan = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            false
        )
        if (isBan || isClosable) {
            super.checkLoginState()
        }
    }


    override fun initView() {
        val isClosable = intent.getBooleanExtra(EXTRA_CLOSABLE, false)
        if (isClosable) {
            binding.tvConfirm.text =  StringDecoder.decode("", "")
            binding.tvTitle.text =  StringDecoder.decode("", "").plus(
                AppContext.instance.getString(R.string.app_name)
            )
            binding.tvContent.text  =
                StringDecoder.decode("", "")
        } else {
            binding.tvConfirm.text =  StringDecoder.decode("", "")
            binding.tvTitle.text =
                StringDecoder.decode("", "")
            binding.tvContent.text  =  Html.fromHtml(
                StringDecoder.decode("", "")
            )
        }
        val isBan = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            false
        )
        // Uses the same two-flag condition as checkLoginState, so the close icon appears exactly
        // when the base check runs.
        binding.ivLoginClose.visibility = if (!isBan && !isClosable) View.GONE else View.VISIBLE
        // When agreement is not required, the checkbox loses its button drawable. The confirm path
        // then ignores its checked state, because both gates also test isAgreementRequired.
        if (viewModel.isAgreementRequired()) {
            binding.cbLoginBottomTips.setButtonDrawable(R.drawable.ic_agreement_check)
        } else {
            binding.cbLoginBottomTips.setButtonDrawable(null)
        }

        // The flag defaults to true when never stored, so one-key login is attempted unless it has
        // been explicitly turned off.
        val preLoginMode = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            true
        )
        // clearPreLoginCache forces a fresh pre-login, which is given 5000 ms. The one-key form is
        // shown at once without waiting for the callback; onPreLoginResult swaps to the phone form
        // afterwards if no operator is returned.
        if (preLoginMode && JVerificationInterface.checkVerifyEnable(this)) {
            JVerificationInterface.clearPreLoginCache(this)
            JVerificationInterface.preLogin(this, 5000) { code, message, requestId, operator ->
                onPreLoginResult(
                    this,
                    code,
                    message,
                    requestId,
                    operator
                )
            }
            showOneKeyLoginLayout()
            viewModel.trackLoginEntry(if (isClosable) StringDecoder.decode("", "") else StringDecoder.decode(
                "", ""
            ))
        } else {
            showPhoneLoginLayout()
            viewModel.trackLoginEntry(if (isClosable) StringDecoder.decode("", "") else StringDecoder.decode(
                "", ""
            ))
        }
        // Runs after tvContent and the checkbox drawable are set. It replaces the checkbox text
        // with clickable agreement links.
        setupAgreementLinks()
        EventTracker.trackPageView(viewModel.getPageSource())
    }

    override fun initListener() {
        binding.apply {
            // The mask is registered unconditionally, but its branch in onClick acts only when the
            // closable extra is true.
            mask.setOnClickListener(this@LoginActivity)
            ivLoginClose.setOnClickListener(this@LoginActivity)
            tvChangePhone.setOnClickListener(this@LoginActivity)
            tvConfirm.setOnClickListener(this@LoginActivity)
            tvLoginGetCode.setOnClickListener(this@LoginActivity)
            // Both fields share one watcher. It reads only the phone field's length, so typing in
            // the code field also re-evaluates the get-code button.
            etLoginPhone.addTextChangedListener(phoneTextWatcher)
            etLoginPhoneCode.addTextChangedListener(phoneTextWatcher)
        }

        // Each String emitted on phoneResult hides the loading indicator and is shown as a toast.
        viewModel.phoneResult.observe(this) {
            onLoginMessage(this, it)
        }
        viewModel.loginResult.observe(this) {
            onLoginSuccess(this, it)
        }
    }

    /**
     * A single 60 s countdown with 1 s ticks, created once per activity. onTick fires right after
     * start() with about 60000 ms left, then roughly every 1000 ms, writing the remaining time
     * into the get-code label. onFinish re-enables the button and restores its label through
     * setGetCodeState(false).
     */
    private val codeCountDownTimer: CountDownTimer = object : CountDownTimer(
        60000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            try {
                // Skips label updates once the activity is finishing, since the timer can outlive
                // the screen.
                if (this@LoginActivity.isFinishing) {
                    return
                }
                val text = DateTimeUtils.formatSeconds(millisUntilFinished)
                    .plus(StringDecoder.decode("", ""))
                binding.tvLoginGetCode.text  = text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {
            setGetCodeState(false)
        }
    }

    /**
     * The keyboard is hidden before super.finish while the window token is still attached.
     * overridePendingTransition after finish suppresses the close animation, matching the
     * zero-animation launch.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
        overridePendingTransition(0, 0)
    }

    private val phoneTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // While the get-code label contains the decoded substring, the enabled state is left
        // alone. Otherwise exactly 11 characters enable the button: 10 gives disabled, 11 enabled,
        // 12 disabled. Only the raw length is checked, not whether the text is a valid number.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val point = binding.etLoginPhone.text.length
            val contains =
                binding.tvLoginGetCode.text.toString().contains(StringDecoder.decode("", ""))
            if (!contains) {
                binding.tvLoginGetCode.isEnabled = point == 11
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * 兼容8.0request activity
     */
    private fun unlockOrientation(activity: Activity) {
        // Reflectively reads an ActivityInfo field on Activity and sets its orientation to
        // unspecified. Any exception is swallowed, leaving the declared orientation as it was.
        try {
            val field = Activity::class.java.getDeclaredField(StringDecoder.decode("", "")).apply { isAccessible = true }
            (field.get(activity) as ActivityInfo).screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
        }
    }


    override fun hideKeyboard() {
        // The safe cast means a null or unexpected service result simply skips hiding.
        val imm =
            getSystemService(StringDecoder.decode("", "")) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Builds HTML from decoded fragments and the protocol and privacy string resources, renders
     * it, then swaps each URLSpan for an AgreementSpan over the same range.
     */
    private fun setupAgreementLinks() {
        val text: String =
            StringDecoder.decode("", "") +
                    StringDecoder.decode("", "") +
                    getString(R.string.text_login_phone_protocol) +
                    StringDecoder.decode("", "") +
                    StringDecoder.decode("", "") +
                    StringDecoder.decode("", "") +
                    getString(R.string.text_login_phone_privacy)
        binding.cbLoginBottomTips.text = Html.fromHtml(text)
        binding.cbLoginBottomTips.highlightColor = Color.TRANSPARENT
        // Setting a movement method makes the TextView keep its text as a Spannable, which the
        // cast on the next line relies on. LinkMovementMethod is also what routes taps to
        // ClickableSpan.onClick.
        binding.cbLoginBottomTips.movementMethod = LinkMovementMethod.getInstance()
        val ss = binding.cbLoginBottomTips.text as Spannable
        val urls = ss.getSpans(0, ss.length, URLSpan::class.java)
        val style = SpannableStringBuilder(ss)
        // clearSpans removes every span from the copy, including HTML styling, so only the
        // AgreementSpans added below remain. Their ranges come from ss, which still holds the
        // original spans.
        style.clearSpans()
        for (url in urls) {
            style.setSpan(
                AgreementSpan(url.url, this, currentFocus),
                ss.getSpanStart(url),
                ss.getSpanEnd(url),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.cbLoginBottomTips.text = style
    }

    override fun onClick(view: View?) {
        // ClickGuard.isFastClick drops rapid repeats for every branch, including the re-click that
        // the agreement dialog triggers.
        if (ClickGuard.isFastClick()) return
        when (view?.id) {
            R.id.mask -> {
                // The mask dismisses only when closable. Both dismiss paths return RESULT_OK with
                // a true extra, while a successful login returns RESULT_OK with no data.
                if (intent.getBooleanExtra(EXTRA_CLOSABLE, false)) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                    finish()
                }
            }

            com.mlx.show.R.id.iv_login_close -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), true))
                finish()
            }

            // Switches from the one-key form to the phone form with the same steps as
            // showPhoneLoginLayout, in a different order.
            R.id.tv_change_phone -> {
                binding.etLoginPhone.setText("")
                binding.etLoginPhoneCode.setText("")
                binding.tvLoginGetCode.isEnabled = true
                binding.tvLoginGetCode.text  = StringDecoder.decode("", "")
                binding.clLoginPhone.visibility = View.VISIBLE
                binding.llOnekeyPhoneInfo.visibility = View.GONE
                // Re-anchors tv_confirm's top to the bottom of the now-visible phone form so the
                // button sits under it and not under the hidden one-key block.
                val set = ConstraintSet()
                set.clone(binding.clDialogContainer)
                set.connect(com.mlx.show.R.id.tv_confirm, ConstraintSet.TOP, R.id.cl_login_phone, ConstraintSet.BOTTOM)
                set.applyTo(binding.clDialogContainer)
            }

            com.mlx.show.R.id.tv_confirm -> {
                // The mode is taken from the form's visibility, not from whether pre-login
                // succeeded.
                val upd = intent.getBooleanExtra(EXTRA_CLOSABLE, false)
                viewModel.trackConfirmClick(if (upd) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                if (binding.clLoginPhone.visibility == View.VISIBLE) {
                    KeyboardUtil.hideKeyboard(this, currentFocus)
                    EventTracker.trackClick(viewModel.getPageSource(), viewModel.getPageId())
                    val phone = binding.etLoginPhone.text.toString()
                    val code = binding.etLoginPhoneCode.text.toString()
                    // Checks run in order: phone format, non-empty code, network, agreement. Each
                    // failure toasts or opens the dialog and returns before showLoading, so no
                    // loading indicator is left behind.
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
                    // On agree, the dialog ticks the checkbox and re-clicks this view, so this
                    // branch runs again and passes this gate.
                    if (!binding.cbLoginBottomTips.isChecked && viewModel.isAgreementRequired()) {
                        showAgreementDialog(view)
                        EventTracker.trackAgreementTip(StringDecoder.decode("", ""))
                        return
                    }
                    showLoading()
                    viewModel.loginByCode(phone, code)
                } else {
                    EventTracker.trackClick(viewModel.getPageSource(), viewModel.getPageId())
                    if (!binding.cbLoginBottomTips.isChecked && viewModel.isAgreementRequired()) {
                        showAgreementDialog(view)
                        EventTracker.trackAgreementTip(StringDecoder.decode("", ""))
                        return
                    }
                    showLoading()
                    viewModel.loginOneKey(this)
                }
            }

            // The "sent" toast, disabling the button and starting the countdown all happen before
            // sendSmsCode is called, without waiting for its outcome.
            R.id.tv_login_get_code -> {
                EventTracker.trackClick(viewModel.getPageSource(), StringDecoder.decode("", ""))
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastHelper.showToastRes(R.string.toast_login_input_correct_phone, this)
                    return
                }
                if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    ToastHelper.showToastRes(R.string.toast_network_error, this)
                    return
                }
                ToastHelper.showToastRes(R.string.text_login_message_sended, this)
                setGetCodeState(true)
                codeCountDownTimer.start()
                viewModel.sendSmsCode(binding.etLoginPhone.text.toString())
            }
        }
    }

    /**
     * Despite the parameter name, true disables the button and keeps the label, which onTick then
     * overwrites. False re-enables it and restores the default label.
     */
    fun setGetCodeState(enable: Boolean) {
        if (enable) {
            binding.tvLoginGetCode.isEnabled = false
            return
        }
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text  = StringDecoder.decode("", "")
    }

    /**
     * Context is held through a WeakReference, so a click after it has been collected does
     * nothing. currentFocusView is held strongly.
     */
    class AgreementSpan internal constructor(
        private val clickUrl: String,
        mContext: Context,
        private val currentFocusView: View?
    ) : ClickableSpan() {
        private var contextRef: WeakReference<Context>? = null

        /**
         * No underline. If the decoded color string fails to parse, runCatching falls back to the
         * paint's current color.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.setUnderlineText(false)
            ds.setColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(ds.color))
        }

        /**
         * Only two decoded URL values are handled; any other clickUrl is ignored. If ServiceLoader
         * finds no AgreementNavigator, the call is skipped after the keyboard has been hidden.
         */
        override fun onClick(view: View) {
            if (clickUrl == StringDecoder.decode("", "")) {
                contextRef?.get()?.also {
                    KeyboardUtil.hideKeyboard(it, currentFocusView)
                    ServiceLoader.load(AgreementNavigator::class.java)?.openUserAgreement(it)
                }
            } else if (clickUrl == StringDecoder.decode("", "")) {
                contextRef?.get()?.also {
                    KeyboardUtil.hideKeyboard(it, currentFocusView)
                    ServiceLoader.load(AgreementNavigator::class.java)?.openPrivacyPolicy(it)
                }
            }
        }

        /**
         * Initializers run in declaration order, so this block runs after the null assignment
         * above and leaves contextRef set. Moving it above that property would let the null
         * overwrite it.
         */
        init {
            contextRef = WeakReference(mContext)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checks only API 26 exactly, and does so before super.onCreate so the orientation is
        // cleared before the platform applies it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            unlockOrientation(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // UMShareAPI is released after the base class has finished its own teardown.
        UMShareAPI.get(this).release()
    }

    /**
     * 是否是透明主题
     */
    private fun isTranslucent(): Boolean {
        // Any reflection failure leaves false, in which case onCreate skips unlockOrientation.
        var isTranslucent = false
        try {
            // Loads a decoded class name and reads a static int array field, used as the styleable
            // attribute set for obtainStyledAttributes.
            val styleableRes =
                Class.forName(StringDecoder.decode("", "")).getField(StringDecoder.decode("", ""))[null] as IntArray
            val ta =
                this.obtainStyledAttributes(styleableRes)
            val m =
                ActivityInfo::class.java.getMethod(
                    StringDecoder.decode("", ""),
                    TypedArray::class.java
                )
            m.isAccessible = true
            // invoke with a null receiver calls a static method on ActivityInfo that takes the
            // TypedArray and returns a Boolean.
            isTranslucent = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (ignored: java.lang.Exception) {
        }
        return isTranslucent
    }

    /**
     * Shows the one-key block and anchors tv_confirm below it. Unlike showPhoneLoginLayout, it
     * does not clear the phone fields.
     */
    fun showOneKeyLoginLayout() {
        binding.llOnekeyPhoneInfo.visibility = View.VISIBLE
        binding.clLoginPhone.visibility = View.GONE
        val set = ConstraintSet()
        set.clone(binding.clDialogContainer)
        set.connect(com.mlx.show.R.id.tv_confirm, ConstraintSet.TOP, R.id.ll_onekey_phone_info, ConstraintSet.BOTTOM)
        set.applyTo(binding.clDialogContainer)
    }

    /**
     * Clears both fields and re-enables get-code with the default label, then anchors tv_confirm
     * below the phone form.
     */
    fun showPhoneLoginLayout() {
        binding.etLoginPhone.setText("")
        binding.etLoginPhoneCode.setText("")
        binding.tvLoginGetCode.isEnabled = true
        binding.tvLoginGetCode.text  = StringDecoder.decode("", "")
        binding.llOnekeyPhoneInfo.visibility = View.GONE
        binding.clLoginPhone.visibility = View.VISIBLE
        val set = ConstraintSet()
        set.clone(binding.clDialogContainer)
        set.connect(com.mlx.show.R.id.tv_confirm, ConstraintSet.TOP, R.id.cl_login_phone, ConstraintSet.BOTTOM)
        set.applyTo(binding.clDialogContainer)
    }

    /**
     * Only the confirm branches call this. onAgree does nothing if the activity is finishing or
     * destroyed, and a null view means the login is not resumed automatically.
     */
    fun showAgreementDialog(view: View?) {
        ReadAgreementDialog(this, object : ReadAgreementDialog.AgreementListener {
            override fun onAgree() {
                if (isFinishing || isDestroyed) {
                    return
                }
                binding.cbLoginBottomTips.isChecked = true
                view?.performClick()
            }
        })
            .showPopupWindow()
    }
}
