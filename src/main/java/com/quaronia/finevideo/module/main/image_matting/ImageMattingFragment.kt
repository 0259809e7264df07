/*
 * Hosts tabbed list pages in a ViewPager, with pull-to-refresh, an upgrade button and a dialog
 * listing all tabs. Each emission of the view model's tab list rebuilds the pager adapter, then
 * replaces every TabLayout tab with a custom pill-shaped view. Tab selection flows back into the
 * view model, and the view model's selected index in turn selects a tab. A pull-to-refresh reloads
 * the current tab's list fragment. Events from MainVM with tab id 14 are forwarded to this
 * fragment's view model.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.ChannelChecker2
import unnamed.StringDecoder
import unnamed.dpIntToPx
import unnamed.isNotEmpty

class ImageMattingFragment : BaseVBFragment<FragmentImageMattingBinding, ImageMattingVM>(),
    View.OnClickListener,
    TabListDialog.TabSelectListener {

    /**
     * Rebuilt on every tab list emission. It is null until the first one arrives, so
     * refreshCurrentList does nothing before then.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    companion object {
        // 创建新实例
        fun newInstance(): ImageMattingFragment {
            val args = Bundle()

            val fragment = ImageMattingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use with this fragment as its TabSelectListener, so picks in the dialog
     * come back through onTabSelected2.
     */
    private val tabListDialog by lazy {
        TabListDialog(requireContext(), this);
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingBinding {
        return FragmentImageMattingBinding.inflate(inflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        observeMainVM()
        // Sets the initial visibility; after this the vipLiveData observer sets it from the VIP
        // flag alone.
        binding.lavUpdateVip.visibility =
            if (ChannelChecker2.isSpecialChannel() || AccountSession.isVipActive()) View.GONE else View.VISIBLE
        binding.lavUpdateVip.setOnClickListener(this)
        binding.ivMoreTabList.setOnClickListener(this)

        binding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(false) // 禁用加载更多
            setOnRefreshListener { refreshCurrentList() }
        }

        // Each emission replaces the whole pager and tab set, then clears the view model's loading
        // flag.
        viewModel.tabListLiveData.observe(this) {
            setTabItems(it)
            viewModel.setLoading(false)
        }
        // The value is treated as a tab position; a position with no tab is ignored because
        // getTabAt returns null.
        viewModel.selectedTabLiveData.observe(this) {
            binding.tabLayout.getTabAt(it)?.let { tab ->
                binding.tabLayout.selectTab(tab)
            }
        }
        AccountSession.vipLiveData.observe(this) {
            binding.lavUpdateVip.apply {
                // Becoming VIP cancels the button's animation and hides it. Losing VIP shows it
                // again without restarting the animation.
                if (it) {
                    cancelAnimation()
                }
                isVisible = !it
            }
        }
        EventTracker.trackPageShow(StringDecoder.decode("", ""))
    }


    /**
     * Only stops the refresh indicator; refreshCurrentList does not call it.
     */
    fun finishRefresh() {

        binding.refreshLayout.finishRefresh()
    }

    /**
     * 刷新当前列表
     */
    private fun refreshCurrentList() {
        // Looks up the page by the view model's current index and casts it to
        // ImageMattingListFragment, whose reloadData does the reload.
        val fragment = pagerAdapter?.getItem(viewModel.currentTabIndex) ?: return
        (fragment as ImageMattingListFragment).reloadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> { //会员充值
                // Opens the VIP screen with request code 1009. The extra event below is sent only
                // when current track info exists, while the click is tracked either way.
                VipActivity.start(
                    requireActivity(),
                    1009,
                    VipPostcard(trackSource = StringDecoder.decode("", ""), orderSource = "")
                )
                EventTracker.currentTrackInfo()?.let {
                    EventTracker.trackEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        it
                    )
                }
                EventTracker.trackClick(StringDecoder.decode("", ""))
            }

            R.id.iv_more_tab_list -> {
                // The dialog is anchored to the tab line spacer and receives the view model's
                // items and current index.
                tabListDialog.show(binding.spaceTabLine, viewModel.tabItems, viewModel.currentTabIndex)
                EventTracker.trackClick(StringDecoder.decode("", ""))
            }
        }
    }

    private fun setupTabLayout() {
        binding.tabLayout.run {
            // setupWithViewPager recreates the tabs from the adapter's titles, so the custom views
            // must be applied after it. Clearing listeners right after also drops the
            // pager-syncing listener it adds, and it stops listeners from piling up over repeated
            // setTabItems calls.
            setupWithViewPager(binding.vpVideoList)
            // 清除之前设置的监听器
            clearOnTabSelectedListeners()
            // Each tab gets an inflated BLTextView with its title. The selected tab is bold on a
            // gradient pill and the others are normal on a solid pill.
            for (index in 0 until tabCount) {
                getTabAt(index)?.let { tab ->
                    val tabView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_template_tab, null) as BLTextView
                    tabView.text = tab.text
                    tabView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    tabView.background = if (tab.isSelected) {
                        // Colors are parsed inside runCatching, so a value that cannot be parsed
                        // falls back to transparent instead of throwing.
                        DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                            )
                            .setCornersRadius(1000F)
                            .build()
                    } else {
                        DrawableCreator.Builder()
                            .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                            .setCornersRadius(1000F)
                            .build()
                    }
                    tab.customView = tabView
                    // Sets a 28 dp height only when the custom view already has layout params.
                    tab.customView?.layoutParams?.height = dpIntToPx(28, requireContext())
                }
            }
            this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The pager is moved here because its own sync listener was cleared above. A
                    // null tab falls back to page 0.
                    binding.vpVideoList.currentItem = tab?.position ?: 0
                    tab?.let {
                        viewModel.setSelectedTab(tab.position)
                        viewModel.setTabName(tab.text.toString())
                        // A tab without a custom view still updates the pager and view model, but
                        // gets no restyling.
                        if (tab.customView == null) return
                        val tabView = tab.customView as BLTextView
                        tabView.background = DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                                runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
                            )
                            .setCornersRadius(1000F)
                            .build()
                        tabView.setTypeface(null, Typeface.BOLD)
                    }
                }

                // Applies the same solid pill and normal weight that setupTabLayout gives to
                // unselected tabs.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab ?: return
                    if (tab.customView == null) return
                    val tabView = tab.customView as BLTextView
                    tabView.background = DrawableCreator.Builder()
                        .setSolidColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.TRANSPARENT))
                        .setCornersRadius(1000F)
                        .build()
                    tabView.setTypeface(null, Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    private fun setTabItems(tabItems: MutableList<ImageMattingTabItem>) {
        // Keeps the other pages alive off screen; for example, 5 items give a limit of 4.
        binding.vpVideoList.offscreenPageLimit = tabItems.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        tabItems.forEachIndexed { index, tabItem ->
            if (tabItem.name.isNotEmpty()) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(tabItem.id, tabItem.name, index), tabItem.name
                )
            }
        }
        binding.vpVideoList.adapter = pagerAdapter
        // Runs after the adapter is set, so the tabs are built from the new pages.
        setupTabLayout()
    }

    /**
     * The value is used as a TabLayout position. Selecting it fires onTabSelected, which moves the
     * pager and updates the view model.
     */
    override fun onTabSelected2(tabId: Int) {
        binding.tabLayout.getTabAt(tabId)?.select()
    }


    private fun observeMainVM() {
        // Only MainVM events whose tabId is 14 reach this fragment's view model, and all others
        // are ignored.
        getActivityViewModel(MainVM::class.java).event.observe(this) {
            when (it.tabId) {
                14 -> {
                    viewModel.handleEvent(it)
                }
            }
        }
    }

}
