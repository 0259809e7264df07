package com.quaronia.finevideo.module.main.play_ways

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWaysBinding
import com.quaronia.finevideo.module.main.play_ways.adapter.PlayWaysBannerAdapter
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.zhpan.bannerview.BannerViewPager
import unnamed.BusEvent
import unnamed.EventPayload
import unnamed.RxBus

/**
 * 玩法 tab of the home page (tab type 4 outside the special channel): the banners and, per face
 * icon tab, its template list.
 */
class PlayWaysFragment : BaseVBFragment<FragmentPlayWaysBinding, PlayWaysVM>(),
    PlayWaysBannerAdapter.OnBannerClickListener {

    companion object {
        fun newInstance(): PlayWaysFragment = PlayWaysFragment()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPlayWaysBinding =
        FragmentPlayWaysBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        (binding.bannerView as BannerViewPager<Banner>)
            .setLifecycleRegistry(lifecycle)
            .setAdapter(PlayWaysBannerAdapter(this))
            .create()
        viewModel.homeLiveData.observe(this, ::bindHome)
    }

    private fun bindHome(home: HomeResponse?) {
        home ?: return
        @Suppress("UNCHECKED_CAST")
        (binding.bannerView as BannerViewPager<Banner>).refreshData(home.bannerList)
        binding.bannerView.visibility = if (home.bannerList.isEmpty()) View.GONE else View.VISIBLE
        val adapter = FragmentPagerAdapter(childFragmentManager)
        home.faceIconList.filter { it.name.isNotEmpty() }.forEach {
            adapter.addFragment(TemplateListFragment.newInstance(it.actionType, it.id), it.name)
        }
        binding.vpPlayWays.offscreenPageLimit = maxOf(adapter.count - 1, 1)
        binding.vpPlayWays.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.vpPlayWays)
    }

    override fun onBannerClick(data: Banner) {
        val redirect = viewModel.parseBannerRedirect(data.redirectJson ?: return) ?: return
        when (data.redirectType) {
            10 -> AIEffectPreviewActivity.launch(requireContext(), redirect.actionType ?: return, data.lockType)
            1, 12 -> RxBus.getDefault().post(
                BusEvent(10034, EventPayload(redirect.tabid ?: 2, if (redirect.classifyId.isNullOrEmpty()) 0 else -1, redirect.classifyId))
            )
        }
    }
}
