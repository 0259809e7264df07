/*
 * Drives a screen that lets the user pick an animation template from a horizontal list and shows
 * either a Base64-encoded image result or a video preview. The ViewModel holds selection, loading,
 * result, lock-type and save state as LiveData, and the observers registered in initListener turn
 * each change into UI work. A lock type of 1 sends the pick through the rewarded ad held in
 * adLoader; any other lock type opens a VIP purchase dialog. adStateHolder is written by loadAd
 * and the ad callbacks and read by checkAdAndSave and onPreviewRequested, so a show is only
 * attempted once a load callback has set LOADED or CLOSED. A lifecycle observer plays, pauses and
 * releases the player in step with the activity.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectImageAnimationEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonListAdapter
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountSession
import unnamed.AdConfig2
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoadingView
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AdWorker
import unnamed.EventTracker
import unnamed.BusEvent
import unnamed.RxBus
import unnamed.AdLog
import unnamed.StringDecoder
import unnamed.TipManager
import unnamed.ToastHelper
import unnamed.dpIntToPx

class AIEffectImageAnimationEditActivity :
    BaseVBActivity<ActivityAiEffectImageAnimationEditBinding, AIEffectImageAnimationViewModel>() {
    /**
     * Stays null until the template list first arrives; the item-type observer uses a safe call so
     * early positions are dropped.
     */
    private var listAdapter: AIEffectCommonListAdapter? = null
    /**
     * Replaced on every loadAd call; stays null when no template needs a rewarded ad, which makes
     * every ad call a no-op.
     */
    private var adLoader: AdWorker? = null
    /**
     * Built in initListener; until then setLoadingVisible only toggles the overlay.
     */
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Shared ad state: the latest stage written by loadAd and the callbacks, plus the skipped and
     * showing flags read when the ad closes.
     */
    private val adStateHolder = AdStateHolder()

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                binding.desPlayer.apply {
                    // Playback resumes only when the current result key is the video key, because
                    // otherwise the player is hidden and an image is shown; a null key falls back
                    // to a decoded default so the comparison still runs.
                    if (viewModel.isSameKey(viewModel.getPathLiveData().value ?: StringDecoder.decode("", ""))) {
                        play()
                    }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                binding.desPlayer.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                binding.desPlayer.release()
            }

            else -> {
                /** no-op */
            }
        }
    }

    /**
     * The tag is the class simple name plus a fixed suffix, so a call with isAdClosed set to true
     * hides the same tip an earlier call showed; launching on lifecycleScope ties the work to the
     * activity.
     */
    private fun showSideTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tipTag: String =
                this@AIEffectImageAnimationEditActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipManager.hide(tipTag)
                return@launch
            }
            TipManager.showSide(
                StringDecoder.decode("", ""),
                tipTag,
            )
        }
    }

    /**
     * Inflates the loading tip with the top activity's inflater and shows it for 1500 + 1000 =
     * 2500 ms, then hides it itself even if the ad never reports closing; passing true hides it at
     * once instead.
     */
    private fun showCenterTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tipTag: String =
                this@AIEffectImageAnimationEditActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipManager.hide(tipTag)
                return@launch
            }
            val layoutParams = AdLoadingView.createLayoutParams(this@AIEffectImageAnimationEditActivity)
            val tipView = AdLoadingView.inflateLoadingTip(LayoutInflater.from(ActivityUtils.getTopActivity()))
            TipManager.show(
                tag = tipTag,
                view = tipView,
                layoutParams = layoutParams,
            )
            val delayMs = 1500 + 1000
            delay(delayMs.toLong())
            TipManager.hide(tipTag)
        }
    }

    /**
     * Animates the bar from 0 to 9900 over 5 s with ease-in-out easing. The label uses integer
     * division by 100, so 4950 shows 49% and the final 9900 shows 99%; the label never reaches
     * 100% while loading.
     */
    private fun initLoadingAnimator() {
        loadingAnimator =
            ObjectAnimator.ofInt(binding.pbLoading, StringDecoder.decode("", ""), 0, 9900).apply {
                duration = 5000L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    binding.tvLoadingProgress.text =
                        "${(animation.animatedValue as Int) / 100}%"
                }
            }
    }

    /**
     * Records a track event, then steps the state through PREPARING, INITIALIZED and LOADING
     * around constructing the worker and calling load(); from then on each callback writes the
     * state that checkAdAndSave branches on.
     */
    private fun loadAd() {
        trackEvent(StringDecoder.decode("", ""))
        adStateHolder.setState(AdState.PREPARING)
        adLoader = AdWorker(
            this,
            AdPlacement(StringDecoder.decode("", "")),
            AdConfig2(),
            object : AdListener2 {
                // Closing is the path that can unlock the template: tips are cleared and
                // onPreviewRequested decides whether the view counts.
                override fun onAdClosed() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.CLOSED)
                    showSideTip(true)
                    showCenterTip(true)
                    onPreviewRequested()
                }

                // SHOW_FAILED makes the next lock-type check reload the ad instead of showing it.
                override fun onShowFailed() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.SHOW_FAILED)
                }

                override fun onAdShowed() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.SHOWED)
                    showSideTip()
                    showCenterTip()
                }

                // Ends the same way as onVideoCompleted: VIDEO_FINISHED and both tips hidden.
                override fun onVideoFinished() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    showSideTip(true)
                    showCenterTip(true)
                }

                // LOAD_FAILED routes the next checkAdAndSave into the reload branch.
                override fun onAdFailed(message: String?) {
                    trackEvent(
                        StringDecoder.decode("", ""),
                        message,
                    )
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", "") + message)
                    adStateHolder.setState(AdState.LOAD_FAILED)
                }

                override fun onAdLoaded() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.LOADED)
                }

                // Only sets the flag; when the ad later closes, onPreviewRequested refuses to
                // apply the template.
                override fun onSkippedVideo() {
                    adStateHolder.isSkipped = true
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                }

                // Tips are hidden here, but the ad state is left as it was.
                override fun onAdError(error: AdError2?) {
                    trackEvent(
                        StringDecoder.decode("", ""),
                        buildString {
                            append(StringDecoder.decode("", ""))
                            append(error?.code())
                            append(StringDecoder.decode("", ""))
                            append(error?.message())
                        },
                    )
                    showSideTip(true)
                    showCenterTip(true)
                }

                override fun onVideoCompleted() {
                    AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    showSideTip(true)
                    showCenterTip(true)
                }
            },
        )
        adStateHolder.setState(AdState.INITIALIZED)
        adLoader?.load()
        adStateHolder.setState(AdState.LOADING)
    }

    /**
     * Asks the current worker to destroy itself, then builds a fresh one only if the worker
     * already reports isDestroyed; with no worker nothing is loaded.
     */
    private fun reloadAdIfNeeded() {
        AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
        adLoader?.postDestroy()
        adLoader?.let { worker ->
            if (worker.isDestroyed) {
                loadAd()
                AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
            }
        }
    }

    override fun initToolbar() {
        with(binding.tbTitle.tbToolbar) {
            setBackgroundColor(Color.BLACK)
            navigationIcon = AppCompatResources.getDrawable(
                this@AIEffectImageAnimationEditActivity,
                R.mipmap.ic_back_white,
            )

            // Any in-flight request is cancelled before the activity finishes.
            setNavigationOnClickListener {
                if (viewModel.isLoading()) {
                    viewModel.cancelRequest()
                }
                finish()
            }
        }
        binding.tbTitle.tvToolbarTitle.apply {
            setTextColor(Color.WHITE)
            text = StringDecoder.decode("", "")
        }
    }

    /**
     * Driven by the loading LiveData. start() runs the bar from 0 each time, while cancel() stops
     * it wherever it is, just before the overlay hides.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.clLoading.isVisible = true
            loadingAnimator?.start()
            return
        }
        loadingAnimator?.cancel()
        binding.clLoading.isVisible = false
    }

    /**
     * Pausing before hiding stops the player from running unseen while an image is displayed.
     */
    private fun hidePreview() {
        binding.desPlayer.apply {
            pause()
            visibility = View.GONE
        }
    }

    /**
     * Sets a horizontal layout with a 12 dp gap to the right of each item, then binds the adapter.
     * A click is ignored when the item is missing or already selected; otherwise it is tracked and
     * passed to selectItem. The highlight itself is set by the item-type observer, not here.
     */
    private fun setupImageAnimationList(list: List<AIEffectClassifyInfoItem>) {
        with(binding.rvCartoonType) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = dpIntToPx(12, context)
                }
            })
            listAdapter = AIEffectCommonListAdapter().apply {
                bindToRecyclerView(binding.rvCartoonType)
                setOnItemClickListener { _, _, position ->
                    val item = getItem(position) ?: return@setOnItemClickListener
                    if (viewModel.isSelected(item)) {
                        return@setOnItemClickListener
                    }
                    viewModel.reportItemClickTrack(
                        templateCategory =
                            AIEffectCommonViewModel.getActionText(
                                item.actionType,
                            ),
                        templateName = item.name,
                        lockType = item.lockType,
                    )
                    viewModel.selectItem(item)
                }
                setNewData(list)
            }
        }
    }

    /**
     * Branches on the shared ad state in a fixed order: LOADED shows the ad; LOAD_FAILED or
     * SHOW_FAILED reloads; CLOSED shows the same worker again; a destroyed worker is rebuilt; any
     * other state waits. onCacheShow runs first on every path, and every branch that does not show
     * the ad calls refreshCurrent.
     */
    private fun checkAdAndSave() {
        adLoader?.onCacheShow()
        if (adStateHolder.state == AdState.LOADED) {
            adLoader?.showWithActivity(this@AIEffectImageAnimationEditActivity)
            AdLog.log(viewModel.getTagName(), StringDecoder.decode("", ""))
            return
        }

        // A failed ad is reloaded rather than shown, and the user is told to wait.
        if (adStateHolder.state == AdState.LOAD_FAILED || adStateHolder.state == AdState.SHOW_FAILED) {
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            AdLog.warn(
                viewModel.getTagName(),
                StringDecoder.decode("", "") + adStateHolder.state + StringDecoder.decode("", ""),
            )
            reloadAdIfNeeded()
            viewModel.refreshCurrent()
            return
        }

        // 广告已关闭，再次展示广告
        if (adStateHolder.state == AdState.CLOSED) {
            adLoader?.showWithActivity(this)
            return
        }

        // Copied to a local so the null check and isDestroyed read the same instance and the smart
        // cast holds.
        val adLoader1 = adLoader
        // 广告实例已销毁，重新加载广告
        if (adLoader1 != null && adLoader1.isDestroyed) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
            loadAd()
            viewModel.refreshCurrent()
            return
        }
        // Reached in states such as PREPARING or LOADING, when the ad is not ready yet.
        ToastUtils.showShort(getString(R.string.loading_plz_wait))
        AdLog.log(viewModel.getTagName(), StringDecoder.decode("", "") + adStateHolder.state)
        viewModel.refreshCurrent()
    }

    /**
     * Runs after the ad closes. The selected template is applied only when the video was not
     * skipped and isShowing is false; otherwise a toast is posted to the root view and a new ad is
     * prepared for another try.
     */
    private fun onPreviewRequested() {
        if (!adStateHolder.isSkipped && !adStateHolder.isShowing) {
            viewModel.applySelected()
        } else {
            binding.root.post {
                ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
            }
            reloadAdIfNeeded()
        }
    }

    private fun showGeneratingToast() {
        ToastHelper.show(
            getString(R.string.toast_ai_generating_plz_wait),
            this,
        )
    }

    /**
     * The template type comes from the track info that initListener reads from the intent.
     */
    private fun trackEvent(track: String, msg: String? = null) {
        EventTracker.trackTemplate(
            track,
            viewModel.getTrackInfo().templateType,
            null,
            StringDecoder.decode("", ""),
            msg,
        )
    }

    /**
     * The LocalFile extra must be present, since the cast throws on null. The whole file is read
     * into memory and Base64-encoded with NO_WRAP to form the initial result, which the path
     * observer decodes with the same flag.
     */
    override fun initData() {
        initToolbar()
        val path =
            (intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile).path
        val resultDesStr =
            Base64.encodeToString(FileUtils.getFileByPath(path).readBytes(), Base64.NO_WRAP)
        viewModel.saveResult(resultDesStr)
        viewModel.handleIntent(intent)
        viewModel.reportPageTrack()
    }

    /**
     * Wires player settings, the lifecycle observer, the progress animator, the track info and all
     * LiveData observers; setTrackInfo runs before any observer that can reach trackEvent.
     */
    override fun initListener() {
        RxBus.getDefault().post(BusEvent<Any>(20001))
        binding.desPlayer.apply {
            setParentView(binding.clRoot)
            setPlayingCache(true, com.quaronia.finevideo.utils.FileUtils.getVideoTryCachePath(), 60 * 60, 50L)
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            setAutoPlay(true)
        }
        lifecycle.addObserver(lifecycleObserver)
        initLoadingAnimator()

        viewModel.setTrackInfo(intent.getSerializableExtra(StringDecoder.decode("", "")) as AIEffectTrackInfo)

        viewModel.getLoadingLiveData().observe(this) { loading ->
            setLoadingVisible(loading)
        }

        viewModel.getErrorMessageLiveData().observe(this) { message ->
            ToastHelper.show(message, this)
        }

        // A key equal to the video key shows the player and prepares viewModel.videoUrl; any other
        // key is treated as Base64 image bytes, so the player is hidden and the decoded bitmap
        // goes into ivExhibit.
        viewModel.getPathLiveData().observe(this) { resultKey ->
            if (viewModel.isSameKey(resultKey)) {
                binding.desPlayer.apply {
                    visibility = View.VISIBLE
                    prepareUrl(viewModel.videoUrl)
                }
            } else {
                hidePreview()
                Glide.with(this).asBitmap().load(Base64.decode(resultKey, Base64.NO_WRAP))
                    .into(binding.ivExhibit)
            }
        }

        // Rebuilds the list, and preloads an ad only when at least one template has lockType 1,
        // the type the lock-type observer sends to the ad.
        viewModel.getClassifyListLiveData().observe(this) { template ->
            setupImageAnimationList(template)
            // 存在需要看激励广告解锁的模板时预加载广告
            val needRewardAd = template.any { it.lockType == 1 }
            if (needRewardAd) {
                loadAd()
            }
        }

        // Lock type 1 goes through checkAdAndSave. Any other value opens the VIP dialog, whose
        // result is handled in order: after a purchase the template is applied and a login screen
        // may follow; a dismissal also applies it; any other result calls refreshCurrent.
        viewModel.getLockTypeLiveData().observe(this) { lockType ->
            if (lockType != 1) {
                VipSubscribePlanDialog.createDialogDefault(
                    lockType,
                    EventTracker.createTrackInfo(),
                    "${viewModel.getSelectedItem().actionType}-${viewModel.getSelectedItem().name}${StringDecoder.decode("", "")}",
                    "${viewModel.getSelectedItem().actionType}-${viewModel.getSelectedItem().name}",
                    { result ->
                        if (result.isPurchased) {
                            viewModel.applySelected()
                            // When isPhoneVipBound(true) is true, the closable login screen opens
                            // after the template has already been applied.
                            val needNavigate = AccountSession.isPhoneVipBound(true)
                            if (needNavigate) {
                                LoginActivity.launchClosable(this)
                                return@createDialogDefault
                            }
                            return@createDialogDefault
                        }
                        if (result.isDismissed) {
                            viewModel.applySelected()
                        } else {
                            viewModel.refreshCurrent()
                        }
                    },
                    productType = viewModel.getPageSize(),
                ).show(supportFragmentManager, StringDecoder.decode("", ""))
            } else {
                checkAdAndSave()
            }
        }

        viewModel.getSaveStateLiveData().observe(this) { saveState ->
            when (saveState) {
                VolcEngineSaveState.SUCCESS -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }

                VolcEngineSaveState.FAILED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }

                VolcEngineSaveState.SAVED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }

                else -> {}
            }
        }

        // Negative positions are ignored, so no item is highlighted.
        viewModel.getItemTypeLiveData().observe(this) { position ->
            if (position >= 0) {
                listAdapter?.setSelectedPosition(position)
            }
        }
        // The click is tracked first. While a request is loading, the save is refused and reported
        // as failed; if the result is not yet saved, saveCurrentItem runs; otherwise a message is
        // shown and the attempt is reported as failed.
        binding.tvSaveBtn.setOnClickListener {
            viewModel.reportTrack()
            if (viewModel.isLoading()) {
                showGeneratingToast()
                viewModel.reportSaveResult(false, StringDecoder.decode("", ""))
                return@setOnClickListener
            }

            val saveable = viewModel.isNotSaved()
            if (saveable) {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                viewModel.saveCurrentItem()
                return@setOnClickListener
            }

            ToastHelper.show(StringDecoder.decode("", ""), this)
            viewModel.reportSaveResult(false, StringDecoder.decode("", ""))
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.black
    }

    /**
     * Back presses go to the player's handleBack.
     */
    override fun onBack() {
        binding.desPlayer.handleBack()
    }

    /**
     * The ad worker is destroyed here, while the player is released by the lifecycle observer's
     * ON_DESTROY branch.
     */
    override fun onDestroy() {
        super.onDestroy()
        adLoader?.postDestroy()
    }
}
