/*
 * Shows a preview image for a local file path, and on confirm hides the preview, plays a guide
 * video and asks the view model to submit a face fusion job for that path. Callers open it through
 * start with request code 1029, and it reports back to them through setResult from the skip,
 * close, change-picture and VIP-return paths. The view model drives the rest through three
 * LiveData streams: progress fills the bar, an error string opens the VIP page, and a status
 * string is toasted before the screen closes. A two-second timer cycles the tip text through the
 * view model's labels.
 */
package com.quaronia.finevideo.module.splash

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBResultBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBResultVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbTestSwitches
import unnamed.EventTracker
import unnamed.AppDispatchers
import unnamed.ChannelChecker2
import unnamed.ImageLoader
import unnamed.PreferenceStore
import unnamed.StringHelper
import unnamed.StringDecoder
import unnamed.ToastHelper

class NewUserGuideBResultActivity :
    BaseVBActivity<ActivityNewUserGuideBResultBinding, NewUserGuideBResultVM>(),
    View.OnClickListener {

    companion object {
        /**
         * Exposed as a static field so Java callers can read the key without going through the
         * companion.
         */
        @JvmField
        val EXTRA_PATH = StringDecoder.decode("", "")

        /**
         * Launches only when the file at path exists; otherwise nothing is started and the caller
         * gets no result. The path and the two flags travel as extras, and request code 1029 is
         * what the caller must match in its own onActivityResult.
         */
        fun start(activity: Activity, path: String, useDefaultStyle: Boolean, returnResult: Boolean) {
            if (com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), path)
                intent.putExtra(StringDecoder.decode("", ""), useDefaultStyle)
                intent.putExtra(StringDecoder.decode("", ""), returnResult)
                intent.setClass(activity, NewUserGuideBResultActivity::class.java)
                activity.startActivityForResult(intent, 1029)
            }
        }
    }

    /**
     * Holds the tip-rotation subscription so onDestroy can dispose it. It stays null until
     * initListener runs.
     */
    private var timerDisposable: Disposable? = null


    override fun initData() {
        EventTracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        // The path may be null if the extra is missing. In that case startMaking later returns
        // without doing anything.
        vm.localVideoPath = intent.getStringExtra(EXTRA_PATH)
        // Defaults to true when the extra is absent.
        vm.useDefaultStyle = intent.getBooleanExtra(StringDecoder.decode("", ""), true)
        ImageLoader.loadDefaults(
            this,
            vm.localVideoPath,
            binding.ivPreview
        )
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvChangePicture.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Each observer is bound to this activity's lifecycle. Progress drives the bar, an error
        // string is passed on as a file path to the VIP page, and a status string is shown as a
        // toast before finishing.
        vm.progressLiveData.observe(this) {
            updateProgress(it)
        }
        vm.errorLiveData.observe(this) {
            openVipPostcard(it)
        }
        vm.statusLiveData.observe(this) {
            finishWithResult(it)
        }
        // Emits at once and then every 2 seconds, and delivers on the main thread so
        // rotateMakingTip can touch views. It runs from the time listeners are set, even before
        // making starts.
        timerDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rotateMakingTip(it)
            }
        // The skip button stays hidden unless this switch is on.
        if (AbTestSwitches.isFeatureEnabled()) {
            binding.tvBtnSkip.visibility = View.VISIBLE
            binding.tvBtnSkip.setOnClickListener {
                onSkipClick(it)
            }
        }
    }

    private fun onSkipClick(v: View?) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        // The first argument depends on whether the view model is still loading, so a skip during
        // making is tracked apart from one before it.
        EventTracker.trackClick(
            if (vm.loading) {
                StringDecoder.decode(
                    "",
                    ""
                )
            } else
                StringDecoder.decode(
                    "",
                    ""
                ),
            StringDecoder.decode("", ""),
            ""
        )
        //跳过引导
        setResult(Activity.RESULT_OK)
        // Called before finish so the view model can reset its polling state.
        vm.resetPolling()
        finish()
    }

    /**
     * 加载中不响应返回
     */
    override fun onBack() {
        // Back presses do nothing while vm.loading is true, so a job in progress can't be left by
        // back.
        if (vm.loading) {
            return
        }
        super.onBack()
        EventTracker.trackClick(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    private fun checkChannelBeforeSubmit() {
        // The tip dialog is shown only under this channel check and only once, because the
        // preference flag is written before the dialog appears. Making starts only when the
        // dialog's callback passes true. Any other case starts making directly.
        if (ChannelChecker2.isChannel63 && !PreferenceStore.getBoolean(
                StringDecoder.decode("", ""),
                false
            )
        ) {
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
            OppoNewUserGuideTipDialog(this) {
                if (it) {
                    startMaking()
                }
            }.showPopupWindow()
        } else {
            startMaking()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1029 is the request code that openVipPostcard passes to VipActivity. A RESULT_OK from
        // there is passed up to this screen's caller and the screen closes. Any other result
        // leaves it open.
        if (requestCode == 1029) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun rotateMakingTip(i: Long) {
        // Advances the index and wraps to 0 after the last label. With 3 labels the index goes
        // 0→1→2→0. The first tick at time 0 already advances from the starting value.
        if (vm.attemptCount < vm.getLabels().size - 1) {
            vm.attemptCount++
        } else {
            vm.attemptCount = 0
        }
        binding.tvMakingTips.text = vm.getLabels()[vm.attemptCount]
    }

    private fun updateProgress(progress: Int) {
        // For example, a progress of 45 shows "45%" and sets the bar to 45.
        binding.tvMakingProgress.text = "$progress%"
        binding.pbMakingProgress.progress = progress
    }

    override fun initStatusBar() {
        // Gives a transparent status bar with light text (dark font off, white for Flyme), and
        // lets the layout adjust for the keyboard.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * The argument is used as a file path. isNewUserGuide is true only when that path is non-empty
     * and a file exists there. The VIP page is opened with request code 1029, so its result comes
     * back through onActivityResult.
     */
    private fun openVipPostcard(processId: String) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        VipActivity.start(
            this@NewUserGuideBResultActivity,
            1029,
            VipPostcard(
                isNewUserGuide = StringHelper.isNotEmpty(processId) && File(processId).exists(),
                trackSource = StringDecoder.decode("", ""),
                orderSource = StringDecoder.decode("", ""),
                resultFilePath = processId,
                isVideoTemplate = false
            )
        )
        EventTracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        EventTracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        EventTracker.trackEventWithExtra(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null
        )
    }

    /**
     * Shows the string from statusLiveData as a toast and closes without setting a result.
     */
    private fun finishWithResult(path: String) {
        ToastHelper.showToast(path, this)
        finish()
    }

    override fun onClick(v: View?) {
        // Close and change-picture behave the same apart from their tracking. If a boolean extra
        // (default false) is true, they return RESULT_OK with a true boolean extra before
        // finishing. Confirm goes through the channel check.
        when (v?.id) {
            com.mlx.show.R.id.iv_close -> {
                EventTracker.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )

                if (intent.getBooleanExtra(
                        StringDecoder.decode("", ""),
                        false
                    )
                ) {
                    val data = Intent()
                    data.putExtra(
                        StringDecoder.decode("", ""),
                        true
                    )
                    setResult(Activity.RESULT_OK, data)
                }
                finish()
            }

            R.id.tv_change_picture -> {
                EventTracker.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )

                if (intent.getBooleanExtra(
                        StringDecoder.decode("", ""),
                        false
                    )
                ) {
                    val data = Intent()
                    data.putExtra(
                        StringDecoder.decode("", ""),
                        true
                    )
                    setResult(Activity.RESULT_OK, data)
                }
                finish()
            }

            com.mlx.show.R.id.tv_confirm -> checkChannelBeforeSubmit()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is only set up after startMaking shows clMaking, so release, pause and resume
        // are skipped while the preview is still showing.
        if (binding.clMaking.visibility == View.VISIBLE) {
            binding.videoView.releasePlayer()
        }
        // Stops the tip timer so it no longer updates views after the activity is destroyed.
        timerDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        if (binding.clMaking.visibility == View.VISIBLE) {
            binding.videoView.pausePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.clMaking.visibility == View.VISIBLE) {
            binding.videoView.resumePlayer()
        }
    }

    private fun startMaking() {
        // Does nothing when no path was passed in.
        val localVideoPath = vm.localVideoPath ?: return
        // 隐藏预览图 展示视频 开始生成视频
        binding.clPreview.visibility = View.GONE
        binding.clMaking.visibility = View.VISIBLE
        // 设置引导视频
        setupGuideVideo()
        // 提交视频
        vm.submitVideoFaceFusionJob(localVideoPath)
        EventTracker.trackClick(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        EventTracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    private fun setupGuideVideo() {
        lifecycleScope.launch {
            // The cached guide video's name ends with the view model's style label, so each style
            // has its own file.
            val filePath =
                FileUtils.getCacheDirPath() + File.separator + StringDecoder.decode("", "") + vm.getStyleLabel()
            val guideVideoFile = File(filePath)
            var result = guideVideoFile.exists()
            if (result.not()) {
                // 本地没有引导视频时从 assets 拷贝
                result = withContext(AppDispatchers.io()) {
                    ResourceUtils.copyFileFromAssets(
                        StringDecoder.decode(
                            "",
                            ""
                        ), FileUtils.getCacheDirPath()
                    )
                }
            }
            // If there is no file and the copy failed, no video is set and making goes on without
            // it.
            if (result.not()) {
                return@launch
            }
            // Sets the path and turns on autoplay on the main dispatcher, because these calls
            // touch the view.
            withContext(AppDispatchers.main()) {
                binding.videoView.setVideoPath(filePath)
                binding.videoView.setAutoPlay(true)
            }
        }
    }
}
