/*
 * Guide screen for the hair style effect: it shows two auto-scrolling rows of sample images, a
 * pulsing start button and a back button, and records page, back and start events with a fixed
 * track info. Tapping the start button records the click, then suspends a coroutine on the
 * permission request and opens material selection only when the grant callback runs. The chosen
 * file comes back through onActivityResult, which hands it to the hair style editor and closes
 * this screen. The shared animator set is started from initView and cancelled in onDestroy.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleGuideBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AIEffectNavigator
import unnamed.EventTracker
import unnamed.PermissionHelper
import unnamed.StringDecoder

class AIEffectHairStyleGuideActivity :
    BaseVBActivity<ActivityAiEffectHairStyleGuideBinding, ViewModel>() {

    /**
     * Kept as a field so onDestroy cancels the same set that startButtonAnimation starts.
     */
    private val animatorSet : AnimatorSet by lazy {
        AnimatorSet()
    }

    /**
     * Built once per activity and passed to every tracking call here; onActivityResult builds its
     * own separate instance for the editor.
     */
    private val trackInfo = AIEffectTrackInfo(
        0,
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    override fun initView() {
        initStatusBar()
        initGallery()
        binding.ivBtnBack.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(
                    "",
                    ""
                ),
                VideoEffectTrackInfo.fromTrackInfo(trackInfo),
                null
            )
            finish()
        }
        binding.ivBtnBottom.setOnClickListener {
            trackBottomClick()
            // Launched in lifecycleScope because checkPermission suspends until one of the
            // permission callbacks fires.
            lifecycleScope.launch {
                // 检查权限
                if(checkPermission()){
                    // 跳转到素材选择页面
                    SelectMaterialActivity.start(this@AIEffectHairStyleGuideActivity, 7)
                }
            }
        }
        startButtonAnimation()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun trackPageView() {
        EventTracker.track(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromTrackInfo(trackInfo),
            null
        )
    }

    private fun trackBottomClick() {
        EventTracker.track(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromTrackInfo(trackInfo),
            null
        )
    }

    /**
     * Turns the callback-based permission request into a suspend call: the first callback resumes
     * with true, the second with false. The continuation must be resumed exactly once, so a helper
     * that invoked both callbacks, or one of them twice, would make resume throw.
     */
    private suspend fun checkPermission() = suspendCoroutine<Boolean> { continuation ->
        PermissionHelper.requestPermissions(
            this,
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode(
                "",
                ""
            ),
            {
                continuation.resume(true)
            },
            {
                continuation.resume(false)
            },
            true
        )
    }

    /**
     * Reads each array resource twice: getIntArray only supplies the entry count, while the
     * TypedArray supplies the drawable IDs, with 0 for any entry that is not a resource. For
     * example, a row of 5 entries yields a list of 5 IDs in the same order.
     */
    private fun initGallery() {
        resources?.let { res ->
            val line0GalleryId = res.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine0)
            val typedArray0 = res.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine0)
            val gallery0List = ArrayList<Int>()
            for (i0 in line0GalleryId.indices) {
                val resId = typedArray0.getResourceId(i0, 0)
                gallery0List.add(resId)
            }
            // Recycled as soon as its IDs are copied into the list; the TypedArray must not be
            // read after this.
            typedArray0.recycle()
            val line1GalleryId = res.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine1)
            val typedArray1 = res.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine1)
            val gallery1List = ArrayList<Int>()
            for (i1 in line1GalleryId.indices) {
                val resId = typedArray1.getResourceId(i1, 0)
                gallery1List.add(resId)
            }
            typedArray1.recycle()
            // the two lines scroll in opposite directions
            binding.rvGalleryLine0.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(gallery0List)
                setAutoScroll(
                    2,
                    0
                )
                start()
            }
            binding.rvGalleryLine1.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(gallery1List)
                setAutoScroll(
                    -2,
                    0
                )
                start()
            }
        }
    }

    /**
     * Both animators target the bottom button with the same 0.95 to 1 range, 300 ms duration and
     * reverse repeat, so played together they pulse in step, going out and back every 600 ms with
     * no end until onDestroy cancels the set.
     */
    private fun startButtonAnimation(){
        val firstAnimator = ObjectAnimator.ofFloat(binding.ivBtnBottom, StringDecoder.decode("", ""), 0.95f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300L
        }
        val secondAnimator = ObjectAnimator.ofFloat(binding.ivBtnBottom, StringDecoder.decode("", ""), 0.95f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300L
        }
        animatorSet.playTogether(firstAnimator, secondAnimator)
        animatorSet.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 1028 with an OK result and non-null data that carries the
        // expected extra; any other result leaves this screen open.
        if (requestCode == 1028 && resultCode == RESULT_OK && data!= null){
            if (data.hasExtra(StringDecoder.decode("", ""))) {
               // The extra is cast directly to LocalFile, so the result must carry a LocalFile
               // under this key.
               val localFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                val trackInfo = AIEffectTrackInfo(
                    0,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                // The editor gets a freshly built track info rather than the field, and finish
                // then removes the guide, so going back from the editor does not return here.
                AIEffectNavigator.launchHairStyleEdit(
                    this@AIEffectHairStyleGuideActivity,
                    localFile,
                    trackInfo,
                    "",
                    ""
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet.cancel()
    }

    companion object {
        /**
         * Starts the guide with an explicit intent and no extras, so the screen needs no input
         * from the caller.
         */
        fun start2(activity: Activity) {
            val intent = Intent().apply {
                setClass(activity, AIEffectHairStyleGuideActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }
}
