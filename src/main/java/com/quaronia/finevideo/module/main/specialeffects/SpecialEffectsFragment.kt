/*
 * Builds the special-effects home tab, a pull-to-refresh screen with a row of topic banners, a tab
 * strip of video categories backed by a pager, and a VIP upgrade button. Data comes from the view
 * model's response live data: each response ends the refresh, fills or hides the topic row, and
 * rebuilds the pager with one video list fragment per named category. Topic clicks go to a
 * category screen or, through openEffect, to an effect preview, and most actions send an analytics
 * event through trackEvent. The view model's loaded flag is shared state: pull-to-refresh sets it,
 * building the first page reads it, and every response clears it.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectsBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectsVM
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import unnamed.AccountSession
import unnamed.ChannelChecker2
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.EventTracker
/**
 * Acts as the click listener for both the topic banner adapter and the VIP button.
 */
class SpecialEffectsFragment : BaseVBFragment<FragmentSpecialEffectsBinding, SpecialEffectsVM>(),
    SpecialEffectsTopicAdapter.OnTopicClickListener,
    View.OnClickListener {

    private var pagerAdapter: FragmentPagerAdapter? = null


    companion object {

        /**
         * Attaches an empty arguments bundle, so callers never need to pass parameters.
         */
        fun newInstance(): SpecialEffectsFragment {
            val args = Bundle()
            val fragment = SpecialEffectsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts with an empty list and this fragment as its listener; responses later replace the
     * list through setNewData.
     */
    private val topicAdapter by lazy { SpecialEffectsTopicAdapter(ArrayList(), this) }

    private val disposables = CompositeDisposable()

    override fun initData(savedInstanceState: Bundle?) {

        binding.refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            // Marks the load as user-triggered before fetching, so the response observer can pass
            // that to the first category page.
            setOnRefreshListener {
                viewModel.loaded = true
                viewModel.getSpecialEffectsInfo()
            }
        }

        binding.lavUpdateVip.setOnClickListener(this)
        // The upgrade button is hidden on the special channel or when VIP is already active.
        binding.lavUpdateVip.isVisible =
            !(ChannelChecker2.isSpecialChannel() || AccountSession.isVipActive())

        binding.rvSpecialEffectsTopic.adapter = topicAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(SpecialEffectsItemDecoration())

        viewModel.responseLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()

            // A null response or an empty activity list hides the topic row instead of leaving old
            // banners shown.
            if (!it?.activityList.isNullOrEmpty()) {
                topicAdapter.setNewData(it!!.activityList)
                binding.rvSpecialEffectsTopic.isVisible = true
            } else {
                binding.rvSpecialEffectsTopic.isVisible = false
            }

            if (it?.classifyList?.isNotEmpty() == true) {
                binding.vpVideoList.offscreenPageLimit = it.classifyList.size - 1
                // A new adapter is built on every response, so a refresh replaces all category
                // pages rather than appending.
                pagerAdapter = FragmentPagerAdapter(this@SpecialEffectsFragment.childFragmentManager)
                // Categories with an empty name are skipped, but index still counts the whole
                // list: names A, empty, C give pages with indices 0 and 2.
                it.classifyList.forEachIndexed { index, classifyListBean ->
                    if (StringHelper.isNotEmpty(classifyListBean.name)) pagerAdapter?.addFragment(
                        VideoListFragment.newInstance(
                            index,
                            classifyListBean.id.toString(),
                            classifyListBean.name,
                            classifyListBean.type,
                            index == 0 && viewModel.loaded
                        ), classifyListBean.name
                    )
                }
                binding.vpVideoList.adapter = pagerAdapter
                binding.tabLayout.setIsSelectedBold(true)
                binding.tabLayout.setTabTextSize(14.0f)
                binding.tabLayout.setClassifyListBeans(it.classifyList)
                binding.tabLayout.setNeedRedPointStyle(true)
                binding.tabLayout.setmTabSelectedTextSize(17.0f)
                binding.tabLayout.setTextSelectedColor(
                    runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(binding.tabLayout.selectedTextColor)
                )
                // Clearing first keeps repeated responses from stacking one more listener each
                // time.
                binding.tabLayout.clearOnTabSelectedListeners()
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Selection restyles the title to 18sp bold in the darker color, overriding
                    // the 17sp set above, and logs the tab title.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.customView?.run {
                            val title = this.findViewById<TextView>(R.id.tv_tab_title)
                            title?.run {
                                this.setTextColor(
                                    ContextCompat.getColor(
                                        _mActivity,
                                        R.color.textColor_33
                                    )
                                )
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                trackEvent(title.text.toString())
                            }
                        }
                    }

                    // Unselection puts the title back to 14sp, normal weight and the lighter
                    // color.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.run {
                            val title = this.findViewById<TextView>(R.id.tv_tab_title)
                            title?.run {
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                setTextColor(
                                    ContextCompat.getColor(
                                        _mActivity,
                                        R.color.textColor_66
                                    )
                                )
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                })
                // Linked only after the adapter is set, so the tabs are built from the new pages.
                binding.tabLayout.setupWithViewPager(binding.vpVideoList)
            }
            // Cleared after every response, so only a response to pull-to-refresh marks its first
            // page.
            viewModel.loaded = false
        }

        // On the special channel the button's visibility is left unchanged; otherwise an active
        // VIP stops its animation and hides it, and a lapsed one shows it again.
        AccountSession.vipLiveData.observe(this) {
            if (ChannelChecker2.isSpecialChannel()) return@observe
            binding.lavUpdateVip.isVisible = if (it) {
                binding.lavUpdateVip.cancelAnimation()
                false
            } else {
                true
            }
        }

        EventTracker.trackPageShow(StringDecoder.decode("", ""))
    }

    private fun openEffect( effectId: Int, lockType: Int) {
        // Type 8 opens the category page, except on the special channel
        if (effectId == 8) {
            // On the special channel this branch opens the preview with the fixed values 2 and 0
            // instead of the given ids.
            if (ChannelChecker2.isSpecialChannel()) {
                AIEffectPreviewActivity.launch(
                    requireContext(),
                    2,
                    0
                )
                trackEvent(StringDecoder.decode("", ""))
            } else {
                // The Intent is filled before any activity check; if the fragment is detached no
                // screen starts but the event is still tracked.
                val bundle = Intent()
                bundle.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                bundle.putExtra(
                    StringDecoder.decode("", ""),
                    true
                )
                bundle.putExtra(
                    StringDecoder.decode("", ""),
                    true
                )
                activity?.run {
                    bundle.setClass(this, VideoCategoryActivity::class.java)
                    startActivity(bundle)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        } else {
            // Any id other than 8 opens the preview with the caller's lock type and tracks the
            // action text for that id.
            AIEffectPreviewActivity.launch(
                requireContext(),
                effectId,
                lockType
            )

            trackEvent(AIEffectCommonViewModel.getActionText(effectId))
        }
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the VIP screen with request code 1009; the video-effect event is sent only
            // when tracking info exists.
            R.id.lav_update_vip -> {
                VipActivity.start(
                    requireActivity(),
                    1009,
                    VipPostcard(trackSource = StringDecoder.decode(
                        "",
                        ""
                    ), orderSource = ""),
                )
                EventTracker.getVideoEffectTrackInfo()?.let {
                    EventTracker.trackVideoEffectEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), it)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        }
        // Runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any subscriptions held, while leaving the container reusable.
        disposables.clear()
    }

    override fun onTopicClick(config: SpecialEffectTopBannerConfig) {
        // A banner with no redirect target does nothing; redirect types other than the two below
        // are ignored too.
        if (StringHelper.isEmpty(config.redirectUrl)) return

        // 4 opens a category page, 10 opens an effect by its id
        when (config.redirectType) {
            4 -> {
                val bundle = Intent()
                // The banner's redirect URL is passed as the category value.
                bundle.putExtra(StringDecoder.decode("", ""), config.redirectUrl)
                bundle.putExtra(
                    StringDecoder.decode("", ""),
                    true
                )
                activity?.run {
                    bundle.setClass(this, VideoCategoryActivity::class.java)
                    startActivity(bundle)
                }
                trackEvent(config.adName)
            }

            10 -> {
                val effectId: Int
                // A non-numeric URL such as "abc" makes toInt throw and the click is dropped; "12"
                // opens effect 12, and "8" takes the category branch in openEffect.
                try {
                    effectId = config.redirectUrl.toInt()
                } catch (ex: Exception) {
                    return
                }

                openEffect(effectId, config.lockType)
            }
        }
    }

    private fun trackEvent(eventName: String) {
        // Every action name gets the same decoded prefix, so this screen's events share one naming
        // scheme.
        EventTracker.trackAction(StringDecoder.decode("", "") + eventName)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectsBinding {
        // Inflated without a parent, so layout params from the container are not applied here.
        return FragmentSpecialEffectsBinding.inflate(inflater)
    }



}
