/*
 * Runs a guide screen that offers a swipeable video pager, a confirm button that opens a photo
 * dialog, and a version-update dialog. initView asks the view model for a version check, and each
 * config that configLiveData emits opens a NewVersionDialog. That dialog's confirm callback either
 * installs a cached APK whose MD5 matches or starts UpdateApkService to download one. The optional
 * switch view and the pager share viewModel.autoUpdateEnabled and versionCheckPending, which
 * decide whether a page change flips the flag. Photo choices pass through PermissionHelper, and
 * results come back in onActivityResult under request codes 1029 and 1028.
 */
package com.quaronia.finevideo.module.splash

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.splash.adapter.NewUserGuideVideoAdapter
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBVM
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.dialog.NewUserGuideBPhotoDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.AbTestSwitches
import unnamed.EventTracker
import unnamed.FileHasher
import unnamed.PermissionHelper
import unnamed.Permissions
import unnamed.PreferenceStore
import unnamed.ServiceUtils
import unnamed.StringDecryptor
import unnamed.SwitchGenderListener
import unnamed.ToastHelper
import unnamed.AccountSession
import unnamed.isNotEmpty

class NewUserGuideBActivity : BaseVBActivity<ActivityNewUserGuideBBinding, NewUserGuideBVM>(),
    View.OnClickListener, NewUserGuideBPhotoDialog.GuidePhotoListener,
    NewVersionDialog.VersionUpdateListener {

    /**
     * Holds the latest dialog built in showNewVersionDialog so that onConfirm and onCancel can
     * dismiss it; until configLiveData emits it is null and the safe calls do nothing.
     */
    private var versionDialog: NewVersionDialog? = null
    /**
     * Created on first access, which happens when initVideoViewPager sets it as the pager adapter
     * during initView.
     */
    private val videoAdapter: NewUserGuideVideoAdapter by lazy {
        NewUserGuideVideoAdapter(this)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initView() {
        viewModel.checkVersion()
        // The switch view is made visible and given a listener only when the stored boolean is
        // true; otherwise it keeps its layout visibility and has no listener.
        if (PreferenceStore.getBoolean(
                StringDecryptor.decrypt("", ""), false
            )
        ) {
            binding.viewSwitchGender.isVisible = true
            binding.viewSwitchGender.setOnSwitchGenderListener(object : SwitchGenderListener {
                // The pending flag is set before setCurrentItem so that the onPageSelected call
                // which follows skips its toggle; for example, currentIsA true stores true, marks
                // pending and moves to page 0.
                override fun onSwitchGender(currentIsA: Boolean) {
                    viewModel.autoUpdateEnabled = currentIsA
                    viewModel.versionCheckPending = true
                    binding.videoViewpager.setCurrentItem(if (viewModel.autoUpdateEnabled) 0 else 1)
                }
            })
        }
        initVideoViewPager()
        AccountSession.updateUserTypeCode(true)
        EventTracker.trackPageShow(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
    }

    /**
     * Adds one more tracking event after the base class has done its own page-view work.
     */
    override fun trackPageView() {
        super.trackPageView()
        EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
    }

    override fun initListener() {
        binding.tvConfirm.setOnClickListener(this)
        // Every emission builds a fresh NewVersionDialog and replaces the versionDialog reference.
        viewModel.configLiveData.observe(this) { config -> showNewVersionDialog(config) }
        // The skip button appears only when the A/B switch is on; pressing it stores true under a
        // key, logs an event and finishes without setting a result.
        if (AbTestSwitches.isFeatureEnabled()) {
            binding.tvBtnSkip.isVisible = true
            binding.tvBtnSkip.setOnClickListener {
                PreferenceStore.putBoolean(StringDecryptor.decrypt("", ""), true)
                EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the confirm button is handled; clicks from any other view that routes here are
        // ignored.
        if (v?.id == com.mlx.show.R.id.tv_confirm) {
            NewUserGuideBPhotoDialog(
                this,
                this,
                viewModel.autoUpdateEnabled
            ).showPopupWindow()
            EventTracker.trackEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        }
    }

    override fun onTakePhoto() {
        // When permission is granted, opens NewUserGuideBCameraActivity for request 1029 and
        // passes autoUpdateEnabled as a boolean extra; the denial callback is empty, so a refusal
        // leaves the screen as it is.
        PermissionHelper.requestPermission(this,
            Permissions.of(StringDecryptor.decrypt("", "")), StringDecryptor.decrypt("", ""), {
                val intent = Intent().apply {
                    putExtra(
                        StringDecryptor.decrypt("", ""),
                        viewModel.autoUpdateEnabled
                    )
                    setClass(this@NewUserGuideBActivity, NewUserGuideBCameraActivity::class.java)
                }
                startActivityForResult(intent, 1029)
            }, {
            }, needInSetting = true, showDialogTips = true
        )
    }

    override fun onChoosePhoto() {
        // When permission is granted, opens SelectMaterialActivity with code 102; a denial does
        // nothing.
        PermissionHelper.requestPermission(
            this,
            Permissions.of(StringDecryptor.decrypt("", "")),
            StringDecryptor.decrypt("", ""),
            {
                SelectMaterialActivity.start(this, 102)
            },
            {
            },
            needInSetting = true,
            showDialogTips = true
        )
    }

    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        versionDialog = NewVersionDialog(
            this,
            config,
            StringDecryptor.decrypt("", ""),
            this
        )
        versionDialog?.showPopupWindow()
    }

    /**
     * When forceUpdate is 1, the dialog stays open after an install or after a download starts;
     * for any other value it is dismissed. If downUrl or versionName is empty, the dialog is only
     * dismissed.
     */
    override fun onConfirm() {
        // Returning early while the service runs means no second download is started; the dialog
        // stays open.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.showToast(StringDecryptor.decrypt("", ""), this)
            return
        }
        if (viewModel.config?.downUrl.isNotEmpty() && viewModel.config?.versionName.isNotEmpty()) {
            val forceUpdate = viewModel.config?.forceUpdate == 1
            val apkFilePath = FileUtils.getApkFilePath(viewModel.config?.versionName!!)
            val apkFile = File(apkFilePath)
            // The cached file is installed only if apkMd5 is non-empty, the file exists at the
            // path built from versionName, and its MD5 with newlines removed equals apkMd5. Any
            // mismatch falls through to a new download.
            if (!TextUtils.isEmpty(viewModel.config?.apkMd5) && apkFile.exists()
                && FileHasher.computeMd5(apkFile)!!
                    .replace("\n", "") == viewModel.config?.apkMd5
            ) {
                FileUtils.installApk(this, apkFilePath)
                if (!forceUpdate) {
                    versionDialog?.dismiss()
                }
                return
            }
            ToastHelper.showToast(StringDecryptor.decrypt("", ""), this)
            // Hands the service the download URL, the expected MD5 and the same versionName-based
            // target path that the cache check used.
            val downloadApkIntent = Intent(this, UpdateApkService::class.java).apply {
                putExtra(
                    StringDecryptor.decrypt("", ""),
                    viewModel.config?.downUrl
                )
                putExtra(StringDecryptor.decrypt("", ""), viewModel.config?.apkMd5)
                putExtra(
                    StringDecryptor.decrypt("", ""),
                    FileUtils.getApkFilePath(viewModel.config?.versionName!!)
                )
            }
            startService(downloadApkIntent)
            if (!forceUpdate) {
                versionDialog?.dismiss()
            }
            return
        }
        versionDialog?.dismiss()
    }

    override fun onCancel(isExit: Boolean) {
        // true closes every activity through AppContext; false only dismisses the version dialog.
        if (isExit) {
            AppContext.instance.finishAllActivities()
        } else {
            versionDialog?.dismiss()
        }
    }

    private fun initVideoViewPager() {
        binding.videoViewpager.adapter = videoAdapter
        binding.videoViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // A page change that the switch did not cause flips autoUpdateEnabled and then
            // refreshes the switch view; for example, swiping to another page while the flag is
            // true sets it to false.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //如果有待检测更新，不重置开关
                if (viewModel.versionCheckPending) {
                    viewModel.versionCheckPending = false
                    return
                }
                //否则重置开关
                viewModel.autoUpdateEnabled = !viewModel.autoUpdateEnabled
                binding.viewSwitchGender.refresh()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A 1029 result reads a boolean extra that defaults to false when the intent or the extra
        // is missing.
        if (requestCode == 1029 && resultCode == RESULT_OK) {
            val isNeedEnterVideoTemplate =
                intent?.getBooleanExtra(
                    StringDecryptor.decrypt("", ""),
                    false
                ) ?: false
            // true chains on to SelectMaterialActivity with code 102; false returns RESULT_OK to
            // the caller and closes this screen.
            if (isNeedEnterVideoTemplate) {
                SelectMaterialActivity.start(this, 102)
            } else {
                setResult(RESULT_OK)
                finish()
            }
        } else if (requestCode == 1028 && resultCode == RESULT_OK) {
            if (intent?.hasExtra(StringDecryptor.decrypt("", "")) == true) {
                // The extra is cast straight to LocalFile, and an empty path shows a toast instead
                // of opening the result screen.
                val file: LocalFile = intent.getSerializableExtra(
                    StringDecryptor.decrypt("", "")
                ) as LocalFile
                if (file.path.isNotEmpty()) {
                    // Passes the file path, a literal true and the current autoUpdateEnabled to
                    // the result activity.
                    NewUserGuideBResultActivity.start(
                        this,
                        file.path,
                        true,
                        viewModel.autoUpdateEnabled
                    )
                } else {
                    ToastHelper.showToast(StringDecryptor.decrypt("", ""), this)
                }

            }
        }
    }

    /**
     * This dismiss callback is empty, so nothing changes when it fires.
     */
    override fun onDismiss() {
    }

}
