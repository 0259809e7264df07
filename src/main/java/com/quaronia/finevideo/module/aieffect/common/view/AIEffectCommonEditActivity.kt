/*
 * Wires a photo-effect editor around its view model. initData stores the chosen photo in the view
 * model as Base64 and hands over the tracking info and the Intent. The effect list, loading state,
 * errors, results, selection, lock prompts and save state all come back through LiveData
 * observers. List taps go to selectItem and action-button taps go to saveCurrentItem. A locked
 * effect opens the VIP plan dialog, whose result either applies or refreshes the selection.
 * Subclasses supply every view through the abstract getters, so this class holds no layout of its
 * own.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.animation.ObjectAnimator
import android.util.Base64
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.HomeSortItemDecoration
import com.quaronia.finevideo.utils.FileUtils
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ToastHelper

/**
 * The editor shared by the photo effects (cartoon, face beautify, all ages, photo to painting,
 * gender swap, style transfer). It shows the user's photo, a row of effects under it; tapping an
 * effect has the view model make it (or ask for VIP first) and shows the result in place of the
 * photo; the action button saves the result shown. Subclasses hand over their views.
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> : BaseVBActivity<VB, VM>() {

    /**
     * Each getter should return the same bound view on every call, because listeners, the
     * decoration and the animator target are attached to whatever it returns during setup.
     */
    abstract fun getCoverImage(): ImageView
    abstract fun getTipContainer(): ViewGroup
    abstract fun getProgressBar(): ProgressBar
    abstract fun getProgressText(): TextView
    abstract fun getActionButton(): TextView
    abstract fun getToolbarBinding(): LayoutToolbarBinding
    abstract fun getRecyclerView(): RecyclerView

    /**
     * Holds the effect list; it is bound to the recycler in initView.
     */
    private val listAdapter = AIEffectCommonListAdapter()
    /**
     * Built in initView, so it is null before then. setLoadingVisible starts and cancels it, and
     * onDestroy cancels it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun initToolbar() {
        getToolbarBinding().tbToolbar.setNavigationOnClickListener { onBack() }
    }

    override fun initView() {
        getRecyclerView().apply {
            // Effects scroll in one horizontal row.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HomeSortItemDecoration(DensityUtils.dp(12f), 0, DensityUtils.dp(12f)))
        }
        listAdapter.bindToRecyclerView(getRecyclerView())
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position) ?: return@setOnItemClickListener
            // Tapping the effect already chosen does nothing, so it isn't made again or reported
            // twice.
            if (viewModel.isSelected(item)) return@setOnItemClickListener
            viewModel.reportItemClickTrack(AIEffectCommonViewModel.getActionText(item.actionType), item.name ?: "", item.lockType)
            // Making the effect, or asking for VIP, is left to the view model; the screen follows
            // along through the observers.
            viewModel.selectItem(item)
        }
        // The progress runs to 99% over five seconds while the effect is made.
        loadingAnimator = ObjectAnimator.ofInt(getProgressBar(), "progress", 0, 99).apply {
            // ofInt with the property name "progress" drives ProgressBar.setProgress by
            // reflection; the bar stops at 99, never 100.
            duration = 5000L
            // The accelerate-decelerate curve is symmetric, so at 2.5 s the fraction is 0.5. The
            // integer evaluator then gives 0 + 0.5 × 99 = 49.5, which is cut to 49.
            interpolator = AccelerateDecelerateInterpolator()
            // The text follows every frame as a whole percent, such as 49%.
            addUpdateListener { getProgressText().text = "${it.animatedValue as Int}%" }
        }
    }

    override fun initData() {
        val photo = intent.getSerializableExtra(EXTRA_FILE) as? LocalFile
        val path = photo?.path
        // No photo, a blank path, or a file that is gone ends the screen before the view model
        // receives anything.
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) {
            finish()
            return
        }
        // The photo, as the view model keeps it: the starting point of every effect.
        viewModel.saveResult(Base64.encodeToString(FileUtils.getFileByPath(path).readBytes(), Base64.NO_WRAP))
        // A missing or differently typed extra becomes null through the safe cast.
        viewModel.setTrackInfo(intent.getSerializableExtra(EXTRA_TRACK_INFO) as? AIEffectTrackInfo)
        // handleIntent runs after saveResult and setTrackInfo, so both values are already set when
        // it runs.
        viewModel.handleIntent(intent)
        viewModel.reportPageTrack()
    }

    override fun initListener() {
        getActionButton().setOnClickListener {
            viewModel.reportTrack()
            // A tap while an effect is still being made is reported as a failed save with an empty
            // message, and nothing is saved.
            if (viewModel.isLoading()) {
                viewModel.reportSaveResult(false, "")
                return@setOnClickListener
            }
            viewModel.saveCurrentItem()
        }
    }

    override fun initObservers() {
        viewModel.getClassifyListLiveData().observe(this) { listAdapter.setNewData(it) }
        viewModel.getLoadingLiveData().observe(this) { setLoadingVisible(it) }
        viewModel.getErrorMessageLiveData().observe(this) { if (it.isNotEmpty()) ToastHelper.show(it, this) }
        // Every result, even an empty one, re-enables the action button.
        viewModel.getResultPathLiveData().observe(this) { result ->
            getActionButton().isEnabled = true
            // Decoded with NO_WRAP, the same flag used to encode the photo. An empty result leaves
            // the shown image unchanged.
            if (result.isNotEmpty()) Glide.with(this).load(Base64.decode(result, Base64.NO_WRAP)).into(getCoverImage())
        }
        // A negative type means there is no list position to mark, so the highlight stays where it
        // is.
        viewModel.getItemTypeLiveData().observe(this) { if (it >= 0) listAdapter.setSelectedPosition(it) }
        viewModel.getLockTypeLiveData().observe(this) { lockType -> askToUnlock(lockType) }
        // The button is disabled only while the state is SUCCESS. SAVED and FAILED enable it, and
        // a new result enables it again.
        viewModel.getSaveStateLiveData().observe(this) { state ->
            getActionButton().isEnabled = state != VolcEngineSaveState.SUCCESS
        }
    }

    /** A locked effect: the VIP plans; once bought (or unlocked by a rewarded ad) the effect is made. */
    private fun askToUnlock(lockType: Int) {
        // The tracking strings name the effect picked by the last tap, as actionType-name.
        val item = viewModel.getSelectedItem()
        VipSubscribePlanDialog.createDialogDefault(
            lockType,
            EventTracker.createTrackInfo(),
            "${item.actionType}-${item.name}",
            "${item.actionType}-${item.name}",
            { result ->
                if (result.isPurchased || result.isDismissed) viewModel.applySelected() else viewModel.refreshCurrent()
            },
            productType = viewModel.getPageSize(),
        ).show(supportFragmentManager, javaClass.simpleName)
    }

    private fun setLoadingVisible(visible: Boolean) {
        getTipContainer().isVisible = visible
        // start() replays from 0 each time loading shows; cancel() leaves the bar where it stopped
        // while the container is hidden.
        if (visible) loadingAnimator?.start() else loadingAnimator?.cancel()
    }

    override fun onBack() {
        // A running effect request is cancelled before leaving, so no result comes back for a
        // closed screen.
        if (viewModel.isLoading()) viewModel.cancelRequest()
        super.onBack()
    }

    override fun onDestroy() {
        // Cancelled before the views go, so no later frame writes into the progress text.
        loadingAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * Keys read in initData: the photo as a LocalFile and the tracking as an AIEffectTrackInfo,
     * both as Serializable extras.
     */
    companion object {
        /** The extras that AIEffectNavigator puts: the photo and the effect's tracking. */
        const val EXTRA_FILE = ""
        const val EXTRA_TRACK_INFO = ""
    }
}
