/*
 * Shows photo studio template categories as tabs over a ViewPager, with one
 * TemplatePhotoStudioListFragment per named category. newInstance hands over the parent
 * container's VM and the initial tab list. initData gives that list to PhotoShowVM, wires the
 * observers and then calls loadTabs. Each emission of tabItemsLiveData rebuilds the pager, the
 * styled tab views and the selection listener. It then applies any pending tab held in the parent
 * VM's selectedTab when its secondTabId is 2. Tab taps write viewModel.selectedIndex, and
 * selectedIndexLiveData moves the TabLayout the other way.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplatePhotoStudioListFragment
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecryptor
import unnamed.EventTracker
import unnamed.dpIntToPx
import unnamed.isNotEmpty

/**
 * Photo Show Fragment
 */
class PhotoShowFragment : BaseVBFragment<FragmentPhotoShowBinding, PhotoShowVM>() {
    /**
     * Rebuilt on every tab-list emission. Until then it is null, so count reads fall back to 0.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Set by newInstance. If the fragment was created another way, initData takes it from the
     * parent SpecialEffectContainerFragment, and the cast throws when the parent is of any other
     * type.
     */
    private var parentVM: SpecialEffectContainerVM? = null
    /**
     * Only newInstance assigns this. Otherwise it stays empty, and the empty list is what
     * PhotoShowVM receives.
     */
    private var tabList: List<PhotoStudioTabItem> = emptyList()

