/*
 * Shows a pager of face detail pages, one fragment per image path passed in the launch intent.
 * start packs the position, the JSON and the path list into the intent. initData reads them back,
 * checks the index and opens the pager at the chosen page. The page listener keeps selectedIndex
 * and detailId in the view model in step with the pager, posts bus events when dragging starts and
 * when scrolling settles, and shows a toast when the user swipes past the last page. showGuide
 * plays a swipe hint at most once while the stored flag stays true.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter

import unnamed.BusEvent
import unnamed.RxBus
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.EventTracker
class FaceDetailActivity : BaseVBActivity<ActivityFaceDetailBinding, FaceDetailVM>() {

    companion object Launcher {
        @JvmField
        val EXTRA_POSITION = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_ID = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_LIST = StringDecoder.decode("", "")

        /**
         * The list travels as a Serializable ArrayList, and initData rejects anything that is not
         * a non-empty list.
         */
        fun start(
            context: Context,
            position: Int,
            makingInfoJson: String?,
            faceImagePaths: ArrayList<String>
        ) {
            val intent = Intent()
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_ID, makingInfoJson)
            intent.putExtra(EXTRA_LIST, faceImagePaths)
            intent.setClass(context, FaceDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun trackPageView() {
        super.trackPageView()
        EventTracker.currentTrackInfo()?.apply {
            EventTracker.track(StringDecoder.decode("", ""), this)
        }
    }

    override fun initData() {
        // A missing extra gives -1, which the range check below turns into the error toast.
        viewModel.selectedIndex = intent.getIntExtra(EXTRA_POSITION, -1)
        viewModel.makingInfoJson = intent.getStringExtra(EXTRA_ID) ?: ""
        val ids = intent.getSerializableExtra(EXTRA_LIST)
        // On bad input the method only shows a toast and returns, so no adapter or path list is
        // assigned.
        if (ids !is ArrayList<*> || ids.isEmpty() || viewModel.selectedIndex < 0 || viewModel.selectedIndex >= ids.size) {
            ToastHelper.showToastRes(R.string.toast_template_error, this)
            return
        }
        viewModel.faceImagePaths = ids as ArrayList<String>
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        viewModel.faceImagePaths.forEach {
            pagerAdapter?.addFragment(FaceDetailFragment.newInstance(viewModel.makingInfoJson, it))
        }
        // detailId starts as the first path. onPageSelected later replaces it with the path of
        // whichever page becomes selected.
        viewModel.detailId = viewModel.faceImagePaths[0]
        // Keeps up to three pages on each side of the current one alive.
        binding.vpDetail.setOffscreenPageLimit(3)
        binding.vpDetail.adapter = pagerAdapter
        binding.vpDetail.currentItem = viewModel.selectedIndex
    }

    fun showGuide() {
        if (viewModel.firstEnter) {
            return
        }
        val shouldShowGuide: Boolean = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""), true
        )
        // The stored flag defaults to true when it was never saved. The guide needs a next page:
        // with 4 paths, index 2 passes (2 < 3), but index 3 does not.
        if (shouldShowGuide && viewModel.selectedIndex >= 0  && viewModel.selectedIndex < viewModel.faceImagePaths.size - 1) {
            // The flag is cleared before the guide shows, so it plays at most once until the
            // stored value changes.
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""), false
            )
            binding.flGuide.visibility = View.VISIBLE
            binding.flGuide.setOnClickListener {
                binding.vpDetail.stopAutoScroll()
                binding.lavGuide.clearAnimation()
                binding.flGuide.visibility = View.GONE
            }

            binding.lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
            binding.lavGuide.setAnimation(StringDecoder.decode("", ""))
            // Hides the overlay once the animation reaches its end fraction.
            binding.lavGuide.addAnimatorUpdateListener {
                if (it.animatedFraction == 1f) {
                    binding.flGuide.visibility = View.GONE
                }
            }
            binding.lavGuide.playAnimation()
            binding.root.postDelayed({
                binding.vpDetail.nudge()
            }, 175L)
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null
    override fun initListener() {
        binding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                pos: Int,
                posOffset: Float,
                posOffsetPixels: Int
            ) {
                // Acts only when resting exactly on the last page. With 5 pages, that means pos 4
                // and offset 0.
                if (pos < viewModel.faceImagePaths.size - 1 || posOffset != 0f) {
                    return
                }
                // pageSelect becomes true only when scrolling settles on the last page. The toast
                // therefore fires on a further swipe after arriving, not on the arrival itself.
                // Clearing pageIsLast keeps it to one toast until the last page is selected again.
                if (pageIsLast && pageSelect) {
                    ToastHelper.showToast(StringDecoder.decode("", ""), this@FaceDetailActivity)
                    pageIsLast = false
                }
            }

            var pageIsLast = false
            var pageSelect = false
            override fun onPageSelected(position: Int) {
                pageIsLast = position == viewModel.faceImagePaths.size - 1
                viewModel.selectedIndex = position
                // The bounds check keeps detailId from indexing outside the path list.
                if (position >= 0 && position < viewModel.faceImagePaths.size) {
                    viewModel.detailId = viewModel.faceImagePaths[position]
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // No 20001 event is posted when a drag starts from the last page.
                        if (viewModel.selectedIndex >= viewModel.faceImagePaths.size - 1) {
                            return
                        }
                        RxBus.getDefault().post(BusEvent(20001))
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        RxBus.getDefault()
                            .post(BusEvent(20002, viewModel.detailId))
                        //当前选中的是序号最后一个
                        pageSelect = viewModel.selectedIndex == viewModel.faceImagePaths.size - 1
                    }
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pagerAdapter?.let {
            // The result goes only to the fragment at the current page.
            val fragment = it.getItem(viewModel.selectedIndex)
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts the same settle event as the idle state, so the current detailId is sent again on
        // every resume.
        RxBus.getDefault().post(BusEvent(20002, viewModel.detailId))
    }

}
