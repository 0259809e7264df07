/*
 * Shows a tab strip over a view pager of template lists, with one page for each FaceIcon whose
 * name is non-empty. The tab list given to newInstance goes into the child view model, and each
 * faceIconsLiveData emission rebuilds the pager adapter and restyles the tabs. Tab selection can
 * come from selectedIndexLiveData, the overflow dialog or the user, and it writes back to the
 * pager and to viewModel.selectedIndex. The parent container view model sends a reload signal and
 * a pending selection, which submitPendingState uses once when its secondTabId is 3.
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
import com.quaronia.finevideo.databinding.FragmentPlayWayShowBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectChildVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.StringDecryptor
import unnamed.EventTracker
import unnamed.dpIntToPx
import unnamed.isNotEmpty

/**
 * 玩法子Fragment，管理TabLayout和ViewPager
 */
class PlayWayShowFragment : BaseVBFragment<FragmentPlayWayShowBinding, SpecialEffectChildVM>() {
    /**
     * Set by newInstance; if it is still null, initData takes it from the parent
     * SpecialEffectContainerFragment, so this fragment must be hosted there.
     */
    private var parentVM: SpecialEffectContainerVM? = null
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Copied into viewModel.faceIcons in initData, and stays empty unless newInstance supplied it.
     */
    private var playWayTabList: List<FaceIcon> = emptyList()

    override fun initData(bundle: Bundle?) {
        parentVM = parentVM ?: (requireParentFragment() as SpecialEffectContainerFragment).viewModel
        viewModel.faceIcons = playWayTabList

        // The dialog lists viewModel.faceIconNames with the current index marked; picking a
        // position selects that tab, which fires the listener from configureTabLayout so the pager
        // and selectedIndex follow.
        binding.ivMoreTabList.setOnClickListener {
            TabListDialog(requireContext(), object : TabListDialog.TabSelectListener {
                override fun onTabSelected2(position: Int) {
                    binding.playWayTabLayout.getTabAt(position)?.let {
                        binding.playWayTabLayout.selectTab(it)
                    }
                }
            }).show(binding.spaceTabLine, viewModel.faceIconNames, viewModel.selectedIndex)
            logTabText(StringDecryptor.decrypt("", ""))
        }
        viewModel.faceIconsLiveData.observe(this) { faceIcons ->
            binding.vpPlayWayList.offscreenPageLimit = faceIcons.size - 1//告诉viewPager我要缓存多少页
            // A new adapter on each emission replaces the old pages rather than adding to them.
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            // 为每个tab创建对应的Fragment
            faceIcons.forEach { faceIcon ->
                if (faceIcon.name.isNotEmpty() == true) {
                    pagerAdapter?.addFragment(
                        TemplateListFragment.newInstance(
                            actionType = faceIcon.actionType,
                            classifyId = faceIcon.id
                        ),
                        faceIcon.name,
                    )
                }
            }
            binding.vpPlayWayList.adapter = pagerAdapter
            // Tabs exist only once the adapter is attached, so styling must come after it, and a
            // pending selection is applied once the pages exist.
            configureTabLayout()
            submitPendingState()
        }
        // getTabAt returns null for an out-of-range index, so nothing is selected then.
        viewModel.selectedIndexLiveData.observe(this) { selectedIndex ->
            binding.playWayTabLayout.getTabAt(selectedIndex)?.let {
                binding.playWayTabLayout.selectTab(it)
            }
        }

        // Only type 3 reloads the current page; any other value is ignored.
        parentVM?.tabType?.observe(this) { templateType ->
            when (templateType) {
                3 -> {
                    // 刷新当前选中的模板列表
                    val size = pagerAdapter?.count ?: 0
                    // Skips indexes outside the adapter; for example, selectedIndex 2 with 2 pages
                    // does nothing.
                    if (viewModel.selectedIndex in 0 until size) {
                        //当前选中的不为null时才刷新
                        if (pagerAdapter?.getItem(viewModel.selectedIndex) != null) {
                            (pagerAdapter?.getItem(viewModel.selectedIndex) as TemplateListFragment).reload()
                        }
                    }
                }
            }
        }
        parentVM?.selectedTabChanges?.observe(this) { tab ->
            if (!isVisible) return@observe
            submitPendingState()
        }
        viewModel.loadFaceIcons()
    }

