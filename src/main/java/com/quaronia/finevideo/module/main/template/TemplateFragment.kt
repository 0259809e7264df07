/*
 * Shows two top tabs, a template tab and a photo studio tab, that share one pager and one child
 * tab strip beneath them. Each top tab's child pages come from a ViewModel list observed in
 * initData. Binding a list builds a pager adapter, caches it for that top tab and rebuilds the
 * child tabs, so returning to a loaded top tab reuses its adapter instead of loading again. The
 * selected top tab, kept in selectedParentTab, decides which loader pull-to-refresh calls.
 * Selections requested by the ViewModel arrive through tabSelectLiveData, and setupChildTabs ends
 * by asking the ViewModel to flush any pending selection once child tabs exist.
 */
package com.quaronia.finevideo.module.main.template

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.vm.TemplateVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import io.reactivex.disposables.CompositeDisposable
import unnamed.EventTracker
import unnamed.AccountSession
import unnamed.ChannelChecker2
import unnamed.AdLog
import unnamed.StringDecoder
import unnamed.dpIntToPx
import unnamed.isNotEmpty

class TemplateFragment : BaseVBFragment<FragmentTemplateBinding, TemplateVM>(),
    View.OnClickListener {
    private  val disposables = CompositeDisposable()
    /**
     * Position of the selected top tab; written by the parent tab listener and read by the refresh
     * listener and the tabSelectLiveData observer.
     */
    private  var selectedParentTab = TAB_TEMPLATE

    /**
     * Cached per top tab and null until that tab's list first arrives; showParentTab treats null
     * as "not loaded yet" and calls the loader.
     */
    private  var templateAdapter: FragmentPagerAdapter? = null
    private  var photoStudioAdapter: FragmentPagerAdapter? = null

    companion object {
        /**
         * setupParentTabs adds the top tabs in this order, so these constants double as tab
         * positions.
         */
        const val TAB_TEMPLATE = 0
        const val TAB_PHOTO_STUDIO = 1
        
        @JvmField
        val TEMPLATE_TAB_TITLE = StringDecoder.decode("", "")
        @JvmField
        val PHOTO_STUDIO_TAB_TITLE = StringDecoder.decode("", "")

        fun newInstance(): TemplateFragment {
            val args = Bundle()
            val fragment = TemplateFragment()
            // The arguments bundle is empty; the fragment needs no parameters.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 描述 使用当前 Fragment 对应的布局文件 [R.layout.fragment_template]
     *      创建 ViewBinding实例
     */
    override public fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateBinding {
        // The container is not passed to inflate, so the root view gets no parent layout params
        // from it.
        return FragmentTemplateBinding.inflate(inflater)
    }

    override public fun initData(savedInstanceState: Bundle?) {
        // The upgrade button starts hidden on the special channel or for an active VIP; the
        // vipLiveData observer below updates it later.
        binding.lavUpdateVip.visibility =
            if (!ChannelChecker2.isSpecialChannel() && !AccountSession.isVipActive()) View.VISIBLE else View.GONE
        binding.lavUpdateVip.setOnClickListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        // Only pull-to-refresh is used; paging of the child lists is left to the child fragments.
        binding.refreshLayout.setEnableLoadMore(false)
        // Refresh reloads only the list of the top tab currently shown, passing true;
        // bindTemplateTabs and bindPhotoStudioTabs end the spinner with finishRefresh.
        binding.refreshLayout.setOnRefreshListener {
            when (selectedParentTab) {
                TAB_TEMPLATE -> viewModel.loadFaceIconTabs(true)
                TAB_PHOTO_STUDIO -> viewModel.loadPhotoStudioTabs(true)
            }
        }
        setupParentTabs()
        viewModel.faceIconListLiveData.observe(this, ::bindTemplateTabs)
        viewModel.photoStudioTabListLiveData.observe(this, ::bindPhotoStudioTabs)
        // The pair holds a top tab position and a child tab position, where -1 means leave the
        // child tab alone. The top tab is selected only when it differs, since selecting it runs
        // showParentTab and rebinds the pager. If the child tabs are not built yet, getTabAt
        // returns null and the child select is skipped.
        viewModel.tabSelectLiveData.observe(this) {
            AdLog.addSvcPortraitTips(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            if (selectedParentTab != it.first) {
                binding.parentTabLayout.getTabAt(it.first)?.select()
            }
            if (it.second != -1) {
                binding.childTabLayout.getTabAt(it.second)?.select()
            }
        }
        AccountSession.vipLiveData.observe(this) {
            if (it) {
                // The animation is stopped before the button is hidden once the user becomes VIP.
                binding.lavUpdateVip.cancelAnimation()
                binding.lavUpdateVip.visibility = View.GONE
            } else {
                binding.lavUpdateVip.visibility = View.VISIBLE
            }
        }
        // Only the template list loads up front; the photo studio list loads the first time its
        // tab is shown.
        viewModel.loadFaceIconTabs()
    }

    private fun setupParentTabs() {
        binding.parentTabLayout.apply {
            // The first tab is selected while being added, before the listener below is attached,
            // so its selected look is set by hand in the loop.
            addTab(newTab(), TAB_TEMPLATE, true)
            addTab(newTab(), TAB_PHOTO_STUDIO, false)
        }
        //编辑Tab宽 高等
        for (i in 0 until binding.parentTabLayout.tabCount) {
            val parentTab = binding.parentTabLayout.getTabAt(i) ?: continue
            // The first tab is 80dp wide and the second 103dp; both are 34dp high.
            parentTab.view.layoutParams.width = if (parentTab.position == 0) {
                80.dpIntToPx(requireContext())
            } else {
                103.dpIntToPx(requireContext())
            }
            parentTab.view.layoutParams.height = 34.dpIntToPx(requireContext())
            // Each tab view's image child is stretched to the full tab size, and its text child
            // wraps its width and gets 11dp of top padding.
            for (j in 0 until parentTab.view.childCount) {
                if (parentTab.view.getChildAt(j) is AppCompatImageView) {
                    (parentTab.view.getChildAt(j) as AppCompatImageView).apply {
                        layoutParams.width = parentTab.view.layoutParams.width
                        layoutParams.height = parentTab.view.layoutParams.height
                        adjustViewBounds = true
                    }
                }
                if (parentTab.view.getChildAt(j) is AppCompatTextView) {
                    (parentTab.view.getChildAt(j) as AppCompatTextView).apply {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = parentTab.view.layoutParams.height
                        if (i == 1) {
                            parentTab.text = PHOTO_STUDIO_TAB_TITLE
                        }
                        setPadding(0, 11.dpIntToPx(requireContext()), 0, 0)
                    }
                }
                // Sets the start state the listener would otherwise give: tab 0, already selected,
                // shows its selected image and tab 1 shows its title.
                if (i == 0) {
                    parentTab.icon =
                        ResourceUtils.getDrawable(R.mipmap.ic_fragment_template_ai_playway_tab_selected)
                } else {
                    parentTab.text = PHOTO_STUDIO_TAB_TITLE
                }
            }
        }
        binding.parentTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the template tab.
                selectedParentTab = tab?.position ?: TAB_TEMPLATE
                showParentTab(selectedParentTab)
                if (tab != null) {
                    reportTabEvent(
                        if (tab.position == 0) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }
                    )
                    // A selected top tab shows only its image; onTabUnselected swaps back to a
                    // title with no icon.
                    tab.text = ""
                    tab.icon = ResourceUtils.getDrawable(
                        if (tab.position == 0) {
                            R.mipmap.ic_fragment_template_ai_playway_tab_selected
                        } else {
                            R.mipmap.ic_fragment_template_ai_photo_studio_tab_selected
                        }
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.icon = null
                tab?.text = if (tab?.position == 0) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                // Opens the VIP screen with request code 1009 and a postcard holding the track
                // source.
                VipActivity.start(
                    requireActivity(),
                    1009,
                    VipPostcard(trackSource = StringDecoder.decode("", ""), orderSource = "")
                )
                // The effect event is sent only when tracking info is available, while the plain
                // event below is always sent.
                val trackInfo = EventTracker.getTrackInfo()
                if (trackInfo != null) {
                    EventTracker.trackEffect(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        trackInfo
                    )
                }
                EventTracker.trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the subscriptions held in disposables when the fragment is destroyed.
        disposables.clear()
    }

    private fun bindPhotoStudioTabs(photoStudio: List<PhotoStudioTabItem>) {
        binding.refreshLayout.finishRefresh()
        // Keeps every page except the visible one alive; for example, 4 items give a limit of 3.
        binding.vpVideoList.offscreenPageLimit = photoStudio.size - 1
        // A new adapter is built on each emission, refreshes included, and it replaces the cached
        // one for this top tab.
        photoStudioAdapter = FragmentPagerAdapter(childFragmentManager)
        photoStudio.forEach {
            // Items with an empty name get no page and so no child tab.
            if (it.name.isNotEmpty()) {
                photoStudioAdapter?.addFragment(
                    TemplatePhotoStudioListFragment.newInstance(
                        it.id,
                        it.name
                    ), it.name
                )
            }
        }
        // The adapter is set before setupChildTabs because the child tabs are built from the
        // adapter's page titles.
        binding.vpVideoList.adapter = photoStudioAdapter
        setupChildTabs()
    }

    /**
     * 绑定模板Tab
     */
    private fun bindTemplateTabs(tabs: List<FaceIcon>) {
        binding.refreshLayout.finishRefresh()
        binding.vpVideoList.offscreenPageLimit = tabs.size - 1
        templateAdapter = FragmentPagerAdapter(childFragmentManager)
        tabs.forEach {
            if (it.name.isNotEmpty()) {
                // Each template page gets the item's actionType and id.
                templateAdapter?.addFragment(TemplateListFragment.newInstance(it.actionType, it.id), it.name)
            }
        }
        binding.vpVideoList.adapter = templateAdapter
        setupChildTabs()
    }

    private fun setupChildTabs() {
        // setupWithViewPager rebuilds the child tabs from the current adapter's titles, so this
        // must run after each adapter swap.
        binding.childTabLayout.setupWithViewPager(binding.vpVideoList)
        // This drops every listener, including the one setupWithViewPager attached, so the
        // listener below moves the pager itself; it also keeps listeners from earlier rebuilds
        // from piling up.
        binding.childTabLayout.clearOnTabSelectedListeners()
        for (i in 0 until binding.childTabLayout.tabCount) {
            val tab = binding.childTabLayout.getTabAt(i) ?: continue
            // Each tab gets a pill-shaped custom view: the selected tab gets bold text on a
            // gradient, the others normal text on a solid fill.
            val view =
                LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null) as BLTextView
            view.text = tab.text
            view.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
            view.background = if (tab.isSelected) {
                DrawableCreator.Builder()
                    .setGradientAngle(0)
                    .setGradientColor(
                        runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                        runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                    ).setCornersRadius(1000f)
                    .build()
            } else {
                DrawableCreator.Builder()
                    .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                    .setCornersRadius(1000f)
                    .build()
            }
            tab.customView = view
            // The safe calls leave the height unset if the custom view has no layout params yet.
            tab.customView?.layoutParams?.height = 28.dpIntToPx(requireContext())
        }
        binding.childTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //切换视频列表
                binding.vpVideoList.currentItem = tab?.position ?: TAB_TEMPLATE
                tab?.let {
                    // The tracked event uses the tab's visible title.
                    reportTabEvent(it.text.toString())
                    if (it.customView != null) {
                        (it.customView as BLTextView).apply {
                            background = DrawableCreator.Builder()
                                .setGradientAngle(0)
                                .setGradientColor(
                                    runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                                    runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                                ).setCornersRadius(1000f)
                                .build()
                            setTypeface(null, Typeface.BOLD)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.customView != null) {
                        (it.customView as BLTextView).apply {
                            background = DrawableCreator.Builder()
                                .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                                .setCornersRadius(1000f)
                                .build()
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Runs last so a selection that came in before the child tabs existed can be applied to
        // them now.
        viewModel.flushPendingSelection()
    }

    private fun showParentTab(type: Int) {
        when (type) {
            TAB_TEMPLATE -> {
                // A cached adapter is put back without reloading; the list is fetched only the
                // first time this top tab is shown.
                if (templateAdapter != null) {
                    binding.vpVideoList.adapter = templateAdapter
                    setupChildTabs()
                } else {
                    viewModel.loadFaceIconTabs()
                }
            }
            TAB_PHOTO_STUDIO -> {
                if (photoStudioAdapter != null) {
                    binding.vpVideoList.adapter = photoStudioAdapter
                    setupChildTabs()
                } else {
                    viewModel.loadPhotoStudioTabs()
                }
            }
        }
    }

    private fun reportTabEvent(tabName: String) {
        // The event name is a fixed prefix followed by the tab name.
        EventTracker.trackEvent(StringDecoder.decode("", "") + tabName)
    }

}
