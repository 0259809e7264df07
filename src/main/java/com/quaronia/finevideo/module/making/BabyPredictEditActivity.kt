/*
 * Runs a screen where the user picks two photos, one for the father slot and one for the mother
 * slot, chooses a girl or boy option, and starts a face fusion request through BabyPredictEditVM.
 * Tapping a photo slot records which slot is being filled in viewModel.autoSelectFirst, waits for
 * a permission result in a coroutine, then opens SelectMaterialActivity; the picked file returns
 * through onActivityResult, where it is checked, stored in the view model and shown in that slot.
 * initListener observes the view model's LiveData: loading drives a dialog, a toast message closes
 * the screen, and a result opens BabyPredictCompletedActivity. Every click that passes the
 * debounce guard is also reported to EventTracker under the selected category.
 */
package com.quaronia.finevideo.module.making

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictEditBinding
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.quaronia.finevideo.module.making.vm.BabyPredictEditVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.BabyPredictToast
import com.quaronia.finevideo.ui.widget.dialog.BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AccountSession
import unnamed.ClickGuard
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.Permissions
import unnamed.StringHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.EventTracker
import unnamed.dpIntToPx

class BabyPredictEditActivity : BaseVBActivity<ActivityBabyPredictEditBinding, BabyPredictEditVM>(),
    View.OnClickListener {

    /**
     * Created on first use, so a screen that never loads never builds the dialog.
     */
    private val mLoadingDialog by lazy {
        BabyPredictLoadingDialog(this)
    }
    private val mBabyPredictToast by lazy {
        BabyPredictToast(this)
    }

    override fun initData() {
        // A missing extra becomes an empty category rather than null, so the list request always
        // receives a string.
        val category = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        viewModel.requestBabyList(category)
        // Track info is set before the event below, which reads it back through
        // currentTrackInfo().
        EventTracker.setTrackInfo(VideoEffectTrackInfo.createDefault())
        EventTracker.trackEvent(
            viewModel.selectedCategory,
            "",
            EventTracker.currentTrackInfo()
        )
    }


    override fun initListener() {
        mBinding.ivBack.setOnClickListener(this)
        mBinding.flFather.setOnClickListener(this)
        mBinding.flMother.setOnClickListener(this)
        mBinding.flGirl.setOnClickListener(this)
        mBinding.flBoy.setOnClickListener(this)
        mBinding.ivStartPredict.setOnClickListener(this)
        // The isShowing checks keep repeated true or false values from showing the dialog twice or
        // dismissing one that is already gone.
        viewModel.loading().observe(this) { isLoading ->
            if (isLoading && !mLoadingDialog.isShowing) {
                mLoadingDialog.showPopupWindow()
            } else if (!isLoading && mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        }
        viewModel.toastMessage().observe(this) { message ->
            ToastHelper.show(message, AppContext.instance)
            // Every toast message from the view model also closes the screen, not only error ones.
            finish()
        }
        // The returned URL is wrapped by buildInfoJson before it is handed to the result screen.
        viewModel.resultLiveData().observe(this) { jsUrl ->
            BabyPredictCompletedActivity.start(this, viewModel.buildInfoJson(jsUrl))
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


    /**
     * Turns the callback-based permission request into a suspending call that resumes with true on
     * grant and false on denial. If the helper never calls either callback, the caller stays
     * suspended until lifecycleScope is cancelled, and a second call would make resume throw.
     */
    private suspend fun checkPermission(): Boolean {
        return suspendCoroutine { continuation ->
            PermissionHelper.request(
                this, Permissions.of(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                { continuation.resume(true) },
                { continuation.resume(false) },
                true
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries the file extra is handled here; any other result
        // for this code is ignored.
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                StringDecoder.decode("", "")
            )
        ) {
            val file: LocalFile =
                data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            // The path must be non-empty and accepted by FileUtils, and the view model must accept
            // the file's gender. If either check fails, the toast at the end is shown instead.
            val isFileValid = StringHelper.isNotEmpty(file.path) && FileUtils.isValid(file.path)
            if (isFileValid && viewModel.isValidGender(file.gender)) {
                // autoSelectFirst was set by the slot tapped in onClick: true means the father
                // slot, stored as the target file, and false means the mother slot, stored as the
                // source file.
                if (viewModel.autoSelectFirst) {
                    viewModel.updateTargetFile(file)
                    val path = file.path
                    // Father image corners are rounded only on the left and mother image corners
                    // only on the right, with an 8 dp radius, so the two images look like one
                    // card.
                    ImageLoader.loadRoundedRadiusDefault(
                        this, path, mBinding.ivFather, R.color.color_F6F5F7,
                        8.dpIntToPx(this), 0, RoundedCornersTransformation.CornerType.LEFT
                    )
                    mBinding.flFather.setBackgroundColor(Color.TRANSPARENT)
                    mBinding.ivFatherAdd.visibility = View.GONE
                    // The start button pulses once any photo is placed; startPulseAnimation
                    // ignores repeat calls while it is already running.
                    startPulseAnimation()
                    return
                }
                if (!viewModel.autoSelectFirst) {
                    viewModel.updateSourceFile(file)
                    val path2 = file.path
                    ImageLoader.loadRoundedRadiusDefault(
                        this, path2, mBinding.ivMother,
                        R.color.color_F6F5F7, 8.dpIntToPx(this), 0,
                        RoundedCornersTransformation.CornerType.RIGHT
                    )
                    mBinding.flMother.setBackgroundColor(Color.TRANSPARENT)
                    mBinding.ivMotherAdd.visibility = View.GONE
                    startPulseAnimation()
                }
                return
            }
            mBabyPredictToast.show(StringDecoder.decode("", ""))
        } else if (requestCode == 1031 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A debounced click skips all handling but is still reported to the Sensors auto-tracker,
        // as every other path does at the end.
        if (ClickGuard.isDebounced()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v?.id == com.mlx.show.R.id.iv_back) {
            onBack()
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        } else if (v?.id == R.id.fl_father) {
            // Marks the father slot as the one to fill; onActivityResult reads this flag when the
            // picked file returns.
            viewModel.autoSelectFirst = true
            selectMaterial()
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        } else if (v?.id == R.id.fl_mother) {
            viewModel.autoSelectFirst = false
            selectMaterial()
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        } else if (v?.id == R.id.fl_girl) {
            mBinding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white, used for the selected label.
            mBinding.tvGirl.setTextColor(-1)
            mBinding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_girl_selected, 0, 0, 0
            )
            mBinding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            mBinding.tvBoy.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_boy_unselect
                )
            )
            mBinding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_boy_unselect, 0, 0, 0
            )
            // Girl sets primarySlot to true and boy sets it to false. Each branch also restyles
            // both buttons, so exactly one looks selected.
            viewModel.primarySlot = true
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        } else if (v?.id == R.id.fl_boy) {
            mBinding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
            mBinding.tvBoy.setTextColor(-1)
            mBinding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_boy_selected, 0, 0, 0
            )
            mBinding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            mBinding.tvGirl.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_girl_unselect
                )
            )
            mBinding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_baby_predict_girl_unselect, 0, 0, 0
            )
            viewModel.primarySlot = false
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        } else if (v?.id == R.id.iv_start_predict) {
            // A valid file comes first; then VIP users go straight to fusion, while others see the
            // subscription dialog.
            if (viewModel.hasValidFile()) {
                if (AccountSession.isVipActive()) {
                    viewModel.requestImageFaceFusion()
                } else {
                    showSubscribeVipDialog()
                }
            } else {
                mBabyPredictToast.show(StringDecoder.decode("", ""))
            }
            // The click is tracked whatever the outcome above, including the invalid-file toast.
            EventTracker.trackClick(
                viewModel.selectedCategory,
                StringDecoder.decode("", ""),
                null,
                "",
                EventTracker.currentTrackInfo()
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Kept so startPulseAnimation can tell whether a pulse is already running and onDestroy can
     * stop it.
     */
    var animatorSet: AnimatorSet? = null
    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat forever, so they are cancelled here or they would keep running
        // against the destroyed view.
        animatorSet?.cancel()
    }

    /**
     * The callback sends a purchase down one path and a plain dismissal down another; any other
     * dismiss result does nothing.
     */
    private fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.createDialogDefault(
            4,
            EventTracker.currentTrackInfo(),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            { dismissResult ->
                if (dismissResult.isPurchased) {
                    EventTracker.currentTrackInfo()?.let {
                        EventTracker.trackEventWithInfo(StringDecoder.decode("", ""), it)
                    }

                    // After a purchase, the login screen opens as closable only when
                    // isPhoneVipBound(true) returns true.
                    if (AccountSession.isPhoneVipBound(true)) {
                        LoginActivity.launchClosable(this@BabyPredictEditActivity)
                    }
                } else if (dismissResult.isDismissed) {
                    // A dismissal without purchase still starts the fusion request, then logs its
                    // own event.
                    viewModel.requestImageFaceFusion()
                    EventTracker.currentTrackInfo()?.let {
                        EventTracker.trackEventWithInfo(StringDecoder.decode("", ""), it)
                    }
                }
            }
        ).show(
            supportFragmentManager,
            StringDecoder.decode("", "")
        )
    }

    private fun startPulseAnimation() {
        // Returns early while a pulse runs, so placing the second photo does not stack a new
        // animator set.
        if (animatorSet?.isStarted == true) return

        // Each animator goes from 0.95 to 1.0 over 300 ms and reverses, so one full
        // grow-and-shrink cycle takes 600 ms, repeated without end.
        val firstAnimator = ObjectAnimator.ofFloat(mBinding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        val secondAnimator = ObjectAnimator.ofFloat(mBinding.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        // Both animators run in one set, so cancelling the set stops both together.
        animatorSet = AnimatorSet().apply {
            playTogether(firstAnimator, secondAnimator)
        }
        animatorSet?.start()
    }

    private fun selectMaterial() {
        // Runs in lifecycleScope, so a pending permission wait is cancelled with the activity.
        // Nothing is opened if permission is denied.
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            viewModel.sendTrackEvent(StringDecoder.decode("", ""))
            SelectMaterialActivity.start(this@BabyPredictEditActivity, 10)
        }
    }

    companion object Launcher {
        /**
         * Stores the category under the key from the same decode call that initData uses to read
         * it back.
         */
        fun start(context: Context, category: String) {
            context.startActivity(
                Intent().putExtra(StringDecoder.decode("", ""), category).apply {
                    setClass(context, BabyPredictEditActivity::class.java)
                }
            )
        }
    }
}
