/*
 * Shows the user's profile, membership card and three creation tabs, and sends taps on to the
 * profile, settings, customer service and VIP purchase screens. initData builds the pager once,
 * wires the listeners and asks MineVM to load the user. The LiveData observer then picks either
 * the profile view or the logged-out view, and both paths end in updateVipInfo, which branches on
 * viewModel.isMember. Tab titles carry counts taken from LitePal tables and the cached login
 * response, and are recomputed at setup, on lazy load and on some RxBus events.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import com.quaronia.finevideo.vm.MineVM
import com.umeng.socialize.UMShareAPI

import io.reactivex.disposables.CompositeDisposable

import org.litepal.LitePal

import unnamed.ApiUrls
import unnamed.AccountSession
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.DebugConfig
import unnamed.ImageLoader
import unnamed.RxBus
import unnamed.RxSchedulerTransformer
import unnamed.EventTracker
import unnamed.ViewCaptureHelper
import unnamed.isNotEmpty

/**
 * 我的页面
 */
class MineFragment : BaseVBFragment<FragmentMineBinding, MineVM>(), View.OnClickListener {

    /**
     * Tab indexes follow the order in which initViewPager adds the pages, and are used to find
     * tabs for count titles and tracking names.
     */
    companion object {
        const val TAB_WORKS = 0
        const val TAB_DRAFTS = 1
        const val TAB_COLLECTS = 2
        /**
         * Attaches an empty Bundle, so arguments is non-null from the moment the fragment is
         * created.
         */
        fun newInstance() = MineFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Null until initViewPager runs; once set, it makes later initViewPager calls return early.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    private var lastClickTime = 0L
    /**
     * Holds the RxBus subscription from initListener until onDestroy clears it.
     */
    private val disposables = CompositeDisposable()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentMineBinding.inflate(inflater)

    /**
     * initViewPager has to run before refreshTabCounts, because getTab only finds the tabs that
     * setupWithViewPager creates.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initViewPager()
        initListener()

        // In the special channel the upgrade card and VIP tag are hidden, and the detail label
        // uses the other text.
        binding.tvUpgradeVipDetail3.text = if (ChannelChecker2.isSpecialChannel()) "图片美化" else "AI换脸"
        binding.clUpgradeVip.isGone = ChannelChecker2.isSpecialChannel()
        binding.ivMineVipTag.isVisible = !ChannelChecker2.isSpecialChannel()

        viewModel.loadUserInfo()
        refreshTabCounts()

        ViewCaptureHelper.showAssessmentIfNeeded(requireActivity())
        EventTracker.trackPage("我的")
    }

    /**
     * Refetches the user only when the VM judges the data stale, but recounts the tabs every time
     * so database changes made elsewhere show up.
     */
    override fun onLazyLoad() {
        viewModel.refreshUserInfoIfStale()
        refreshTabCounts()
    }

    private fun initListener() {
        // A null response, or a VM that reports logged out, shows the logged-out view; otherwise
        // the avatar, name and VIP card are filled from the response.
        viewModel.protectedUserLiveData().observe(this) { loginResponse ->
            if (loginResponse != null && !viewModel.isLoggedOut) {
                updateUserInfo(loginResponse)
            } else {
                showLoggedOutState()
            }
        }
        binding.ivMineCustomService.setOnClickListener(this)
        binding.ivMineSetting.setOnClickListener(this)
        binding.ivMineHead.setOnClickListener(this)
        binding.tvMineNickname.setOnClickListener(this)
        binding.ivMineVipTag.setOnClickListener(this)
        binding.clUpgradeVip.setOnClickListener(this)
        binding.llUpgradeVip.setOnClickListener(this)

        binding.tlMine.addOnTabSelectedListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) {
                // Saves the selected page in loginState, which initViewPager reads back as the
                // pager's starting item.
                viewModel.loginState = tab.position
                // A position outside the three tabs maps to an empty name, giving the event "我的-".
                trackClickEvent(when (tab.position) {
                    TAB_WORKS -> "作品"
                    TAB_DRAFTS -> "草稿"
                    TAB_COLLECTS -> "收藏"
                    else -> ""
                })
            }

            override fun onTabUnselected(tab: MineTabLayout.Tab) {}

            override fun onTabReselected(tab: MineTabLayout.Tab) {}

        })

        // Handles bus events on the schedulers that RxSchedulerTransformer applies; codes with no
        // branch are ignored.
        disposables.add(
            RxBus.getDefault()
                .toObservable(BusEvent::class.java)
                .compose(RxSchedulerTransformer())
                .subscribe({
                    when (it.code) {
                        10002 -> {
                            viewModel.fetchUserInfoOrEmpty()
                        }

                        10200 -> {
                            // The event's data is shown as the collect count, for example data 5
                            // gives "收藏 5", and null data gives "收藏 0".
                            val countStr = it.data?.toString() ?: ""
                            if (countStr.isNotEmpty()) {
                                binding.tlMine.getTab(TAB_COLLECTS)?.setText("收藏 $countStr")
                            } else {
                                binding.tlMine.getTab(TAB_COLLECTS)?.setText("收藏 0")
                            }
                        }

                        // Recomputes all three titles from LitePal and the cached login response.
                        20018 -> {
                            refreshTabCounts()
                        }

                        else -> {}
                    }
                })
        )
        // Long-press shortcuts exist only in debug builds. The VipActivity one uses request 1009,
        // so its OK result refetches the user like a normal purchase.
        if (DebugConfig.isDebug()) {
            binding.ivMineSetting.setOnLongClickListener {
                DebugConfig.openDebugPage(requireActivity())
                true
            }
            binding.ivMineCustomService.setOnLongClickListener {
                VipActivity.start(
                    requireActivity(), 1009, VipPostcard(trackSource = "测试入口", orderSource = "")
                )
                true
            }
            binding.ivMineHead.setOnLongClickListener {
                // 测试入口
                VipSubscribePlanDialog.createDialogDefault(
                    2,
                    EventTracker.getCurrentTrackInfo(),
                    "测试弹窗",
                    "测试弹窗",
                    { },
                    productType = 8
                ).show(
                    childFragmentManager,
                    "VipSubscribePlanDialog"
                )
                true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each listed code refetches the user only on RESULT_OK. Any other code or result,
        // including a cancelled 1009, goes to UMShareAPI instead.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfoOrEmpty()
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfoOrEmpty()
        } else if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfoOrEmpty()
        } else if (requestCode == 1019 && resultCode == Activity.RESULT_OK) {
            viewModel.fetchUserInfoOrEmpty()
            // Re-enters onClick's VIP branch through the listener on clUpgradeVip, which checks
            // isMember when the click is handled.
            binding.clUpgradeVip.performClick()
        } else
            UMShareAPI.get(requireContext()).onActivityResult(requestCode, resultCode, data);

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_mine_custom_service -> {
                CommonWebActivity.start(requireActivity(), ApiUrls.SHARED.webImUrl)
                trackClickEvent("联系客服")
            }

            // Logged-in users open the profile editor, and anyone else is sent to login. The click
            // is tracked in both cases.
            R.id.tv_mine_nickname, R.id.iv_mine_head -> {
                if (!viewModel.isLoggedOut) {
                    val intent = Intent()
                    currentActivity?.let {
                        intent.setClass(it, PersonalEdActivity::class.java)
                        it.startActivity(intent)
                    }
                } else LoginActivity.launchClosableFromFragment(this)
                trackClickEvent("头像和昵称入口")
            }

            R.id.iv_mine_setting -> {
                val intent = Intent()
                currentActivity?.let {
                    intent.setClass(it, SettingActivityNew::class.java)
                    it.startActivity(intent)
                }
                trackClickEvent("设置")
            }

            // Members go to the VIP center. Non-members open VipActivity with request 1009, so a
            // successful purchase triggers a refetch in onActivityResult.
            R.id.iv_mine_vip_tag, R.id.cl_upgrade_vip -> {
                if (viewModel.isMember) {
                    val intent = Intent()
                    currentActivity?.let {
                        intent.setClass(it, VipCenterActivity::class.java)
                        it.startActivity(intent)
                    }
                } else {
                    VipActivity.start(
                        requireActivity(), 1009, VipPostcard(trackSource = "个人中心页商业化入口", orderSource = "")
                    )
                    // The full-screen event is tracked only when a current track info exists.
                    EventTracker.getCurrentTrackInfo().let {
                        if (it != null)
                            EventTracker.trackClick(
                                "VIP订购弹窗-全屏",
                                "个人中心页商业化入口", it
                            )
                    }
                }
                trackClickEvent("VIP入口")
            }

            // The renew button opens VipActivity whatever the membership state. Its tracking call
            // passes null instead of the current track info.
            R.id.ll_upgrade_vip -> {
                VipActivity.start(
                    requireActivity(), 1009, VipPostcard(
                        trackSource = "我的页面-立即续费",
                        orderSource = "我的页面-立即续费"
                    )
                )
                EventTracker.trackClick(
                    "VIP订购弹窗-全屏",
                    "我的页面-立即续费",
                    null
                )
            }
        }
    }

    /**
     * Clearing the disposables here stops bus events from reaching this fragment's views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * The avatar border is drawn according to isMember, which updateVipInfo also uses.
     */
    private fun updateUserInfo(response: LoginResponse) {
        ImageLoader.loadWithBorderColor(
            _mActivity, response.avatarUrl, binding.ivMineHead,
            true, viewModel.isMember
        )
        // 如果手机号不为空，则优先展示手机号，否则展示昵称
        binding.tvMineNickname.text =
            if (response.phone.isNotEmpty()) response.phone else response.nickname
        updateVipInfo(response)
    }

    /**
     * Takes a nullable response because the logged-out path passes the cached user, which may be
     * absent. Non-members get the full card with a custom tip from vipContext when one is present.
     */
    private fun updateVipInfo(response: LoginResponse?) {
        if (!viewModel.isMember) { // 未开会员
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            binding.llUpgradeVip.isVisible = true
            binding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
            val vipContext = response?.vipContext
            if (response != null && vipContext != null && vipContext.isNotEmpty())
                binding.tvUpgradeVipTips.text = response.vipContext
            else
                binding.tvUpgradeVipTips.setText(R.string.text_mine_no_vip_title)
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            binding.clUpgradeVipDetail.isVisible = true
            return
        }
        // 已开会员
        val expireDay: Long = response?.vipExpireDay ?: 0L
        // Parses as (isAutoRenewal ?: 0) == 1, so a missing response or field counts as no
        // auto-renewal.
        var autoRenewal = response?.isAutoRenewal ?: 0 == 1
        binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
        binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)
        binding.clUpgradeVipDetail.isVisible = false
        // Shows the countdown for 1 to 29 days left. For example, 12 gives the formatted due text
        // with 12, and the renew button appears only if auto-renewal is off. Values of 0, 30 or
        // more show the expiry string and hide the button.
        if (expireDay in 1L until 30L) {
            binding.tvUpgradeVipTips.text =
                String.format(getString(R.string.text_vip_days_due), expireDay)
            // 续费入口显示
            if (autoRenewal.not()) {
                binding.llUpgradeVip.isVisible = true
                binding.tvUpgradeVip.setText(R.string.text_mine_renew_immediately)
            } else
                binding.llUpgradeVip.isGone = true
        } else {
            // A null response leaves the tip empty.
            binding.tvUpgradeVipTips.text = response?.vipExpireTimeStr ?: ""
            binding.llUpgradeVip.isGone = true
        }
    }

    private fun initViewPager() {
        // The adapter lives as long as the fragment, so a second initData on the same instance
        // does not add duplicate pages.
        if (pagerAdapter != null) return
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // A limit of 3 with three pages keeps all of them alive when the user switches tabs.
        binding.vpCreation.offscreenPageLimit = 3
        pagerAdapter?.addFragment(CreationFragment.newInstance(), "作品")
        pagerAdapter?.addFragment(DraftFragment.newInstance(), "草稿")
        pagerAdapter?.addFragment(CollectFragment.newInstance(), "收藏")
        binding.vpCreation.adapter = pagerAdapter
        // Restores the page saved by the tab listener before setupWithViewPager creates the tabs
        // from the adapter titles.
        binding.vpCreation.currentItem = viewModel.loginState
        binding.tlMine.setupWithViewPager(binding.vpCreation)
        binding.tlMine.setmTabSelectedTextSize(16f)
        binding.tlMine.setIsSelectedBold(true)
    }

    private fun trackClickEvent(eventName: String) {
        EventTracker.trackEvent("我的-$eventName")
    }

    private fun showLoggedOutState() {
        binding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        binding.ivMineHead.setImageResource(R.mipmap.ic_empty_head)
        updateVipInfo(viewModel.getCachedUser())
    }

    /**
     * For example, 3 uploaded videos and 2 local creations give "作品 5". A missing tab is skipped
     * through the safe call.
     */
    private fun refreshTabCounts() {
        val videoTotal =
            LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java)
        binding.tlMine.getTab(TAB_WORKS)?.setText("作品 $videoTotal")
        val draftTotal = LitePal.count(DraftTemplate::class.java)
        binding.tlMine.getTab(TAB_DRAFTS)?.setText("草稿 $draftTotal")
        // The collect count comes from the cached login response with 0 as default, and a 10200
        // bus event can later replace it.
        val collectCount = AccountSession.getLoginResponse()?.collectCount ?: 0
        binding.tlMine.getTab(TAB_COLLECTS)?.setText("收藏 $collectCount")
    }
}
