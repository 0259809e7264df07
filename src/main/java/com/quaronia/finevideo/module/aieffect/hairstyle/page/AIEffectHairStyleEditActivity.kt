/*
 * Drives a hair-style editing screen: the view model supplies categories, a preview image, loading
 * state and save results through LiveData, and this activity turns each one into UI. Categories
 * become pager pages backed by child fragments, each created with the view model's current
 * selection, source page and face shape. The pager's selected position is written back to the view
 * model's index, which later routes activity results to the fragment on screen. While the view
 * model reports loading, an overlay with a timed percentage counter is shown, and the save and
 * compare buttons do nothing.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.Base64
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout

import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.ToastHelper

class AIEffectHairStyleEditActivity : BaseVBActivity<ActivityAiEffectHairStyleEditBinding, AIEffectHairStyleVM>() {
    /**
     * Created in initLoadingAnimator, then started or cancelled by the loading observer; it stays
     * null until initListener runs.
     */
    private var loadingAnimator: ObjectAnimator? = null
    
    /**
     * Holds one fragment per category, in the order setupTabs adds them; onActivityResult looks
     * fragments up in it by pager position.
     */
    private val tabAdapter: FragmentPagerAdapter by lazy {
        FragmentPagerAdapter(supportFragmentManager)
    }

    /**
     * Animates an int property of the progress bar from 0 to 9900 over 5 seconds with ease-in-out
     * timing; each frame refreshes the percentage label through updateLoadingProgress.
     */
    private fun initLoadingAnimator() {
        loadingAnimator = ObjectAnimator.ofInt(binding.pbLoading,
                StringDecoder.decode("", ""), 0, 9900
                ).apply {
            this.addUpdateListener { updateLoadingProgress(it) }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Builds one child fragment and tab title per category, attaches the adapter to the pager and
     * links the tab layout to the pager.
     */
    private fun setupTabs(list: List<AIEffectClassifyInfoItem>) {
        binding.tabLayout.apply {
            setTabTextSize(14f)
            // A missing id becomes an empty string; the last argument is true only for the item
            // equal to the list's last element.
            list.forEach { item ->
                tabAdapter.addFragment(
                    AIEffectHairStyleChildFragment.newInstance(
                        item.id ?: "",
                        viewModel.selectedId,
                        viewModel.fromPage,
                        viewModel.faceShape,
                        list.last() == item
                    ),
                    item.name
                )
            }

            // Keeps every other page alive, so with 4 categories the pager retains 3 off-screen
            // pages besides the current one.
            binding.vpVideoList.offscreenPageLimit = list.size - 1
            binding.vpVideoList.adapter = tabAdapter
            // If the decoded string is not a parseable color, the tab layout's current selected
            // color is kept.
            setTextSelectedColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(selectedTextColor))
            binding.tabLayout.removeAllTabs()
            addOnTabChangeListener(TabStyleListener())
            setupWithViewPager(binding.vpVideoList)

        }
    }

    private fun setupPageChangeListener() {
        binding.vpVideoList.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            // Stores the position so onActivityResult can forward results to the fragment of the
            // visible page.
            override fun onPageSelected(position: Int) {
                viewModel.index = position
            }
        })
    }

    /**
     * The animator and page listener are set up before the observers, because the loading observer
     * starts the animator and the selectedIndex observer moves the pager.
     */
    override fun initListener() {
        viewModel.reportEmptyTrack()

        initLoadingAnimator()
        setupPageChangeListener()

        binding.ivBtnBack.setOnClickListener {
            finish()
        }
        binding.tvBtnSave.setOnClickListener {
            // The selection is reported even when the tap is then ignored because a load is
            // running.
            viewModel.reportSelectedTrack()
            if (viewModel.isLoading()) {
                return@setOnClickListener
            }
            viewModel.processSelection()

        }

        // Holding the button shows the original image and releasing it shows the edited one again;
        // during loading every touch is consumed with no change.
        binding.ivBtnCompared.setOnTouchListener { view, event ->
            if (viewModel.isLoading()) return@setOnTouchListener true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.setShowOriginal(true)
                }

                MotionEvent.ACTION_UP -> {
                    viewModel.setShowOriginal(false)
                    view.performClick()
                }
            }
            true
        }

        // The overlay and counter run together; cancel stops the counter where it is, and the next
        // start begins again from 0.
        viewModel.loadingLiveData.observe(this) {
            if (it) {
                binding.clLoading.visibility = View.VISIBLE
                loadingAnimator?.start()
            } else {
                loadingAnimator?.cancel()
                binding.clLoading.visibility = View.GONE
            }
        }
        // Each of the three outcomes shows its own decoded message; any other state shows nothing.
        viewModel.saveState.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                VolcEngineSaveState.FAILED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                VolcEngineSaveState.SAVED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                else -> {
                }
            }
        }

        viewModel.messageLiveData.observe(this) {
            ToastHelper.show(it, this)
        }

        // Strings containing either decoded marker are passed to ImageLoader as they are; anything
        // else is treated as Base64 image bytes without line wraps and decoded into a bitmap
        // through Glide.
        viewModel.imagePath.observe(this) {
            when {
                StringHelper.contains(it, StringDecoder.decode("", "")) -> {
                    ImageLoader.loadImage(this, it, binding.ivExhibitCanvas)
                }
                StringHelper.contains(it, StringDecoder.decode("", "")) -> {
                    ImageLoader.loadImage(this, it, binding.ivExhibitCanvas)
                }
                else -> {
                    Glide.with(this)
                        .asBitmap()
                        .load(Base64.decode(it, Base64.NO_WRAP))
                        .into(binding.ivExhibitCanvas)
                }
            }

        }
        viewModel.classifyItems.observe(this) { list ->
            setupTabs(list)
        }
        // The compare button is hidden when the second element of the selected pair has the
        // decoded id, and shown for any other selection.
        viewModel.selected.observe(this) {
            if (it.second.id == StringDecoder.decode("", "")) {
                binding.ivBtnCompared.visibility = View.GONE
            } else {
                binding.ivBtnCompared.visibility = View.VISIBLE
            }
        }
        // Smoothly scrolls to the view model's chosen page; when the page changes, onPageSelected
        // updates the stored index.
        viewModel.selectedIndex.observe(this) {
            binding.vpVideoList.setCurrentItem(it, true)
        }
    }

    /**
     * Integer division maps the 0..9900 range to 0..99, so a value of 4950 shows "49%" and the
     * label never reads 100%.
     */
    private fun updateLoadingProgress(animator: ValueAnimator) {
        val progress = (animator.animatedValue as Int) / 100
        binding.tvLoadingProgress.text = "$progress%"
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Forwards results to the fragment at the stored pager index, and skips forwarding when the
     * adapter has no fragment at that index, for example before any tabs are built.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewModel.index >= tabAdapter.count) return // 优化临界点问题
        val fragment = tabAdapter.getItem(viewModel.index)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun initIntent() {
        viewModel.loadFromIntent(intent)
    }

    /**
     * Styles each tab's custom title view: 18sp bold in one decoded color when selected, and 14sp
     * regular in another decoded color when unselected; an unparseable color string leaves the
     * current text color.
     */
    class TabStyleListener : TabLayout.OnTabChangeListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.let {
                val tvTab: TextView? = it.findViewById(R.id.tv_tab_title)
                if (tvTab != null) {
                    tvTab.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(tvTab.currentTextColor))
                    tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }
        }

        /**
         * Reselecting a tab keeps its existing style.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.let {
                val tvTab = it.findViewById<TextView>(R.id.tv_tab_title)
                if (tvTab != null) {
                    tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    tvTab.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(tvTab.currentTextColor))
                }
            }
        }

    }
}
