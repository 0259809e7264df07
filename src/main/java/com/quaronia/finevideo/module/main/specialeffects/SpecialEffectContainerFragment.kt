/*
 * Hosts a tab strip over a pager of up to three child fragments, with a horizontal topic banner
 * list above them, pull-to-refresh and a VIP upgrade button. Selecting a tab moves the pager,
 * stores the position in the view model and asks it for the banner list of the matching tab type;
 * the view model's banner LiveData then fills or hides the list. Clicking a banner routes by its
 * redirect type to an activity launch, an RxBus event with code 10034, or the action handler. Tab
 * selection can also come from MainVM events and from the view model's selectedTabChanges.
 * initData fills the pager before styling tabs, since tabs are created from its pages, and the bus
 * subscription lives until onDestroy.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import io.reactivex.disposables.Disposable
import unnamed.AccountSession
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.EventPayload
import unnamed.RxBus
import unnamed.RxSchedulerTransformer
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.dpIntToPx
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

/**
 * 特效
 */
class SpecialEffectContainerFragment :
    BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener {
    /**
     * Assigned in setupViewPager; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FragmentPagerAdapter

    /**
     * The RxBus subscription made in initData, kept so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Maps a view id to the view found for it; getCachedView fills it lazily and onDestroyView
     * empties it so views from a destroyed hierarchy are not handed out.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    companion object {
        fun newInstance(): SpecialEffectContainerFragment {
            return SpecialEffectContainerFragment()
        }
    }

    /**
     * 顶部话题列表
     */
    private val topicBannerAdapter by lazy {
        // Starts empty and gets this fragment as its listener, so banner clicks reach
        // onTopicClick; data arrives from the topBannerConfigs observer.
        SpecialEffectsTopicAdapter(mutableListOf(), this)
    }

    override fun initData(arguments: Bundle?) {
        // Only pull-down refresh is used. It calls refreshTabType, and the spinner stops only when
        // bus event 20019 arrives in the subscription below.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshTabType()
        }
        // Initial state only; the vipLiveData observer keeps it in sync later, except on the
        // special channel, where that observer returns early.
        binding.lavUpdateVip.visibility = if (ChannelChecker2.isSpecialChannel()
            || AccountSession.isVipActive()
        ) View.GONE else View.VISIBLE
        binding.lavUpdateVip.setOnClickListener {
            // Opens the VIP screen with request code 1009, then tracks the click.
            VipActivity.start(
                requireActivity(), 1009,
                VipPostcard(trackSource = StringDecoder.decode("", ""), orderSource = "")
            )
            // The info-based event is sent only when current track info exists; the page event on
            // the next step is sent either way.
            val trackInfo: VideoEffectTrackInfo? = EventTracker.currentTrackInfo()
            trackInfo?.let {
                EventTracker.trackWithInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), it)
            }
            trackEvent(StringDecoder.decode("", ""))
        }
        observeMainEvents()

        setupTopicRecycler()
        // Must come before setupTabLayout: setupWithViewPager creates one tab per pager page, and
        // the styling loop only decorates tabs that already exist.
        setupViewPager()
        // 默认拉取 tabType=1 的顶部话题列表
        viewModel.switchTopBannerConfigList(1)

        setupTabLayout()

        // Maps secondTabId 1, 2, 3 to tab positions 0, 1, 2; any other id is ignored. For example,
        // id 3 selects position 2, and selectTab fires onTabSelected, which moves the pager and
        // reloads banners.
        viewModel.selectedTabChanges.observe(this) { tabParam ->
            val index = when (tabParam.secondTabId) {
                1 -> 0
                2 -> 1
                3 -> 2
                else -> -1
            }
            if (index != -1) {
                binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(index))
            }
        }

        // true stops the button animation and hides it; false shows it again.
        AccountSession.vipLiveData.observe(this) { vip ->
            if (ChannelChecker2.isSpecialChannel()) {
                return@observe
            }
            binding.lavUpdateVip.apply {
                if (vip) {
                    cancelAnimation()
                }
                visibility = if (vip) View.GONE else View.VISIBLE
            }
        }
        // 收到结束刷新事件时停止下拉刷新，并发起请求
        disposable = RxBus.getDefault().toObservable(BusEvent::class.java)
            .compose(RxSchedulerTransformer<BusEvent<*>>())
            .subscribe {
                // Only code 20019 is handled; it ends the refresh spinner, and all other bus
                // events are ignored here.
                if (it.code == 20019) {
                    binding.refreshLayout.finishRefresh()
                }
            }
        // Runs last so that every observer above is registered before tab data is requested.
        viewModel.fetchAllTabs()
    }

    /**
     * Turns an action type from a redirect into a screen launch or a bus event, tracking each
     * case; types not listed do nothing.
     */
    private fun handleSpecialEffectAction(actionType: Int, lockType: Int, relateId: String) {
        when (actionType) {
            // Types 1, 2 and 4 open the preview screen with the action type and the caller's lock
            // type.
            1, 2, 4 -> {
                AIEffectPreviewActivity.launch(requireContext(), actionType, lockType)
                trackEvent(AIEffectCommonViewModel.getActionText(actionType))
            }

            3, 6, 10 -> {
                // For example, type 10 gives 2 and types 3 and 6 give 3; the event carries 2, this
                // value and relateId.
                val tabId = if (actionType == 10) 2 else 3
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(2, tabId, relateId)
                    )
                )
                val trackTag = AIEffectCommonViewModel.getActionText(actionType)
                trackEvent(
                    if (actionType == 10) {
                        // Only type 10 picks its tracking label by whether relateId is empty;
                        // types 3 and 6 use their action text.
                        if (relateId.isNotEmpty()) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }
                    } else {
                        trackTag
                    }
                )
            }

            // Same event shape as above with second value 1.
            5 -> {
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(2, 1, relateId)
                    )
                )
                trackEvent(AIEffectCommonViewModel.getActionText(actionType))
            }

            7 -> {
                AIEffectHairStyleGuideActivity.start2(requireActivity())
                trackEvent(StringDecoder.decode("", ""))
            }

            // Type 8 opens the preview with action 2 on the special channel; elsewhere it posts
            // the same event as type 5.
            8 -> {

                if (ChannelChecker2.isSpecialChannel()) {
                    // Shadows the lockType parameter; inside this branch it evaluates to 0.
                    val lockType = if (ChannelChecker2.isSpecialChannel()) 0 else 2
                    AIEffectPreviewActivity.launch(requireContext(), 2, lockType)
                    trackEvent(StringDecoder.decode("", ""))
                } else {
                    RxBus.getDefault().post(
                        BusEvent(
                            10034,
                            EventPayload(2, 1, relateId)
                        )
                    )
                    trackEvent(StringDecoder.decode("", ""))

                }

            }
            // Passes relateId, possibly empty, as the detail screen's argument.
            11 -> {
                BabyPredictDetailActivity.start(
                    requireContext(),
                    relateId
                )
                trackEvent(StringDecoder.decode("", ""))
            }

            // Unlike the other event cases, this one sends 14, 0 and null and ignores relateId.
            12 -> {
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(14, 0, null)
                    )
                )
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Tied to the fragment, not its view, so the subscription is disposed only when the fragment
     * itself is destroyed; the isDisposed check makes a repeat call harmless.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sub = disposable
        if (sub != null && !sub.isDisposed) {
            sub.dispose()
        }
    }

    /**
     * Binds the tabs to the pager, gives each tab an inflated custom view styled for its current
     * selection, and installs the listener that restyles tabs as selection moves.
     */
    private fun setupTabLayout() {
        // 将 tabLayout 和 viewPager 绑定
        binding.tabLayoutParent.setupWithViewPager(binding.vpContainer)
        // setupWithViewPager adds a listener that switches pages; clearing it leaves the listener
        // added below, through onPageSelected, as the one that moves the pager and reloads
        // banners.
        binding.tabLayoutParent.clearOnTabSelectedListeners()
        for (i in 0 until binding.tabLayoutParent.tabCount) {
            val tab = binding.tabLayoutParent.getTabAt(i)
            if (tab != null) {
                // Inflated without a parent, so the view has no layout params yet and the fallback
                // below creates WRAP_CONTENT by 32dp params.
                val tabView =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_special_effect_parent_tab, null)
                val textView = tabView.findViewById<TextView>(R.id.tv_tab_name)
                textView.text = tab.text
                // This initial styling must match the listener below: selected is bold, 24sp,
                // black, with a 7dp end margin, visible decor and an 80dp width; unselected is
                // normal, 16sp, with no margin, hidden decor and wrap width.
                textView.setTypeface(
                    null,
                    if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL
                )
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (tab.isSelected) 24f else 16f
                )
                // If the decoded string is not a valid color, parseColor throws, and runCatching
                // keeps the current text color.
                textView.setTextColor(
                    if (tab.isSelected) Color.BLACK
                    else runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(textView.currentTextColor)
                )

                // Margins change only when the text view already has layout params.
                val textLayoutParams =
                    textView.layoutParams as ConstraintLayout.LayoutParams?
                if (textLayoutParams != null) {
                    val marginPx =
                        if (tab.isSelected) dpIntToPx(7, requireContext()) else 0
                    textLayoutParams.setMargins(0, 0, marginPx, 0)
                    textView.layoutParams = textLayoutParams
                }

                val bgDecor = tabView.findViewById<ImageView>(R.id.iv_bg_decor)
                bgDecor.visibility = if (tab.isSelected) View.VISIBLE else View.GONE

                val layoutParams = tabView.layoutParams ?: LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dpIntToPx(32, requireContext())
                )
                layoutParams.width =
                    if (tab.isSelected) dpIntToPx(80, requireContext()) else ViewGroup.LayoutParams.WRAP_CONTENT
                tabView.layoutParams = layoutParams

                // Replaces the tab's default view, so the listener finds tv_tab_name and
                // iv_bg_decor through customView.
                tab.customView = tabView
            }
        }
        binding.tabLayoutParent.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is used as the page index; a null tab falls back to page 0.
                onPageSelected(tab?.position ?: 0)
                if (tab != null) {
                    // Tracks the selection using the tab's title.
                    trackEvent(tab.text.toString())
                    // 更新Tab样式（选中态加大）
                    tab.customView?.let { customView ->
                        val textView =
                            customView.findViewById<TextView>(R.id.tv_tab_name)
                        textView?.apply {
                            setTypeface(null, Typeface.BOLD)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f) // 加大
                            setTextColor(Color.BLACK)

                            val textLayoutParams =
                                textView.layoutParams as ConstraintLayout.LayoutParams?
                            textLayoutParams?.setMargins(
                                0,
                                0,
                                dpIntToPx(7, requireContext()),
                                0
                            )
                            textLayoutParams?.let {
                                textView.layoutParams = it
                            }
                        }
                    }
                    // 重新设置背景（确保更新）
                    tab.customView?.apply {
                        // Same fallback as during setup, for a custom view that has no params.
                        val layoutParams = this.layoutParams
                            ?: LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                dpIntToPx(32, requireContext())
                            )
                        layoutParams.width = dpIntToPx(80, requireContext())
                        this.layoutParams = layoutParams

                        findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.VISIBLE
                    }
                }
            }

            // Reverses every change made in onTabSelected, giving the unselected styling used
            // during setup.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    tab.customView?.let { customView ->
                        // 1. 原Tab文字样式恢复（不加大、无背景）
                        val textView =
                            customView.findViewById<TextView>(R.id.tv_tab_name)
                        textView?.apply {
                            setTypeface(null, Typeface.NORMAL)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) // 恢复正常大小 默认16sp
                            setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(currentTextColor))

                            val textLayoutParams =
                                textView.layoutParams as ConstraintLayout.LayoutParams?
                            textLayoutParams?.setMargins(0, 0, 0, 0)
                            textLayoutParams?.let {
                                textView.layoutParams = it
                            }
                        }
                    }

                    // 2. 原Tab背景消失
                    tab.customView?.apply {
                        val layoutParams = this.layoutParams
                            ?: LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                dpIntToPx(32, requireContext())
                            )
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.layoutParams = layoutParams

                        findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.GONE
                    }
                }
            }

            // Reselecting a tab neither restyles it nor reloads banners.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 顶部话题列表
     */
    private fun setupTopicRecycler() {
        // Attaches the topic adapter, adds item spacing and shows the list only while the banner
        // data is non-empty.
        binding.rvSpecialEffectsTopic.adapter = topicBannerAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item, including the first, gets a 13dp left inset; the other sides keep
                // the base offsets.
                outRect.left = dpIntToPx(13, requireContext())
            }
        })

        // A null or empty list only hides the view; the adapter keeps its previous items.
        viewModel.topBannerConfigs.observe(this) { dataList ->
            if (dataList != null && !dataList.isEmpty()) {
                topicBannerAdapter.setNewData(dataList)
                binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
            } else {
                binding.rvSpecialEffectsTopic.visibility = View.GONE
            }
        }
    }

    /**
     * 设置ViewPager，用Fragment
     */
    private fun setupViewPager() {
        // With a limit of 2, all three pages stay alive whichever one is shown, so switching tabs
        // does not recreate them.
        binding.vpContainer.offscreenPageLimit = 2
        adapter = FragmentPagerAdapter(childFragmentManager)
        // The video page is always present; the other two are added only outside the special
        // channel, so the pager has either 1 page or 3. Each page gets the shared view model and
        // its own data source.
        adapter.addFragment(
            VideoShowFragment.newInstance(viewModel, viewModel.effectsResponse),
            StringDecoder.decode("", "")
        )
        if (!ChannelChecker2.isSpecialChannel()) {
            adapter.addFragment(
                PhotoShowFragment.newInstance(viewModel, viewModel.photoStudioTabs),
                StringDecoder.decode("", "")
            )
            adapter.addFragment(
                PlayWayShowFragment.newInstance(viewModel, viewModel.faceIcons),
                StringDecoder.decode("", "")
            )
        }
        binding.vpContainer.adapter = adapter
    }

    /**
     * Takes a tab position. For example, position 2 sets pager item 2, stores tabIndex 2 and
     * requests tab type 3; any other position requests type 1.
     */
    private fun onPageSelected(tabId: Int) {
        binding.vpContainer.currentItem = tabId
        viewModel.tabIndex = tabId
        // tabType 映射：0->1、1->2、2->3
        val tabType = when (tabId) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        viewModel.switchTopBannerConfigList(tabType)
    }

    /**
     * Dispatches a banner click by redirectType; an empty redirectUrl, an unparseable URL or an
     * unlisted type does nothing.
     */
    override fun onTopicClick(item: SpecialEffectTopBannerConfig) {
        if (item.redirectUrl.isNullOrEmpty()) {
            return
        }
        when (item.redirectType) {
            1 -> {
                val redirectInfo = viewModel.parseRedirectInfo(item.redirectUrl) ?: return
                val classifyId = redirectInfo.classifyId
                // An empty or missing classifyId gives 0 and any other value gives -1; for
                // example, classifyId "" gives 0.
                val detailNumber =
                    if (classifyId == null || classifyId.length == 0) {
                        0
                    } else {
                        -1
                    }

                // 通过RxBus发送事件，切换到对应的Tab
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(2, detailNumber, redirectInfo.classifyId)
                    )
                )
            }

            // Like type 1, but the first event value comes from the parsed tabid, defaulting to 2.
            12 -> {
                val redirectInfo = viewModel.parseRedirectInfo(item.redirectUrl) ?: return
                val classifyId = redirectInfo.classifyId
                val detailNumber =
                    if (classifyId == null || classifyId.length == 0) {
                        0
                    } else {
                        -1
                    }

                // 通过RxBus发送事件，切换到对应的Tab
                RxBus.getDefault().post(
                    BusEvent(
                        10034,
                        EventPayload(redirectInfo.tabid ?: 2, detailNumber, redirectInfo.classifyId)
                    )
                )
            }

            // Needs a parsed actionType; a missing classifyId is passed to the handler as an empty
            // string.
            10 -> {
                val redirectInfo = viewModel.parseRedirectInfo(item.redirectUrl) ?: return
                val actionType = redirectInfo.actionType ?: return
                handleSpecialEffectAction(
                    actionType, item.lockType,
                    redirectInfo.classifyId ?: ""
                )
            }

            // Passes the raw redirectUrl and a true flag to the category screen; the click is
            // tracked even when there is no current activity.
            4 -> {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), item.redirectUrl)
                intent.putExtra(StringDecoder.decode("", ""), true)
                val activity = currentActivity
                if (activity != null) {
                    intent.setClass(activity, VideoCategoryActivity::class.java)
                    activity.startActivity(intent)
                }
                trackEvent(item.adName)
            }

            // Stops early only when templateId and classifyId are both empty and templateType is
            // missing or at most 0. For example, both empty with templateType 3 still opens the
            // matting screen.
            2 -> {
                val redirectInfo = viewModel.parseRedirectInfo(item.redirectUrl) ?: return
                if (redirectInfo.templateId.isNullOrEmpty() && redirectInfo.classifyId.isNullOrEmpty()) {
                    if ((redirectInfo.templateType ?: 0) <= 0) {
                        return
                    }
                }
                when (redirectInfo.templateType) {
                    2 -> {
                        // The launch is abandoned if templateId is null, since the list argument
                        // returns from onTopicClick.
                        FaceDetailActivity.start(
                            requireActivity(),
                            0,
                            "${StringDecoder.decode("", "")}${item.adName}",
                            arrayListOf(redirectInfo.templateId ?: return)
                        )
                    }

                    3 -> {
                        ImageMattingDetailActivity.startWithExtras(
                            requireActivity(),
                            "${StringDecoder.decode("", "")}${item.adName}${StringDecoder.decode("", "")}",
                            redirectInfo.templateId
                        )
                    }

                    else -> {
                        // Every other templateType, including null, opens the video detail screen
                        // with a one-item list holding the templateId and an empty name, plus two
                        // integer extras set to 0.
                        val model = VideoTemplateItem()
                        model.templateId = redirectInfo.templateId
                        model.templateName = ""
                        val intent = Intent()
                        intent.putExtra(
                            StringDecoder.decode("", ""),
                            arrayListOf(model)
                        )

                        intent.putExtra(
                            StringDecoder.decode("", ""),
                            "${StringDecoder.decode("", "")}${item.adName}"
                        )
                        intent.putExtra(StringDecoder.decode("", ""), 0)
                        intent.putExtra(StringDecoder.decode("", ""), 0)
                        val activity = currentActivity
                        if (activity != null) {
                            intent.setClass(activity, VideoDetailActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a decoded prefix to the source; a null source appears as the text null through the
     * string template.
     */
    private fun trackEvent(btnSource: String?) {
        EventTracker.trackPage(
            "${StringDecoder.decode("", "")}${btnSource}"
        )
    }

    /**
     * Drops every cached view reference.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Looks up views only while the fragment has a view. Misses are not stored, so a missing id is
     * searched again on each call, while a found view is served from the cache until clearViews.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache[viewId] == null && view != null) {
            if (requireView().findViewById<View>(viewId) != null) {
                viewCache[viewId] = requireView().findViewById(viewId)
            }
        }
        return viewCache[viewId]
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentSpecialEffectContainerBinding {
        // attachToParent is false because the fragment attaches the returned root itself.
        return FragmentSpecialEffectContainerBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Clears the cache after the view is torn down so that later lookups search the new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Observes the activity-scoped MainVM; only events whose tabId is 2 are passed on to
     * selectTab.
     */
    private fun observeMainEvents() {
        getActivityViewModel(MainVM::class.java)
            .event
            .observe(this) { event ->
                // 只处理发往本页（tabId == 2）的切换事件
                if (event.tabId != 2) {
                    return@observe
                }
                viewModel.selectTab(event)
            }
    }

}
