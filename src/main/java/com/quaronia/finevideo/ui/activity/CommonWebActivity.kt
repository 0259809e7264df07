/*
 * Shows a web page inside this screen, given a URL and an optional title through Intent extras.
 * start() packs the extras, and initData() reads them back, attaches the JsBridge and both WebView
 * clients, and then loads the URL after the view model appends its phone parameters.
 * shouldOverrideUrlLoading splits navigation three ways: it hands some links to other apps, it
 * sends links outside the two accepted prefixes to the system, and it loads all other links in
 * place. Back walks the web history before leaving, and finish() also runs the view model's
 * service-dialog check and hides the keyboard.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import unnamed.JsBridge
import unnamed.AdLog
import unnamed.PageHelper
import unnamed.StringDecoder

class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {
    /**
     * Created once in initData and kept, so a repeated initData reuses the same bridge instead of
     * exposing a second one.
     */
    var jsBridge: JsBridge? = null

    companion object {
        @JvmField
        val TAG = StringDecoder.decrypt("", "")

        /**
         * A null title is still stored as an extra, so the header stays empty until the page
         * reports its own title through onReceivedTitle.
         */
        fun start(activity: Activity, url: String, title: String? = null) {
            val intent = Intent()
            intent.putExtra(
                StringDecoder.decrypt(
                    "",
                    ""
                ), title
            )
            intent.putExtra(
                StringDecoder.decrypt(
                    "",
                    ""
                ), url
            )
            intent.setClass(activity, CommonWebActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initData() {
        PageHelper(this)
        val title = intent.getStringExtra(
            StringDecoder.decrypt(
                "",
                ""
            )
        )
        val url = intent.getStringExtra(
            StringDecoder.decrypt(
                "",
                ""
            )
        )
        binding.tvTitle.text = title
        if (jsBridge == null) {
            jsBridge = JsBridge(this, binding.wbH5)
        }
        // Registered before loadUrl so the interface already exists when the first page runs its
        // scripts.
        binding.wbH5.addJavascriptInterface(
            jsBridge!!, StringDecoder.decrypt(
                "",
                ""
            )
        )
        // Both clients are set before loading, so the very first navigation already goes through
        // the routing below.
        binding.wbH5.webChromeClient = chromeClient
        binding.wbH5.webViewClient = webViewClient
        // The extra may be null; the result of appendPhoneParams is kept on the view model, and
        // the next line requires it to be non-null.
        viewModel.url = viewModel.appendPhoneParams(url)
        val pageUrl = viewModel.url!!
        binding.wbH5.loadUrl(pageUrl)
        // JSHookAop gets the same WebView and URL right after each loadUrl, here and in
        // shouldOverrideUrlLoading.
        JSHookAop.loadUrl(binding.wbH5, pageUrl)
    }

    override fun initListener() {
        // Back goes through onBack and so through the web history, while close finishes at once
        // whatever the history holds.
        binding.ivBack
            .setOnClickListener { view ->
                onBack()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        binding.ivClose
            .setOnClickListener { view ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
    }

    /**
     * For example, after the user follows two links, the first two presses step back inside the
     * page and the third one leaves.
     */
    override fun onBack() {
        if (binding.wbH5.canGoBack()) {
            binding.wbH5.goBack()
        } else {
            super.onBack()
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            binding.tvTitle.text = title
        }
    }

    private val webViewClient = object : WebViewClient() {
        // Returning true means the WebView does not load the URL itself; an empty URL returns
        // false and gets the default handling.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (TextUtils.isEmpty(url)) return false
            AdLog.log(
                StringDecoder.decrypt(
                    "",
                    ""
                ),
                StringDecoder.decrypt(
                    "",
                    "",
                ) + url
            ) //此处为详细日志输出
            // URLs containing this marker are opened by another app through an intent action and
            // never loaded here, whether or not an app handles them.
            if (url.contains(
                    StringDecoder.decrypt(
                        "",
                        ""
                    )
                )
            ) {
                val url = Uri.parse(url)
                val intent = Intent(
                    StringDecoder.decrypt(
                        "",
                        ""
                    ), url
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app opens the link: the page stays as it is
                }
                return true
            }
            // URLs matching neither accepted prefix are passed to the system; if no activity
            // handles them, true is returned and the page stays as it is.
            if (!url.startsWith(
                    StringDecoder.decrypt(
                        "",
                        ""
                    )
                ) && !url.startsWith(
                    StringDecoder.decrypt(
                        "",
                        ""
                    )
                )
            ) {
                val intent = Intent(
                    StringDecoder.decrypt(
                        "",
                        ""
                    ), Uri.parse(url)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    return true
                }
                // After a successful hand-off, URLs that also contain this marker make the WebView
                // step back one history entry.
                if (url.contains(
                        StringDecoder.decrypt(
                            "",
                            ""
                        )
                    )
                ) {
                    binding.wbH5.goBack()
                }
                return true
            }
            // Everything else loads in this same WebView, which is why true is returned after
            // starting the load by hand.
            view.loadUrl(url)
            JSHookAop.loadUrl(view, url)
            return true
        }

        // The close button appears only when there is page history; on the first page, back alone
        // already leaves the screen.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.ivClose.visibility =
                if (view?.canGoBack() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * super.finish() runs first, and then the service-dialog check and the keyboard hide follow on
     * every finish, including the close button.
     */
    override fun finish() {
        super.finish()
        viewModel.checkServiceDialog()
        hideKeyboard()
    }

    /**
     * 关闭键盘
     */
    override fun hideKeyboard() {
        val imm =
            getSystemService(StringDecoder.decrypt("", ""))
                    // The as? cast yields null if the service is not an InputMethodManager, and
                    // the hide call is then skipped.
                    as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.root.getWindowToken(), 0)
    }
}