    /**
     * Forwards the parent's pending tab to viewModel.scrollToItem and then clears it so it is
     * handled only once; a tab with any other secondTabId is left in place.
     */
    private fun submitPendingState() {
        val pendingTab = parentVM?.selectedTab ?: return
        // 只处理类型为3的待选中项，处理后清空
        if (pendingTab.secondTabId != 3) return
        viewModel.scrollToItem(pendingTab)
        parentVM?.selectedTab = null
    }

    private fun configureTabLayout() {
        binding.playWayTabLayout.setupWithViewPager(binding.vpPlayWayList)
        // This also removes the pager-sync listener added by setupWithViewPager, which is why
        // onTabSelected sets vpPlayWayList.currentItem itself; it also stops listeners piling up
        // over repeated rebuilds.
        binding.playWayTabLayout.clearOnTabSelectedListeners()

        // 自定义Tab样式
        for (i in 0 until binding.playWayTabLayout.tabCount) {
            val tab = binding.playWayTabLayout.getTabAt(i)
            tab?.let {
                // Each tab gets a BLTextView styled by its state at build time: a gradient pill
                // and bold text when selected, otherwise a solid pill and normal text.
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null) as BLTextView
                customView.text = it.text
                customView.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                customView.background = if (it.isSelected) {
                    DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                            runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                        )
                        .setCornersRadius(1000F)
                        .build()
                } else {
                    DrawableCreator.Builder().setSolidColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT))
                        .setCornersRadius(1000F)
                        .build()
                }
                tab.customView = customView
                // The custom view's height is fixed at 28dp, converted to pixels.
                tab.customView?.layoutParams?.height = dpIntToPx(28, requireContext())
            }
        }

        binding.playWayTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0 for both the pager and the stored index.
                binding.vpPlayWayList.currentItem = tab?.position ?: 0
                viewModel.selectedIndex = tab?.position ?: 0

                // 更新选中tab样式
                tab?.let {
                    logTabText(tab.text.toString())
                    // A tab without a custom view is still tracked but keeps its default look.
                    if (it.customView == null) return@let
                    val customView = tab.customView as BLTextView
                    customView.background = DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                            runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
                        )
                        .setCornersRadius(1000F)
                        .build()
                    customView.setTypeface(null, Typeface.BOLD)
                }
            }

            // Turns the previous tab back to the solid, normal-weight style so only one tab looks
            // selected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 更新未选中tab样式
                tab?.let {
                    if (it.customView == null) return@let
                    val customView = tab.customView as BLTextView
                    customView.background = DrawableCreator.Builder()
                        .setSolidColor(runCatching { Color.parseColor(StringDecryptor.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT))
                        .setCornersRadius(1000F)
                        .build()
                    customView.setTypeface(null, Typeface.NORMAL)

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * A page shown lazily gets a chance to apply a selection queued while it was hidden.
     */
    override fun onLazyLoad() {
        submitPendingState()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayWayShowBinding {
        return FragmentPlayWayShowBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmField
        val TAG = StringDecryptor.decrypt("", "")

        /**
         * initData reads the fields set here; an instance created without this factory finds
         * parentVM through its parent fragment but keeps an empty tab list.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            playWayTabList: List<FaceIcon>,
        ): PlayWayShowFragment =
            PlayWayShowFragment().apply {
                this.parentVM = parentVM
                this.playWayTabList = playWayTabList
            }
    }

    /**
     * Sends one tracking event whose name is a decrypted prefix followed by the tab text; the
     * overflow button also logs through here.
     */
    private fun logTabText(text: String) {
        EventTracker.trackEvent(StringDecryptor.decrypt("", "") + text)
    }
}
