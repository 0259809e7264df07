/*
 * Lets the user enter a phone number and an SMS code, and then either logs in with them or binds
 * the phone, depending on a boolean intent extra. initView picks the mode and stores the page name
 * and bind event id on the LoginVM. initListener then wires the input watcher and click handlers
 * and observes the view model's LiveData. The get-code click calls sendSmsCode and starts a
 * 60-second countdown that keeps that button disabled. The bind button calls loginByPhone or
 * bindPhone, and either success observer returns RESULT_OK and finishes.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.RegexUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBindPhoneBinding
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.vm.LoginVM

import unnamed.EventTracker
import unnamed.KeyboardUtil
import unnamed.NetworkUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

class BindPhoneActivity : BaseVBActivity<ActivityBindPhoneBinding, LoginVM>(), View.OnClickListener {


    override fun initView() {
        // If the extra is missing or the intent is null, this falls back to false, which is bind
        // mode. The mode must be set here, before the isLoginMode check below reads it.
        viewModel.setLoginMode(intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false)
        if (viewModel.isLoginMode()) {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            viewModel.setPageName(StringDecoder.decode("", ""))
            viewModel.setBindEventId(StringDecoder.decode("", ""))
        }  else {
            binding.tvTitle.text = StringDecoder.decode("", "")
            binding.btnBind.text = StringDecoder.decode("", "")
            viewModel.setPageName(StringDecoder.decode("", ""))
            viewModel.setBindEventId(StringDecoder.decode("", ""))
        }
        // This runs after either branch has set the page name, so the page view is tracked under
        // the chosen mode.
        EventTracker.trackPageView(viewModel.getPageName())
    }

    override fun initListener() {
        binding.etLoginPhone.addTextChangedListener(inputWatcher)
        binding.etLoginPhoneCode.addTextChangedListener(inputWatcher)
        binding.ivLoginClose.setOnClickListener(this)
        binding.tvLoginGetCode.setOnClickListener(this)
        binding.btnBind.setOnClickListener(this)

        // Error and tip messages both dismiss the loading indicator started in onClick. An empty
        // message only hides the loading and shows no toast.
        viewModel.getErrorMessage().observe(this) {
            hideLoading()
            KeyboardUtil.hideKeyboard(this, currentFocus)
            if (isNotEmpty(it)) {
                ToastHelper.showMessage(it, this)
            }
        }
        viewModel.getTipMessage().observe(this) {
            hideLoading()
            if (isNotEmpty(it)) {
                ToastHelper.showMessage(it, this)
            }
        }
        // Bind success and login success both set RESULT_OK and close the screen, so the caller
        // sees the same result code in either mode.
        viewModel.getBindResult().observe(this) {
            hideLoading()
            KeyboardUtil.hideKeyboard(this, currentFocus)
            ToastHelper.showMessage(it, this)
            setResult(Activity.RESULT_OK)
            finish()
        }
        viewModel.getLoginResult().observe(this) {
            hideLoading()
            KeyboardUtil.hideKeyboard(this, currentFocus)
            // 登录成功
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
     * Both input fields share this watcher, so every edit to either field recomputes the enabled
     * state of both buttons.
     */
    private val inputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Only the lengths are checked here. For example, an 11-character phone with a
            // 5-character code leaves the button disabled, and typing a sixth character enables
            // it. The format is validated later, on click.
            val isLoginButtonEnable = binding.etLoginPhone.text.length == 11 && binding.etLoginPhoneCode.text.length == 6
            binding.btnBind.isEnabled = isLoginButtonEnable
            // If the label contains the decoded marker text, its enabled state is left untouched.
            // Otherwise the button follows whether the phone field holds exactly 11 characters.
            if (!binding.tvLoginGetCode.text.contains(StringDecoder.decode("", ""))) {
                binding.tvLoginGetCode.isEnabled = binding.etLoginPhone.text.length == 11
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            com.mlx.show.R.id.iv_login_close -> {
                EventTracker.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                finish()
            }

            R.id.tv_login_get_code -> {
                //点击获取验证码，发送短信
                EventTracker.trackClick(viewModel.getPageName(), StringDecoder.decode("", ""))
                // The checks run in order: phone format, then network. The code is sent only when
                // both pass.
                if (!RegexUtils.isMobileExact(binding.etLoginPhone.text)) {
                    ToastHelper.showMessageRes(R.string.toast_login_input_correct_phone, this)
                } else if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    ToastHelper.showMessageRes(R.string.toast_network_error, this)
                } else {
                    ToastHelper.showMessageRes(R.string.text_login_message_sended, this)
                    // The button is disabled before the countdown starts, and onFinish re-enables
                    // it after 60 seconds.
                    setGetCodeState(true)
                    countDownTimer.start()
                    //发送短信验证码
                    viewModel.sendSmsCode(binding.etLoginPhone.text.toString())
                    EventTracker.instance.trackLogin(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")

                }
            }

            R.id.btn_bind -> {
                EventTracker.trackClick(viewModel.getPageName(), viewModel.getBindEventId())
                // 绑定手机号
                val phoneNum: String = binding.etLoginPhone.getText().toString()
                val code: String = binding.etLoginPhoneCode.getText().toString()
                if (!RegexUtils.isMobileExact(phoneNum)) {
                    ToastHelper.showMessageRes(R.string.toast_login_input_correct_phone, this)
                } else if (isNullOrEmpty(code)) {
                    ToastHelper.showMessageRes(R.string.toast_login_input_correct_code, this)
                } else if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    ToastHelper.showMessageRes(R.string.toast_network_error, this)
                } else {
                    // Whichever observer fires first, error, tip or success, hides this loading
                    // indicator.
                    showLoading()
                    if (viewModel.isLoginMode()) {
                        viewModel.loginByPhone(phoneNum, code)
                    } else {
                        viewModel.bindPhone(phoneNum, code)
                    }
                    EventTracker.instance.trackLogin(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                }
            }
        }
    }

    /**
     * The timer runs for 60000 ms and ticks every 1000 ms. Each tick shows the formatted remaining
     * time followed by a decoded suffix.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // UI updates are skipped once the activity is finishing. Any exception from formatting
            // or setting the text is printed and ignored.
            if (!isFinishing) {
                try {
                    binding.tvLoginGetCode.text =
                        DateTimeUtils.formatSeconds(millisUntilFinished) + StringDecoder.decode("", "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFinish() {
            setGetCodeState(false)
        }
    }

    /**
     * Passing true only disables the button and leaves the countdown text showing. Passing false
     * re-enables it and restores its label.
     */
    fun setGetCodeState(isDisable: Boolean) {
        if (isDisable) {
            binding.tvLoginGetCode.isEnabled = false
        } else {
            binding.tvLoginGetCode.isEnabled = true
            binding.tvLoginGetCode.text = StringDecoder.decode("", "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks or onFinish from touching the binding after the
        // activity is destroyed.
        countDownTimer.cancel()
    }
}
