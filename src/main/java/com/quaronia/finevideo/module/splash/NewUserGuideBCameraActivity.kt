package com.quaronia.finevideo.module.splash

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserGuideBCameraBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideBCameraVM
import com.quaronia.finevideo.mvp.model.bean.CommonResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import com.otaliastudios.cameraview.CameraListener
import unnamed.EventTracker
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.Permissions
import unnamed.isNotEmpty

/**
 * description: 新用户引导B轮拍摄页面
 */
class NewUserGuideBCameraActivity :
        BaseVBActivity<ActivityNewUserGuideBCameraBinding, NewUserGuideBCameraVM>(),
        View.OnClickListener {

    /**
     * Every captured photo is written under cacheDir with this same file name, so each shot uses
     * the same path.
     */
    private val photoFileName: String = StringDecoder.decode("", "")

    /**
     * Created once in initData and reused for every shot; setLoadingVisible starts and cancels it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun initData() {
        EventTracker.trackEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // The flag defaults to true when the launching intent lacks the extra, and it is passed
        // unchanged to the result screen from both the camera path and the gallery path.
        viewModel.isFaceValid = intent.getBooleanExtra(StringDecoder.decode("", ""), true)
        // Built before any shot can be taken; if it were still null, the safe calls in
        // setLoadingVisible would skip the animation without error.
        createLoadingAnimator()
    }

    override fun initListener() {
        mBinding.ivChoosePhoto.setOnClickListener(this)
        mBinding.ivShoot.setOnClickListener(this)
        mBinding.ivOverturn.setOnClickListener(this)
        // Binding the preview to this activity's lifecycle lets the camera open and close along
        // with the activity.
        mBinding.pvPreview.setLifecycleOwner(this)
        mBinding.pvPreview.addCameraListener(object : CameraListener() {

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                val photoFile = File(cacheDir, photoFileName)
                // The write completes asynchronously; a null file means it failed, so neither the
                // loading overlay nor compression starts.
                result.toFile(photoFile) { file: File? ->
                    if (file != null) {
                        setLoadingVisible(true)
                        // The outcome of compression arrives through resultLiveData below, which
                        // is also what hides the overlay again.
                        viewModel.compressFile(file)
                    }
                }
            }

        })
        // Every result hides the overlay first. On success the compressed path opens the result
        // screen with false as its third argument, versus true for gallery picks in
        // onActivityResult. A success with a null compressedPath does nothing further, and a
        // failure shows a toast only when it carries a message.
        viewModel.resultLiveData.observe(this) { result: CommonResult ->
            setLoadingVisible(false)
            if (result.isSuccess) {
                viewModel.compressedPath?.let { filePath ->
                    NewUserGuideBResultActivity.start(this, filePath, false, viewModel.isFaceValid)
                }
            } else if (result.message.isNotEmpty()) {
                ToastHelper.show(result.message!!, this)
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun createLoadingAnimator() {
        // Runs from 0 to 9900 over five seconds, and the label shows the value divided by 100 with
        // integer division. For example, 4950 displays as 49%, so the label climbs from 0% to 99%
        // and never shows 100%.
        loadingAnimator = ObjectAnimator.ofInt(
            mBinding.pbLoading,
            StringDecoder.decode("", ""),
            0,
            9900
        ).apply {
            addUpdateListener { animation ->
                mBinding.tvLoadingProgress.text = "${(animation.animatedValue as Int) / 100}%"
            }
            // 设置五秒时间变化
            duration = 5000
            // Moves slowly at the start, speeds up in the middle, then slows again as it nears the
            // end value.
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * start() replays the animation from 0 on each shot, while cancel() stops it wherever it is
     * before the container is hidden.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            mBinding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!visible) {
            loadingAnimator?.cancel()
            mBinding.clLoading.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 1029 with RESULT_OK, a true boolean extra reopens material selection with
        // request 102. Otherwise this screen finishes and reports RESULT_OK to its caller.
        if (requestCode == 1029 &&
            resultCode == Activity.RESULT_OK
        ) {
            if (data?.getBooleanExtra(StringDecoder.decode("", ""), false) == true) {
                SelectMaterialActivity.start(
                    this,
                    102
                )
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == 1028
            && resultCode == Activity.RESULT_OK
        ) {
            // A returned LocalFile is read only when the extra is present. A non-empty path opens
            // the result screen with true as its third argument, and an empty path shows a toast.
            // A missing extra or a result other than RESULT_OK is ignored.
            if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                val localFile: LocalFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                if (localFile.path.isNotEmpty()) {
                    NewUserGuideBResultActivity.start(
                        this,
                        localFile.path,
                        true,
                        viewModel.isFaceValid
                    )
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_choose_photo -> {
                // Material selection opens only after the permission is granted, and the denial
                // callback is empty. The click below is tracked whatever the permission outcome
                // is.
                PermissionHelper.request(
                    this,
                    Permissions.of(StringDecoder.decode("", "")),
                    StringDecoder.decode("", ""),
                    {
                        SelectMaterialActivity.start(
                            this,
                            102
                        )
                    },
                    {
                    },
                    true,
                    true
                )
                EventTracker.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
            R.id.iv_shoot -> {
                // Taps are ignored in video mode and while a capture is still pending, so two
                // captures never overlap.
                if (mBinding.pvPreview.mode == Mode.VIDEO) {
                    //录制视频
                    return
                }

                if (mBinding.pvPreview.isTakingPicture) {
                    //正在拍照
                    return
                }
                mBinding.pvPreview.takePicture()
                EventTracker.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
            R.id.iv_overturn -> {
                // isUploadInProgress serves here as the current-side flag: true switches the
                // preview to BACK and false to FRONT. The flag is then inverted so the next tap
                // goes the other way, starting from whatever value the view model already holds.
                if (viewModel.isUploadInProgress) {
                    mBinding.pvPreview.facing = Facing.BACK
                } else {
                    mBinding.pvPreview.facing = Facing.FRONT
                }
                viewModel.isUploadInProgress = !viewModel.isUploadInProgress
                EventTracker.trackClick(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        }
    }
}
