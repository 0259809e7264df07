/*
 * Shows a full-screen preview of the wallpaper whose path arrives in the intent, either as a still
 * image or as a muted looping video on a texture view, and lets the user apply it. The bottom
 * button applies the wallpaper through PermissionManager when the account is VIP or the view
 * model's wallpaperSet flag is true. Otherwise it opens VipActivity under REQUEST_CODE_VIP. A
 * successful return from VipActivity stores the flag and clicks the button again. finishWithResult
 * turns each outcome into a toast, and on success it returns RESULT_OK and closes the page. A
 * lifecycle observer pauses, resumes and releases the video player.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.TimeUtils
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNiceWallpaperPreviewBinding
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.OnResultListener
import unnamed.PermissionManager
import unnamed.RomChecker
import unnamed.StringDecoder
import unnamed.TextViewUtils
import unnamed.ToastHelper

/**
 * 预览壁纸页面。
 */
class NiceWallpaperPreviewActivity :
    BaseVBActivity<ActivityNiceWallpaperPreviewBinding, NiceWallpaperPreviewVM>() {

    companion object {
        /**
         * Starts this page for a result with the source path and the needVip flag as extras. The
         * caller gets the result back under request code 1003.
         */
        fun launch(activity: Activity, source: String, needVip: Boolean = false) {
            val intent = Intent(activity, NiceWallpaperPreviewActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), source)
            intent.putExtra(StringDecoder.decode("", ""), needVip)
            activity.startActivityForResult(intent, REQUEST_CODE_PERMISSION)
        }

        private const val REQUEST_CODE_PERMISSION = 1003
        const val REQUEST_CODE_VIP = 1004
        @JvmField
        val EXTRA_SOURCE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_NEED_VIP = StringDecoder.decode("", "")
    }


    /**
     * Created on first use. Only the video branch of loadPreview and the observer it registers
     * touch the player, so image previews never create one.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * Set only by the prepared listener. The observer checks it so that start and pause are never
     * called on a player that is still preparing.
     */
    private var videoPrepared = false

    /**
     * Registered only in the video branch of loadPreview. ON_DESTROY releases the player. Resume
     * and pause events are ignored until preparation finishes.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    mediaPlayer.release()
                    return@LifecycleEventObserver
                }

                Lifecycle.Event.ON_RESUME -> {
                    if (!videoPrepared) {
                        return@LifecycleEventObserver
                    }
                    if (!mediaPlayer.isPlaying) {
                        mediaPlayer.start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    if (!videoPrepared) {
                        return@LifecycleEventObserver
                    }
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Empty when the intent has no source extra, because orEmpty is applied when it is read.
     */
    private var sourcePath = ""

    override fun trackPageView() {
        super.trackPageView()
        EventTracker.trackEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null,
            null,
            EventTracker.currentPageId()
        )
    }

    override fun initView() {
        EventTracker.trackPageView(
            StringDecoder.decode("", ""),
            "",
            EventTracker.currentPageId()
        )
        // 读取目标壁纸来源。
        sourcePath = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
        // Leaving through the back button records a tracking event first and sets no result.
        mBinding.ivBack.setOnClickListener {
            EventTracker.trackEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null,
                null,
                EventTracker.currentPageId()
            )
            finish()
        }
        // 统一收敛时间展示格式。
        TextViewUtils.applyTextStyle(mBinding.tvClock.context, mBinding.tvClock, false, StringDecoder.decode("", ""))
        mBinding.tvClock.text = TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat(StringDecoder.decode("", ""))
        )

        // 统一收敛日期展示格式。
        mBinding.tvDate.text = TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat(StringDecoder.decode("", "") + TimeUtils.getChineseWeek(System.currentTimeMillis()))
        )

        // Both branches start from this click. The VIP return path in onActivityResult also calls
        // performClick, so it runs this same check a second time.
        mBinding.clBtnBottom.setOnClickListener {
            if (AccountSession.isVipActive() || mViewModel.wallpaperSet) {
                PermissionManager.setWallpaper(sourcePath, true, this, object : OnResultListener {
                    override fun onResult(success: Boolean) {
                        finishWithResult(success)
                    }
                })

            } else {
                // isVideoTemplate is the inverse of the needVip extra. For example, needVip=true
                // sends false, and a missing extra sends true.
                VipActivity.start(
                    this,
                    requestCode = REQUEST_CODE_VIP,
                    postcard = VipPostcard(
                        actionType = 104,
                        trackSource = StringDecoder.decode("", ""),
                        orderSource = StringDecoder.decode("", ""),
                        sourcePath,
                        isVideoTemplate = !intent.getBooleanExtra(EXTRA_NEED_VIP, false),
                        outOfTrialMode = true
                    )
                )
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    null,
                    null,
                    EventTracker.currentPageId()
                )
            }
        }
        // setDataSource can throw for a path it cannot open. That failure is caught here and
        // reported with a toast instead of crashing initView.
        try {
            loadPreview()
        } catch (ex: Exception) {
            ex.printStackTrace()
            mBinding.root.post {
                ToastHelper.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this code on a custom ROM, the returned resultCode is ignored and the wallpaper
        // permission is checked directly. On other ROMs, only RESULT_OK counts as success.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (RomChecker.isCustomRom()) {
                val permission = PermissionManager.checkWallpaperPermission(this)
                finishWithResult(permission)
            } else {
                finishWithResult(resultCode == Activity.RESULT_OK)
            }
        } else if (requestCode == REQUEST_CODE_VIP) {
            if (resultCode == Activity.RESULT_OK) {
                // Null data or a missing extra leaves the flag false, so the button is not clicked
                // again.
                mViewModel.wallpaperSet =
                    data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                // This re-click now passes the button's check because wallpaperSet is true, even
                // if the account is not yet reported as VIP.
                if (mViewModel.wallpaperSet) {
                    // 购买成功回来后自动继续执行壁纸设置。
                    mBinding.clBtnBottom.performClick()
                }
            }
        }
        // Runs for every result, including request codes that neither branch handles.
        AdLog.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode)
    }

    override fun onResume() {
        super.onResume()
        val freeUse = StringDecoder.decode("", "")
        // Relabels the bottom button once the account is VIP, for example after returning from the
        // VIP page. The comparison skips the assignment when the label is already set.
        if (AccountSession.isVipActive() && mBinding.tvBtnBottom.text != freeUse) {
            mBinding.tvBtnBottom.text = freeUse
        }
    }

    /**
     * 根据壁纸来源类型加载图片或视频预览。
     */
    private fun loadPreview() {
        // Non-video sources hide the texture view and load the image directly, and no player is
        // created.
        if (!mViewModel.isVideoSource(sourcePath)) {
            mBinding.viewFullTexture.visibility = View.GONE
            ImageLoader.instance.loadDefaults(
                this,
                sourcePath,
                mBinding.ivPreview
            )
            return
        }
        mediaPlayer.isLooping = true
        mediaPlayer.setVolume(0.0f, 0.0f)
        // The observer is added before preparation starts. Any resume event that arrives before
        // the player is prepared is ignored through videoPrepared, and the prepared listener
        // starts playback itself.
        lifecycle.addObserver(playerLifecycleObserver)
        mediaPlayer.setDataSource(
            sourcePath
        )
        // Forwards each new video size to the texture view, posted to its queue, so the view can
        // size itself to the video.
        mediaPlayer.setOnVideoSizeChangedListener { mp, width, height ->
            mBinding.viewFullTexture.post {
                mBinding.viewFullTexture.setVideoSize(width, height)
            }
        }
        mBinding.viewFullTexture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // Playback needs a surface, so preparation waits until the texture exists.
            // prepareAsync returns at once, and the listener set right after it still receives the
            // prepared callback.
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                mediaPlayer.setSurface(Surface(st))
                mediaPlayer.prepareAsync()
                mediaPlayer.setOnPreparedListener {
                    videoPrepared = true
                    mediaPlayer.start()
                }
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning true lets the texture view release the SurfaceTexture. The player itself
            // is released only on ON_DESTROY.
            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
            }
        }
    }

    /**
     * 统一收口壁纸设置完成后的反馈。
     */
    private fun finishWithResult(success: Boolean) {
        // A failed attempt keeps the page open after the toast, so the user can press the button
        // again.
        if (success) {
            ToastHelper.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
            EventTracker.trackAction(
                StringDecoder.decode("", "")
            )
            // The result extra carries wallpaperSet. It is false when the user was VIP from the
            // start and never went through the VIP page.
            val intent = Intent().putExtra(StringDecoder.decode("", ""), mViewModel.wallpaperSet)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastHelper.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
        }
    }

}
