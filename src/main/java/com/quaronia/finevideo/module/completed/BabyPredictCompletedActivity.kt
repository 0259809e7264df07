/*
 * Shows a finished baby prediction and lets the user switch between girl and boy previews,
 * generate the missing one, or save the chosen one. Data comes from BabyPredictCompletedVM.
 * initIntent hands the launching intent to it, and initListener wires click handlers and LiveData
 * observers that redraw the preview, the parent avatars, the loading dialog and the gender tabs.
 * The view model's selectGirl flag and its girlImagePath and boyImagePath fields are shared state,
 * read and written both by click handling and by observers. updateGenderSelection must run after
 * every change of selectGirl so the tabs match it.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictCompletedBinding
import com.quaronia.finevideo.module.completed.vm.BabyPredictCompletedVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.AccountSession
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.EventPayload
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.EventTracker
import unnamed.dpIntToPx
import unnamed.isNotEmpty

/**
 * The activity is the single click listener for all five buttons and tells them apart by view id
 * in onClick.
 */
class BabyPredictCompletedActivity : BaseVBActivity<ActivityBabyPredictCompletedBinding, BabyPredictCompletedVM>(),
    View.OnClickListener {

    companion object {

        @JvmField
        val TAG = StringDecoder.decode(
            "", ""
        )

        /**
         * 启动宝宝预测完成页面
         */
        fun start(context: Activity, templateId: String) {
            // The template id travels as an intent extra. Request code 1031 lets the caller match
            // this page's result, which is set to RESULT_OK only on the save path in onClick.
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), templateId)
                setClass(context, BabyPredictCompletedActivity::class.java)
            }.also {
                context.startActivityForResult(it, 1031)
            }
        }

    }

    /**
     * Lazy, so the dialog is built only when loading first turns true, and the same instance is
     * reused for later shows and dismisses.
     */
    val loadingDialog: BabyPredictLoadingDialog by lazy {
        BabyPredictLoadingDialog(this)
    }
    val babyPredictToast: BabyPredictToast by lazy {
        BabyPredictToast(this)
    }

    override fun initIntent() {
        // The intent must be loaded first, because updateGenderSelection reads
        // viewModel.selectGirl, which loadFromIntent may set.
        viewModel.loadFromIntent(intent)
        updateGenderSelection()
        EventTracker.trackPage(viewModel.pageTag, "", EventTracker.trackInfo)
    }

    override fun initListener() {
        // 返回
        binding.ivBack.setOnClickListener(this)
        // 返回到首页
        binding.ivBackToHome.setOnClickListener(this)
        // 切换女宝
        binding.flGirl.setOnClickListener(this)
        // 切换男宝
        binding.flBoy.setOnClickListener(this)
        // 保存到相册
        binding.ivSave.setOnClickListener(this)
        // The observer runs with each new info value. A null value only shows a toast and leaves
        // the previous preview in place.
        viewModel.babyPredictInfoData.observe(this) { info ->
            if (info != null) {
                ImageLoader.instance.loadRoundedRadiusDefault(
                    context = this,
                    url = info.completedFilePath,
                    target = binding.ivPreview,
                    placeHolderId = R.color.color_F6F5F7,
                    radius = dpIntToPx(8, this),
                    margin = 0,
                    cornerType = RoundedCornersTransformation.CornerType.ALL
                )
                // A parent avatar is shown only when its path is non-empty and the file still
                // exists on disk. Otherwise the view keeps its layout visibility.
                if (info.fatherFilePath.isNotEmpty() && FileUtils.fileExists(info.fatherFilePath!!)) {
                    ImageLoader.instance.showDefaultAvatarBorder(
                        context = this,
                        url = info.fatherFilePath,
                        target = binding.ivFatherPreview,
                        isCircle = true
                    )
                    binding.ivFatherPreview.visibility = View.VISIBLE
                }

                if (info.motherFilePath.isNotEmpty() && FileUtils.fileExists(info.motherFilePath!!)) {
                    ImageLoader.instance.showDefaultAvatarBorder(
                        context = this,
                        url = info.motherFilePath,
                        target = binding.ivMotherPreview,
                        isCircle = true
                    )
                    binding.ivMotherPreview.visibility = View.VISIBLE
                }
            } else {
                babyPredictToast.show(StringDecoder.decode("", ""))
            }
        }

        // 加载弹框的显示与隐藏
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading && !loadingDialog.isShowing()) {
                // The isShowing checks stop repeated true values from opening a second popup and
                // repeated false values from dismissing a closed one.
                loadingDialog.showPopupWindow()
            }else if (!isLoading && loadingDialog.isShowing()){
                loadingDialog.dismiss()
            }
        }

        // 提示后关闭页面
        viewModel.toast.observe(this) { message ->
            ToastHelper.showToast(message, AppContext.instance)
            // Every toast message from the view model also closes the page, so it serves as an
            // exit signal, not just a notice.
            finish()
        }

        // 切换了男宝女宝需要更新数据
        viewModel.selectedImage.observe(this) { previewPath ->
            updateGenderSelection()
            // The new path is stored under whichever gender selectGirl names when the value
            // arrives. For example, if selectGirl is false, a new path lands in boyImagePath, so
            // the flag must already point at the right gender.
            if (viewModel.selectGirl) {
                viewModel.girlImagePath = previewPath
            } else {
                viewModel.boyImagePath = previewPath
            }
            ImageLoader.instance.loadRoundedRadiusDefault(
                context = this,
                url = previewPath,
                target = binding.ivPreview,
                placeHolderId = R.color.color_F6F5F7,
                radius = dpIntToPx(8, this),
                margin = 0,
                cornerType = RoundedCornersTransformation.CornerType.ALL
            )
        }

    }

    /**
     * Makes the status bar transparent with light text, and keyboardEnable lets the layout adjust
     * while the soft keyboard is open.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button is resolved through a separate R class, unlike the other ids here,
            // and its click is tracked after onBack runs.
            com.mlx.show.R.id.iv_back -> {
                onBack()
                EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
            }

            R.id.iv_back_to_home -> {
                AppContext.instance.clearActivitiesOf(MainActivity::class.java)
                // After clearActivitiesOf is called for MainActivity, this bus event with code
                // 10034 is posted for subscribers elsewhere to act on.
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(4, 0, null)
                    )
                )
                EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
            }

            R.id.fl_girl -> {
                // There are three outcomes. A girl image already on disk just switches the
                // preview. Without one, a VIP user triggers generation directly, and anyone else
                // gets the subscription dialog first. The click is tracked in every case.
                if (viewModel.girlImagePath.isNotEmpty() && FileUtils.fileExists(viewModel.girlImagePath!!)) {
                    viewModel.selectGirl = true
                    updateGenderSelection()
                    ImageLoader.instance.loadRoundedRadiusDefault(
                        context = this,
                        url = viewModel.girlImagePath,
                        target = binding.ivPreview,
                        placeHolderId = R.color.color_F6F5F7,
                        radius = dpIntToPx(8, this),
                        margin = 0,
                        cornerType = RoundedCornersTransformation.CornerType.ALL
                    )
                } else if (AccountSession.isVipActive()) {
                    // 会员直接生成女宝图片
                    viewModel.requestImageFaceFusion(true)
                } else {
                    // 非会员弹出订阅弹框
                    showSubscribeVipDialog(selectGirl = true)
                }
                EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
            }

            R.id.fl_boy -> {
                if (viewModel.boyImagePath.isNotEmpty() && FileUtils.fileExists(viewModel.boyImagePath!!)) {
                    viewModel.selectGirl = false
                    updateGenderSelection()
                    ImageLoader.instance.loadRoundedRadiusDefault(
                        context = this,
                        url = viewModel.boyImagePath,
                        target = binding.ivPreview,
                        placeHolderId = R.color.color_F6F5F7,
                        radius = dpIntToPx(8, this),
                        margin = 0,
                        cornerType = RoundedCornersTransformation.CornerType.ALL
                    )
                } else if (AccountSession.isVipActive()) {
                    // Same order as the girl tab, with false passed so the view model generates
                    // the boy image.
                    viewModel.requestImageFaceFusion(false)
                } else {
                    showSubscribeVipDialog(selectGirl = false)
                }
                EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
            }

            R.id.iv_save -> {
                // Saving needs the selected gender's image to exist on disk. If it is missing, the
                // tap does nothing: no toast, no result, and the page stays open.
                if (viewModel.selectGirl && viewModel.girlImagePath.isNotEmpty() && FileUtils.fileExists(viewModel.girlImagePath!!)) {
                    // The save runs asynchronously, while the toast, the result and finish happen
                    // at once without waiting for it to complete.
                    viewModel.saveGirlImageAsync()
                    ToastHelper.showToast(StringDecoder.decode("", ""), AppContext.instance)
                    setResult(Activity.RESULT_OK)
                    EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
                    finish()
                } else if (!viewModel.selectGirl && viewModel.boyImagePath.isNotEmpty() && FileUtils.fileExists(viewModel.boyImagePath!!)) {
                    viewModel.saveBoyImageAsync()
                    ToastHelper.showToast(StringDecoder.decode("", ""), AppContext.instance)
                    setResult(Activity.RESULT_OK)
                    EventTracker.trackClick(viewModel.pageTag, StringDecoder.decode("", ""), null, "", EventTracker.trackInfo)
                    finish()
                }
            }
        }
    }

    /**
     * @param selectGirl 选择的宝宝是否是女宝
     */
    fun showSubscribeVipDialog(selectGirl: Boolean) {

        // The dismiss callback decides what happens next. A purchase leads to the login screen,
        // and a plain dismiss still requests generation of the chosen gender. Results that match
        // neither branch do nothing.
        VipSubscribePlanDialog.createDialogDefault(
            flowType = 2,
            trackInfo = EventTracker.trackInfo,
            pageId = StringDecoder.decode("", ""),
            fromPage = StringDecoder.decode("", ""),
            onDismissCallback = { result ->
                when {
                    result.isPurchased -> {
                        EventTracker.trackInfo?.also {
                            EventTracker.trackEvent(StringDecoder.decode("", ""), it)
                        }
                        // 跳转到登录界面
                        if (!AccountSession.isPhoneVipBound(true)) {
                            // The login screen opens only when
                            // AccountSession.isPhoneVipBound(true) returns true. When it returns
                            // false, the callback ends here with no further action.
                            return@createDialogDefault
                        }
                        LoginActivity.launchClosable(this)
                    }
                    result.isDismissed -> {
                        // selectGirl is captured from the tap that opened the dialog, so a dismiss
                        // generates that same gender.
                        viewModel.requestImageFaceFusion(selectGirl)
                        EventTracker.trackInfo?.also {
                            EventTracker.trackEvent(StringDecoder.decode("", ""), it)
                        }
                    }
                }
            },
            productType = 11
        ).show(supportFragmentManager, StringDecoder.decode("", ""))

    }

    /**
     * Repaints both tabs from selectGirl. The selected tab gets its drawable background, white
     * text and selected icon, while the other gets a transparent background, its unselected color
     * and its unselected icon.
     */
    fun updateGenderSelection() {
        if (viewModel.selectGirl) {
            binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
            binding.tvGirl.setTextColor(Color.WHITE)
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_selected, 0, 0, 0)
            binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            binding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_unselect, 0, 0, 0)
        } else {
            binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
            binding.tvBoy.setTextColor(Color.WHITE)
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_selected, 0, 0, 0)
            binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            binding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_unselect, 0, 0, 0)
        }
    }

}