    override fun initData(bundle: Bundle?) {
        parentVM = parentVM ?: (requireParentFragment() as SpecialEffectContainerFragment).viewModel
        viewModel.tabItems = tabList

        // 显示全部标签弹窗
        binding.ivMoreTabList.setOnClickListener { v ->
            val tabListDialog = TabListDialog(requireContext(), object : TabListDialog.TabSelectListener {
                override fun onTabSelected2(position: Int) {
                    binding.photoTabLayout.getTabAt(position)?.let {
                        binding.photoTabLayout.selectTab(it)
                    }
                }
            })
            // The dialog is anchored at spaceTabLine. Picking an entry selects the tab, which
            // fires onTabSelected, and that listener moves the pager and updates selectedIndex.
            tabListDialog.show(binding.spaceTabLine, viewModel.tabNames, viewModel.selectedIndex)
            trackEvent(StringDecryptor.decrypt("", ""))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // 监听tab list变化
        viewModel.tabItemsLiveData.observe(this) {
            // 设置ViewPager和TabLayout
            binding.vpPhotoList.offscreenPageLimit = it.size - 1
            // Each emission gets a fresh adapter that replaces the old pages. The offscreen limit
            // above is size − 1, so with 5 tabs, 4 neighbours stay loaded and every page is kept
            // alive.
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            // 添加Fragment到适配器
            it.forEach { item ->
                if (item.name.isNotEmpty()) {
                    // Items with empty names get no page, so adapter positions can be fewer than
                    // the list entries.
                    pagerAdapter?.addFragment(TemplatePhotoStudioListFragment.newInstance(item.id, item.name), item.name)
                }
            }
            binding.vpPhotoList.adapter = pagerAdapter
            // Must run after the adapter is attached, because setupWithViewPager builds the tabs
            // from the adapter's pages and titles.
            setupTabLayout()
            // 处理待处理的事件
            handlePendingEvent()
        }
        // 监听tab index变化
        viewModel.selectedIndexLiveData.observe(this) { index ->
            binding.photoTabLayout.getTabAt(index)?.let {
                // getTabAt returns null for an index outside the current tabs, so such an index is
                // ignored.
                binding.photoTabLayout.selectTab(it)
            }
        }
        // 监听tab type变化
        parentVM?.tabType?.observe(this) { type ->
            // 刷新当前选中的页面
            if (type == 2) {
                // The visible page is reloaded only when the parent's tabType becomes 2. The
                // bounds check skips stale indices: with 3 pages, index 3 is ignored.
                val count = pagerAdapter?.count ?: 0
                if (viewModel.selectedIndex in 0 until count) {
                    val item = pagerAdapter?.getItem(viewModel.selectedIndex)
                    if(item != null) {
                        (pagerAdapter?.getItem(viewModel.selectedIndex) as TemplatePhotoStudioListFragment).reload()
                    }
                }
            }
        }
        // Acts only while this fragment is visible. If it is hidden, the request stays in
        // parentVM.selectedTab until onLazyLoad or the next tab-list emission.
        parentVM?.selectedTabChanges?.observe(this) { tabItem ->
            if (!isVisible) return@observe
            handlePendingEvent();
        }
        // 获取数据
        viewModel.loadTabs()
    }

    /**
     * Uses the parent's pending tab once. Only a tab with secondTabId 2 is scrolled to and then
     * cleared, and any other pending tab stays in parentVM untouched.
     */
    private fun handlePendingEvent() {
        val pendingTab = parentVM?.selectedTab ?: return
        // 只处理类型为2的待处理tab
        if (pendingTab.secondTabId != 2) return
        viewModel.scrollToItem(pendingTab)
        parentVM?.selectedTab = null
    }

    /**
     * 设置TabLayout
     */
    private fun setupTabLayout() {
        // setupWithViewPager recreates the tabs and adds its own pager listener. Clearing the
        // listeners removes that one and any left from earlier rebuilds, which is why
        // onTabSelected below moves the pager itself.
        binding.photoTabLayout.setupWithViewPager(binding.vpPhotoList)
        binding.photoTabLayout.clearOnTabSelectedListeners()
        for (i in 0 until binding.photoTabLayout.tabCount) {
            val tab = binding.photoTabLayout.getTabAt(i)
            tab?.let {
                val tabView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.layout_template_tab, null
                ) as BLTextView

                tabView.text = it.text
                // The starting style mirrors the current selection: bold with a gradient when
                // selected, normal with a solid fill otherwise. A color that fails to parse falls
                // back to transparent, and the 1000f radius rounds the ends at any tab height.
                tabView.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                tabView.background = if (it.isSelected) DrawableCreator.Builder()
                    .setGradientAngle(0).setGradientColor(
                        runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                        runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                    ).setCornersRadius(1000f).build() else DrawableCreator.Builder()
                    .setSolidColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)).setCornersRadius(1000f).build()
                it.customView = tabView
                it.customView?.layoutParams?.height = dpIntToPx(28, requireContext())
            }
        }

        // 监听tab选择变化
        binding.photoTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The pager's built-in listener was cleared, so this handler sets currentItem and
                // selectedIndex itself. A null tab maps to position 0.
                binding.vpPhotoList.currentItem = tab?.position ?: 0
                viewModel.selectedIndex = tab?.position ?: 0
                tab?.let {
                    // 埋点
                    trackEvent(it.text.toString())
                    // 更新选中状态
                    if (it.customView == null) {
                        // This early return skips the analytics call at the end of the method, so
                        // that call is repeated here.
                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                        return
                    }
                    (it.customView as BLTextView).apply {
                        setTypeface(null, Typeface.BOLD)
                        background = DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                                runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                            )
                            .setCornersRadius(1000f)
                            .build()
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    // A tab without a custom view keeps its default look. Otherwise it goes back
                    // to the normal weight and solid fill used in setupTabLayout.
                    if (it.customView == null)return
                    (it.customView as BLTextView).apply{
                        setTypeface(null, Typeface.NORMAL)
                        background = DrawableCreator.Builder()
                            .setSolidColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)).setCornersRadius(1000f)
                            .build()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoShowBinding =
        FragmentPhotoShowBinding.inflate(inflater, container, false)
    /**
     * 清除视图缓存
     */
    override fun clearViews() {
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Each id is looked up in the current view hierarchy once, and found views are kept. Misses
     * are not stored, so they are looked up again on the next call.
     */
    override fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById<View>(viewId)
            view?.let { viewCache[viewId] = it }
        }
        return view
    }

    override fun onLazyLoad() {
        // Applies a pending tab that arrived while this fragment was hidden.
        handlePendingEvent()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views from the destroyed hierarchy, so it must be emptied before a new
        // view is created.
        clearViews()
    }

    private fun trackEvent(eventName: String) {
        // The event name is a fixed prefix plus the given text, such as a tab title.
        EventTracker.track(StringDecryptor.decrypt("", "") + eventName)
    }

    companion object {
        @JvmField
        val TAG = StringDecryptor.decrypt("", "")

        /**
         * 创建实例
         * @param photoShowTabList 模板列表
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            photoShowTabList: List<PhotoStudioTabItem>
        ): PhotoShowFragment {
            val fragment = PhotoShowFragment()
            // The values are stored in fields rather than a Bundle, and initData reads them.
            fragment.parentVM = parentVM
            fragment.tabList = photoShowTabList
            return fragment
        }
    }
}
