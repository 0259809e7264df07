/*
 * Shows a swipeable pager of AI effect previews, with one fragment per item from the list passed
 * in the launch intent, starting at the given index. initData builds the pager only when that list
 * is non-empty; otherwise it shows an error toast. The page listener keeps
 * viewModel.selectedIndex, selectedItem, trackInfo and the toolbar title in step with the visible
 * page, and shows a toast when the user tries to swipe past the last page. The back button tracks
 * the current trackInfo before finishing, and results for request code 1028 go to the selected
 * page's fragment.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.AIEffectPreviewDetailFragment
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.PreferenceStore
import unnamed.StringDecryptor
import unnamed.StringHelper
import unnamed.ToastHelper
import unnamed.EventTracker
import unnamed.ViewCaptureHelper

class AIEffectPreviewDetailActivity : BaseVBActivity<ActivityAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    companion object {
        
        val EXTRA_CLASSIFY_LIST: String = StringDecryptor.decrypt("", "")
        val EXTRA_POSITION: String = StringDecryptor.decrypt("", "")

        /**
         * Puts the item list in the intent as a parcelable list and the starting index as an int,
         * then starts this activity by explicit class.
         */
        fun launch(
            context: Context,
            classifyList: ArrayList<AIEffectClassifyInfoItem>,
            position: Int
        ) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(StringDecryptor.decrypt("", ""), classifyList)
            intent.putExtra(StringDecryptor.decrypt("", ""), position)
            intent.setClass(context, AIEffectPreviewDetailActivity::class.java)
            context.startActivity(intent)

        }
    }


    /**
     * Stays null when the list is empty, so onActivityResult then forwards nothing.
     */
    private var mPagerAdapter: FragmentPagerAdapter? = null

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true).init()
    }

    override fun initData() {
        viewModel.classifyItems = intent.getParcelableArrayListExtra(EXTRA_CLASSIFY_LIST)
        // Defaults to page 0 when the intent has no position.
        viewModel.selectedIndex = intent.getIntExtra(EXTRA_POSITION, 0)
        if(viewModel.classifyItems.isNullOrEmpty()) {
            // Posted to the view's message queue, so the toast appears after the current setup
            // pass instead of inside it.
            binding.root.post { showTemplateError() }
        } else {
            viewModel.items = viewModel.classifyItems ?: ArrayList()
            setToolbarTitle(viewModel.items[viewModel.selectedIndex].name)
            ViewCaptureHelper.applyStatusBarPadding(this, binding.tbToolbar, false)
            // Fragments are added in list order, so a pager position equals the item's index in
            // viewModel.items, which both the page listener and onActivityResult rely on.
            mPagerAdapter = FragmentPagerAdapter(supportFragmentManager)
            for (item in viewModel.items) {
                mPagerAdapter?.addFragment(
                    AIEffectPreviewDetailFragment.newInstance(item),
                    item.name
                )
            }

            binding.vpTemplateDetail.apply {
                offscreenPageLimit = 3
                adapter = mPagerAdapter
                setOnPageChangeListener(pageChangeListener)
                overScrollMode = View.OVER_SCROLL_NEVER
                // Set after the listener is attached, so moving to a starting page other than 0
                // goes through onPageSelected and fills trackInfo.
                currentItem = viewModel.selectedIndex
            }
        }


    }

    override fun initToolbar() {
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            // Whatever trackInfo the last page selection built is reported before the activity
            // closes.
            val updateVideoEntity = viewModel.trackInfo
            EventTracker.track(
                StringDecryptor.decrypt("", ""),
                VideoEffectTrackInfo.fromTrackInfo(updateVideoEntity),
                null
            )
            finish()
        }
    }

    private fun setToolbarTitle(title: String?) {
        // The safe call leaves the title unchanged if the toolbar has no such view.
        binding.tbToolbar.findViewById<TextView>(com.mlx.show.R.id.tv_toolbar_title)?.text = title
    }


    /**
     * The two flags together detect a drag beyond the last page. Example with 3 items: the user
     * settles on index 2, so onPageSelected sets isLastPageSelected and the idle state sets
     * isIdleOnLastPage. A later scroll callback at position 2 with offset 0 then shows the toast
     * once.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        private var isLastPageSelected: Boolean = false
        private var isIdleOnLastPage: Boolean = false

        override fun onPageSelected(position: Int) {

            // Computed before the range check, so even an out-of-range position updates the flag.
            isLastPageSelected = position == viewModel.items.size - 1

            if (position in viewModel.items.indices) {
                viewModel.selectedIndex = position
                viewModel.selectedItem = viewModel.items[position]
                // Falls back to 0 when no item is selected.
                val lockType = viewModel.selectedItem?.lockType ?: 0
                val item = viewModel.selectedItem
                // With a type name T and an item named "Glow", this gives "T-Glow". An empty name
                // gives just T.
                val updateVideoEntityActionName =
                    if (StringHelper.isNotEmpty(item?.name)) "${viewModel.getActionTypeName()}-${viewModel.selectedItem?.name}"
                    else viewModel.getActionTypeName()
                viewModel.trackInfo = AIEffectTrackInfo(
                    lockType,
                    updateVideoEntityActionName,
                    viewModel.getActionTypeName(),
                    viewModel.selectedItem?.name ?: ""
                )
                setToolbarTitle(viewModel.selectedItem?.name ?: "")
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            if (position >= viewModel.items.size - 1 && positionOffset == 0f && isLastPageSelected && isIdleOnLastPage) {
                ToastHelper.show(
                    StringDecryptor.decrypt("", ""),
                    this@AIEffectPreviewDetailActivity
                )
                // Cleared so that further drags show no more toasts until the last page is
                // selected again.
                isLastPageSelected = false
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Checked only once scrolling has stopped, so it reflects the page the pager
                // actually settled on.
                isIdleOnLastPage = viewModel.selectedIndex == viewModel.items.size - 1
            }
        }
    }

    private fun showTemplateError() {
        ToastHelper.show(
            getString(R.string.toast_template_error),
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the shared EventTracker.lastTrackInfo, not this activity's viewModel.trackInfo, and
        // reports nothing when it is null.
        EventTracker.lastTrackInfo?.let {
            EventTracker.trackEvent(
                StringDecryptor.decrypt("", ""), it
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == RESULT_OK) {
            val fragment =
                mPagerAdapter?.getItem(viewModel.selectedIndex)
            // The result goes to the adapter's fragment at selectedIndex, and only while that
            // fragment is added and not detached.
            if (fragment != null && fragment.isAdded && !fragment.isDetached)
                fragment.onActivityResult(1028, RESULT_OK, data)

        }
    }

    /**
     * The flag defaults to true, and it is cleared before the guide shows, so the guide appears at
     * most once. The range excludes the last index: with 4 items and index 3, nothing happens and
     * the flag stays true, so a later call can still show the guide. The guide hides when tapped,
     * which also stops the pager's auto scroll, or when its animation reaches fraction 1. The
     * pager's nudge runs 175 ms after playback starts.
     */
    fun showGuideIfNeeded() {
        val config = PreferenceStore
        if (config.getBoolean(StringDecryptor.decrypt("", ""), true)) {
            if (viewModel.selectedIndex in 0 until viewModel.items.size - 1) {
                config.putBoolean(StringDecryptor.decrypt("", ""), false)
                binding.flGuide.visibility = View.VISIBLE
                binding.flGuide.setOnClickListener {
                    binding.vpTemplateDetail.stopAutoScroll()
                    binding.lavGuide.clearAnimation()
                    binding.flGuide.visibility = View.GONE
                }
                binding.lavGuide.setImageAssetsFolder(StringDecryptor.decrypt("", ""))
                binding.lavGuide.setAnimation(StringDecryptor.decrypt("", ""))
                binding.lavGuide.addAnimatorUpdateListener {
                    if (it.animatedFraction == 1f) {
                        binding.flGuide.visibility = View.GONE

                    }
                }
                binding.lavGuide.playAnimation()
                binding.root.postDelayed({
                    binding.vpTemplateDetail.nudge()
                }, 175L)
            }

        }
    }
}
