/*
 * Shows special-effect videos in tabs, one VideoListFragment page per named category, driven by
 * its own VideoShowVM and a parent SpecialEffectContainerVM. initData wires the dialog and
 * observers, then asks the view model to load. When responseLiveData emits, setupClassifyTabs
 * builds the pager, styles each tab as a pill and keeps viewModel.position in step with the
 * selection. dispatchPendingEffect takes the parent's pending selectedTab, passes it to
 * viewModel.selectItem and clears it, so each request is used once. A tabType of 1 from the parent
 * refreshes the current page.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.EventTracker
import unnamed.EventPayload
import unnamed.StringDecoder
import unnamed.dpIntToPx
import unnamed.isNotEmpty

class VideoShowFragment : BaseVBFragment<FragmentVideoShowBinding, VideoShowVM>() {

    /**
     * Set only by newInstance and copied into viewModel.response in initData.
     */
    private var videoShowData: SpecialEffectsResponse? = null
    private var adapter: FragmentPagerAdapter? = null
    private var parentVM: SpecialEffectContainerVM? = null

    override fun initData(savedInstanceState: Bundle?) {
        // Keeps an instance passed to newInstance. Otherwise it falls back to the parent
        // fragment's view model. requireParentFragment throws if there is no parent, and the cast
        // throws if the parent is not a SpecialEffectContainerFragment.
        parentVM = parentVM ?: (requireParentFragment() as SpecialEffectContainerFragment).viewModel
            viewModel.response = videoShowData

        binding.ivMoreTabList.setOnClickListener {

                // The dialog is anchored on spaceTabLine and given the current names and position.
                // Picking an item selects the matching tab, which runs the OnTabSelectedListener
                // below and so also moves the pager. A position with no tab is ignored.
                TabListDialog(requireContext(), object : TabListDialog.TabSelectListener {
                    override fun onTabSelected2(position: Int) {
                        val tab = binding.videoTabLayout.getTabAt(position)
                        if (tab != null) {
                            binding.videoTabLayout.selectTab(tab)
                        }
                    }
                }).show(binding.spaceTabLine, viewModel.names, viewModel.position)
                trackPageClick(StringDecoder.decode("", ""))
            
        }

        // 订阅ViewModel的数据变化
        viewModel.responseLiveData.observe(this) { response ->
            setupClassifyTabs(response)
        }

        // Selections requested by the view model go through selectTab, so they get the same
        // styling and pager move as a user tap.
        viewModel.positionLiveData.observe(this) { position ->
            selectTab(position)
        }

        // refreshCurrentList ignores every type except 1.
        parentVM?.tabType?.observe(this) { type ->
            refreshCurrentList(type)
        }

        // The payload is unused; only visibility decides whether the pending selection is
        // dispatched.
        parentVM?.selectedTabChanges?.observe(this) {
            refreshIfVisible(it)
        }

        // 加载数据
        viewModel.loadVideoShowList()
    }

    override fun onLazyLoad() {
        dispatchPendingEffect()
    }

    /**
     * With a null or empty list no tabs are built, but dispatchPendingEffect at the end still
     * runs.
     */
    private fun setupClassifyTabs(response: SpecialEffectsResponse?) {
        val classifyList = response?.classifyList
        if (classifyList != null && !classifyList.isEmpty()) {

            //设置ViewPager的预加载页数为分类数量-1
            binding.vpVideoList.offscreenPageLimit = classifyList.size-1

            // 创建适配器并添加Fragment
            adapter = FragmentPagerAdapter(childFragmentManager)
            classifyList.forEachIndexed { index, classifyItem ->
                // 创建VideoListFragment
                if (classifyItem.name.isNotEmpty()) {
                    val fragment = VideoListFragment.newInstance(
                        index,
                        classifyItem.id.toString(),
                        classifyItem.name,
                        classifyItem.type,
                        isFirstLaunchApp = viewModel.isFirstEnter
                    )
                    adapter?.addFragment(fragment, classifyItem.name)
                }
            }
            binding.vpVideoList.adapter = adapter

            // 设置Tab
            val tabLayout = binding.videoTabLayout
            // Creates one tab per adapter page, titled with the name passed to addFragment.
            tabLayout.setupWithViewPager(binding.vpVideoList)

            // 为每个Tab设置自定义View和样式
            tabLayout.clearOnTabSelectedListeners()

            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.let { tab ->
                    // 设置自定义View
                    val customView =
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null) as BLTextView

                    customView.text =
                        tab.text

                    //设置选中状态
                    customView.setTypeface(
                        null,
                        (if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    )
                    // Only the tab already selected by setupWithViewPager gets the gradient here.
                    // Any colour that fails to parse falls back to transparent.
                    customView.background = if (tab.isSelected) {
                        DrawableCreator.Builder().setGradientAngle(0)
                            .setGradientColor(
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                            )
                            .setCornersRadius(1000f)
                            .build()
                    } else {
                        DrawableCreator.Builder()
                            .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                            .setCornersRadius(1000f)
                            .build()
                    }

                    // Tab styling is applied to this BLTextView; the listener below casts
                    // customView back to it.
                    tab.customView = customView

                    // 设置自定义View的高度
                    tab.customView?.layoutParams?.height = 28.dpIntToPx(requireContext())
                }
            }

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    binding.vpVideoList.setCurrentItem(tab?.position ?: 0)
                    viewModel.position = tab?.position ?: 0
                    if (tab != null) {
                        // Tracks the click with the tab text appended to the decoded prefix.
                        trackPageClick("${tab.text}")
                        if (tab.customView != null) {
                            (tab.customView as BLTextView).apply {
                                // 设置选中背景
                                background = DrawableCreator.Builder().setGradientAngle(0)
                                    .setGradientColor(
                                        runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                                        runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                                    )
                                    .setCornersRadius(1000f)
                                    .build()
                                setTypeface(null, Typeface.BOLD)
                            }
                        }
                    }
                }

                // Restores the same unselected look that was set during setup.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null && tab.customView != null) {
                        (tab.customView as BLTextView).apply {
                            // 设置未选中背景
                            background = DrawableCreator.Builder()
                                .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                                .setCornersRadius(1000f)
                                .build()
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }
                }

                // Reselecting a tab does nothing.
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
        }
        dispatchPendingEffect()
    }

    /**
     * A position outside the tab range leaves the selection unchanged.
     */
    private fun selectTab(position: Int) {
        val tab = binding.videoTabLayout.getTabAt(position)
        if (tab != null) {
            binding.videoTabLayout.selectTab(tab)
        }
    }

    private fun refreshCurrentList(tabType: Int?) {
        // Only a tabType of 1 leads to a refresh.
        if (tabType != 1) return
        val totalCount = adapter?.count ?: 0
        // Guards getItem: with 3 pages, a position of 3 or -1 returns here. The cast below holds
        // because only VideoListFragment pages are added.
        if (viewModel.position !in 0 until totalCount) return
        if (adapter?.getItem(viewModel.position) != null) {
            ((adapter?.getItem(viewModel.position) ?: return) as VideoListFragment).refreshData()
        }
    }

    private fun refreshIfVisible(tp: EventPayload?) {
        // isVisible is false while the fragment is hidden, detached or not added.
        if (!isVisible) return
        dispatchPendingEffect()
    }

    private fun dispatchPendingEffect() {
        val pending = parentVM?.selectedTab ?: return
        // Requests whose secondTabId is not 1 are left in parentVM untouched.
        if (pending.secondTabId != 1) return
        viewModel.selectItem(pending)
        // Clearing after use means a later call, such as from onLazyLoad, does nothing until a new
        // request is set.
        parentVM?.selectedTab = null
    }

    private fun trackPageClick(content: String) {
        // The decoded prefix is joined directly to the content.
        EventTracker.trackClick(StringDecoder.decode("", "") + content)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoShowBinding {
        // attachToParent is false because the fragment manager attaches the returned view.
        return FragmentVideoShowBinding.inflate(inflater, container, false)
    }

    companion object {

        @JvmField
        val TAG: String = StringDecoder.decode("", "")
        /**
         * Both values are stored only in fields, not in the arguments Bundle. initData's fallback
         * restores parentVM only.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            videoShowData: SpecialEffectsResponse?
        ): VideoShowFragment {

            return VideoShowFragment().apply {
                this.parentVM = parentVM
                this.videoShowData = videoShowData

            }
        }
    }

}
