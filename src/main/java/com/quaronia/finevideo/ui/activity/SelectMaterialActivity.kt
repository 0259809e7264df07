/*
 * Lets the user pick one local image as material and hands it back to the caller as an activity
 * result. Launch extras are copied into the view model. Its folder LiveData then fills a folder
 * popup and the grid, and the grid always starts with an empty LocalFile ahead of the folder's
 * files. A grid pick or a camera photo goes through ImageCompressor, whose success callback passes
 * the compressed file to selectTemplate. selectTemplate validates it in a coroutine and either
 * finishes with RESULT_OK or shows a toast. A banner ad loads into its own container, and the view
 * model's loading state drives a percentage display.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ListPopupWindow

import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySelectMaterialBinding
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewDialog
import com.quaronia.finevideo.vm.SelectMaterialVM

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import top.zibin.luban.OnCompressListener

import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdPlacement
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.AppContextProvider
import unnamed.CameraHelper
import unnamed.DensityUtils
import unnamed.FolderAdapter
import unnamed.ImageCompressor
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper

/**
 * Implements three listener interfaces so that it handles folder popup item clicks, grid child
 * clicks, and clicks on the close button and the folder title itself.
 */
class SelectMaterialActivity :
    BaseVBActivity<ActivitySelectMaterialBinding, SelectMaterialVM>(),
    AdapterView.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {

    /**
     * Both entry points use startActivityForResult, so the caller gets the picked LocalFile back
     * in its own onActivityResult.
     */
    companion object Starter {
        @JvmField
        val EXTRA_BOOLEAN_FLAG_KEY: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_STRING_VALUE_KEY: String = StringDecoder.decode("", "")

        /**
         * The defaults match what initData uses when an extra is missing: history shown and no
         * result message.
         */
        fun startWithOptions(
            activity: Activity,
            materialType: Int,
            requestCode: Int,
            showHistory: Boolean = true,
            homeResultMessage: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), materialType)
            intent.putExtra(StringDecoder.decode("", ""), showHistory)
            intent.putExtra(StringDecoder.decode("", ""), homeResultMessage)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Passes only the material type and uses the fixed request code 1028, so initData falls
         * back to history true and a null result message.
         */
        fun start(activity: Activity, materialType: Int) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), materialType)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(intent, 1028)
        }
    }

    /**
     * Rebuilt on every folder emission and null until the first one, which makes onItemClick
     * return early before data arrives.
     */
    private var folderAdapter: FolderAdapter? = null
    private val materialAdapter by lazy { SelectMaterialAdapter() }
    private val folderPopupWindow by lazy {
        ListPopupWindow(this).apply {
            // Secures the activity window, not the popup
            if (AccountSession.isNonVip()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
    /**
     * Shared by grid picks and camera shots; only onSuccess acts, and only when the compressed
     * output exists as a regular file, building a LocalFile from its path, size and modification
     * time.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            if (file.exists() && file.isFile) {
                selectTemplate(LocalFile(file.absolutePath, file.length(), file.lastModified()))
            }
        }

        override fun onError(e: Throwable) {
        }
    }

    /**
     * Holds the running validation coroutine so that a newer pick cancels an older one and onBack
     * can cancel it too.
     */
    private var templateJob: Job? = null
    /**
     * Remembers the capture target between takePicture and the 1001 result in onActivityResult.
     */
    private var cameraFile: File? = null
    private var previewDialog: TemplatePreviewDialog? = null
    private var loadingAnimator: ObjectAnimator? = null
    private var adLoader: AdWorker? = null

    /**
     * One full turn every 2000 ms around the view's centre, repeating forever at constant speed.
     */
    private val loadingRotateAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Animates a property of pbLoading from 0 to 9900 over 5 s, and the label shows the value
     * divided by 100 in integer steps. For example, 4950 shows "49%", so the label tops out at
     * 99%.
     */
    private fun initLoadingAnimator() {
        loadingAnimator = ObjectAnimator.ofInt(getBinding().pbLoading, StringDecoder.decode("", ""), 0, 9900).apply {
            addUpdateListener {
                val progress = (it.animatedValue as Int) / 100
                getBinding().tvLoadingProgress.text = "${progress}%"
            }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Extras are written into the view model before reportResult runs. A missing extra gives type
     * 0, history true and a null message.
     */
    override fun initData() {
        getViewModel().mMaterialType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        getViewModel().mShowHistory = intent.getBooleanExtra(EXTRA_BOOLEAN_FLAG_KEY, true)
        getViewModel().mResultMessage = intent.getStringExtra(EXTRA_STRING_VALUE_KEY)
        // 设置adapter
        getBinding().rvList.adapter = materialAdapter
        // 初始化素材数据
        getViewModel().reportResult()
        loadAd()
    }

    override fun initListener() {
        // Must run before any loading emission, because setLoadingVisible starts loadingAnimator
        // only when it is non-null.
        initLoadingAnimator()
        getBinding().ivClose.setOnClickListener(this)
        getBinding().tvSelectedFolder.setOnClickListener(this)
        materialAdapter.setOnItemChildClickListener(this)
        folderPopupWindow.setOnItemClickListener(this)
        folderPopupWindow.setOnDismissListener {
            ViewCaptureHelper.setRightDrawable(
                this, R.mipmap.ic_add_template_close_down, getBinding().tvSelectedFolder
            )
        }
        // Each emission reconfigures the popup: full screen width, and height equal to screen
        // height minus 217 dp minus the status bar. For example, 2400 px minus 651 px (density 3)
        // minus 72 px gives 1677 px. The grid is then reset to the placeholder plus the selected
        // folder's files.
        getViewModel().mFolderData.observe(this) {
            folderAdapter = FolderAdapter(this, it)
            folderPopupWindow.setModal(true)
            folderPopupWindow.setContentWidth(DensityUtils.getScreenWidth())
            folderPopupWindow.height = DensityUtils.getScreenHeight() - DensityUtils.dp(217f) - DensityUtils.getStatusBarHeight()
            folderPopupWindow.anchorView = getBinding().clTop
            folderPopupWindow.setAdapter(folderAdapter)
            folderPopupWindow.animationStyle = R.style.PopupAnimation
            // A ColorDrawable with no color set is transparent, so the popup shows no background
            // of its own.
            folderPopupWindow.setBackgroundDrawable(ColorDrawable())
            val list = arrayListOf<LocalFile>()
            list.addAll(listOf(LocalFile()))
            list.addAll(folderAdapter!!.getSelectedFolder()?.localFiles!!)
            materialAdapter.setNewData(list)
        }
        getViewModel().isLoadingLiveData.observe(this) {
            setLoadingVisible(it)
        }
        // The toast is posted to the root view's queue, and for material types 12 and 13 the same
        // message is also sent as a tracking event.
        getViewModel().errorMessageLiveData.observe(this) {
            getBinding().root.post {
                ToastHelper.openTemplate(it, this)
            }
            if (getViewModel().mMaterialType == 12 || getViewModel().mMaterialType == 13) {
                EventTracker.currentTrackInfo()?.let { info ->
                    EventTracker.trackEvent(StringDecoder.decode("", ""), info, it, getViewModel().mResultMessage)
                }
            }
        }
    }

    /**
     * The LocalFile travels as an intent extra, so it must be a type Intent.putExtra accepts.
     */
    private fun finishWithResult(localFile: LocalFile) {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), localFile)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Cancelling the previous job first means only the latest pick can finish the activity.
     * Because the job runs in lifecycleScope, it also ends when the activity is destroyed.
     */
    private fun selectTemplate(localFile: LocalFile) {
        templateJob?.cancel()
        templateJob = lifecycleScope.launch {
            val ret = getViewModel().checkMaterialValid(localFile)
            if (ret) {
                finishWithResult(localFile)

            } else {
                getBinding().root.post {
                    ToastHelper.openTemplate(StringDecoder.decode("", ""), this@SelectMaterialActivity)
                }
            }
        }
    }

    /**
     * Showing restarts the percentage animation from 0 each time, and hiding cancels it before the
     * overlay is removed.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        if (isVisible) {
            getBinding().clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!isVisible) {
            loadingAnimator?.cancel()
            getBinding().clLoading.visibility = View.GONE
        }
    }

    private fun loadAd() {
        // When shouldSkipAd says so, no AdWorker is created, and every later adLoader call becomes
        // a no-op.
        if (AppContextProvider.shouldSkipAd()) return
        adLoader = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("", "")),
            AdConfig2().apply {
                container = getBinding().flAdContainer
            }, object : AdListener2 {
                // The container is cleared before showing so that a repeated load doesn't stack ad
                // views.
                override fun onAdLoaded() {
                    getBinding().flAdContainer.removeAllViews()
                    getBinding().flAdContainer.visibility = View.VISIBLE
                    adLoader?.showWithActivity(this@SelectMaterialActivity)
                }

                override fun onAdClosed() {
                    getBinding().flAdContainer.removeAllViews()
                    getBinding().flAdContainer.visibility = View.GONE
                }

                // Errors and failures are only tracked; the container keeps whatever visibility it
                // had.
                override fun onAdError(error: AdError2?) {
                    trackEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                }

                override fun onAdFailed(reason: String?) {
                    trackEvent(StringDecoder.decode("", ""), reason)
                }
            })
        adLoader?.onMaterialAd()
        adLoader?.onCacheShow()
        // Tracked once per loadAd call, right after the load calls are issued and whatever the
        // ad's outcome.
        trackEvent(StringDecoder.decode("", ""))
    }

    /**
     * Reads the current track info twice; when there is none, template type and template are sent
     * as null.
     */
    private fun trackEvent(event: String, reason: String? = null) {
        EventTracker.trackEventDetail(
            event,
            EventTracker.currentTrackInfo()?.templateType,
            EventTracker.currentTrackInfo()?.template,
            StringDecoder.decode("", ""),
            reason
        )
    }

    override fun onBack() {
        // The job and the view model's parsing are cancelled before setResult(RESULT_CANCELED), so
        // a pending check can't finish with RESULT_OK afterwards.
        releaseTemplateJob()
        setResult(RESULT_CANCELED)
        super.onBack()
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackWithInfo(StringDecoder.decode("", ""), it, getViewModel().mResultMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the ad worker is released last.
        adLoader?.postDestroy()
    }

    /**
     * The item is cast to LocalFile before the view id is checked, which works for the placeholder
     * at position 0 as well. Every branch returns while the view model is loading.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        adapter?.let { ad ->
            val localFile = ad.getItem(position) as LocalFile
            if (ad is SelectMaterialAdapter) {
                when (view.id) {

                    // 跳转到相机界面
                    R.id.fl_camera -> {
                        if (getViewModel().isLoading) return
                        PermissionHelper.requestPermissions(
                            this@SelectMaterialActivity,
                            listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                            StringDecoder.decode("", ""),
                            {
                                // If cameraFile() yields null, nothing is launched and no file is
                                // remembered.
                                CameraHelper.cameraFile()?.let {
                                    this@SelectMaterialActivity.cameraFile = it
                                    CameraHelper.takePicture(
                                        this@SelectMaterialActivity, it, 1001
                                    )
                                }
                            },
                            { },
                            true
                        )
                    }

                    // 预览
                    R.id.iv_preview -> {
                        if (getViewModel().isLoading) return
                        // The dialog is created once and reused. Each preview resets its position,
                        // selected state, listener and media.
                        if (previewDialog == null) {
                            previewDialog = TemplatePreviewDialog(this@SelectMaterialActivity)
                        }
                        previewDialog?.setPosition(position)
                        previewDialog?.setSelected(ad.isSelected(localFile))
                        previewDialog?.setOnItemCheckListener(object : TemplatePreviewDialog.OnItemCheckListener {
                            override fun onItemChecked(pos: Int, checked: Boolean, media: LocalFile?) {
                                // A pick confirmed from the preview goes straight to
                                // selectTemplate without compression.
                                media?.let { selectTemplate(it) }
                            }
                        })
                        previewDialog?.setMedia(localFile)
                        previewDialog?.showDialog()
                    }

                    // 点击item
                    else -> {
                        if (getViewModel().isLoading) return
                        // Items without a path are ignored.
                        if (localFile.path == null) return
                        val path = localFile.path!!
                        // Compression is asynchronous; its result arrives through
                        // compressListener. The tracking below runs at once, before the file is
                        // validated.
                        ImageCompressor.compress(this@SelectMaterialActivity, path, compressListener)

                        EventTracker.currentTrackInfo()?.let {
                            EventTracker.trackWithInfo(StringDecoder.decode("", ""), it, getViewModel().mResultMessage)
                        }
                        if (getViewModel().mMaterialType == 12 || getViewModel().mMaterialType == 13) {
                            EventTracker.currentTrackInfo()?.let {
                                EventTracker.trackWithInfo(StringDecoder.decode("", ""), it, getViewModel().mResultMessage)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1001 is handled here. Whether the captured file exists decides whether it
        // is compressed and passed on like a grid pick.
        when (requestCode) {
            // 相机拍照回调
            1001 -> {
                cameraFile?.let {
                    if (it.exists()) {
                        ImageCompressor.compress(this@SelectMaterialActivity, it.absolutePath, compressListener)
                    }
                }
            }
        }
    }

    /**
     * Switching folders renames the title, resets the grid to the placeholder plus that folder's
     * files, and closes the popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val folder = folderAdapter?.getItem(position) ?: return
        getBinding().tvSelectedFolder.text = folder.name
        val list = arrayListOf<LocalFile>()
        list.add(LocalFile())
        list.addAll(folder.localFiles)
        materialAdapter.setNewData(list)
        folderPopupWindow.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mlx.show.R.id.iv_close -> onBack()
            // Toggles the popup. Showing switches the arrow to "up", and the dismiss listener set
            // in initListener restores "down".
            R.id.tv_selected_folder -> {
                // 若模板文件夹正在改变数据，直接跳过
                if (getViewModel().isLoading || isDestroyed || isFinishing) return
                if (folderPopupWindow.isShowing) {
                    folderPopupWindow.dismiss()
                } else {
                    folderPopupWindow.show()
                    ViewCaptureHelper.setRightDrawable(
                        this, R.mipmap.ic_add_template_close_up, getBinding().tvSelectedFolder
                    )
                }
            }
        }
    }

    /**
     * Clears both the local job and the view model's template parsing so that no validation
     * outlives the back action.
     */
    private fun releaseTemplateJob() {
        templateJob?.cancel()
        templateJob = null
        getViewModel().cancelParseTemplate()
    }
}
