/*
 * Hosts a horizontally paged set of template detail pages built from a list passed in the
 * launching intent, with one VideoDetailFragment per item. initData reads the start position and
 * the list, builds the adapter and asks the view model for the current item's detail. The page
 * listener then tracks the selected position, posts bus events and prefetches the neighbours'
 * details. Details arrive through detailLiveData into onTemplateDetailLoaded, which routes each
 * response by template id to the previous, next or current slot, caches it by position and hands
 * it to that page's fragment once ready. A main-looper handler plays the swipe hint six seconds
 * after any page but the last is shown.
 */
package com.quaronia.finevideo.module.detail.video

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import unnamed.EventTracker
import unnamed.BusEvent
import unnamed.RxBus
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.ViewCaptureHelper
import unnamed.isNotEmpty

/**
 * 模板详情页
 */
class VideoDetailActivity : BaseVBActivity<ActivityVideoDetailBinding, VideoDetailVM>() {

    /**
     * Stays null when initData rejects the intent; every getItem and addFragment call goes through
     * a safe call, so an empty screen results instead of a crash.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Message what for the delayed hint; each send is preceded by removeMessages with it, so at
     * most one hint is pending.
     */
    private var autoPlayMessageWhat = 1000

    val pageChangeListener = object : ViewPager.OnPageChangeListener {

        private var isLastPageSelected: Boolean = false
        // Set on every idle state; together with isLastPageSelected it limits the end-of-list
        // toast to a drag made while already resting on the last page.
        private var wasOnLastPage = false//之前的滑动位

        //SCROLL_STATE_DRAGGING：跟随手指滑动：DRAGGING表示用户正在拖动页面。
        //SCROLL_STATE_SETTLING：非跟随手指滑动：SETTLING表示页面正在迅速移动到目的位置。
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    // No event is posted when a drag starts on the last page; on any earlier page
                    // 20001 goes out, the same event onBackPressed posts.
                    if (viewModel.position >= viewModel.templateItems.size - 1) {
                        return
                    } else {
                        RxBus.getDefault().post(BusEvent(20001))
                    }
                }
                ViewPager.SCROLL_STATE_IDLE -> {
                    // Same event and payload that onResume posts, carrying the current template
                    // id.
                    RxBus.getDefault().post(BusEvent(20002, viewModel.coverUrl))
                    wasOnLastPage = viewModel.position == viewModel.templateItems.size - 1
                }
            }
        }

        override fun onPageScrolled(i: Int, v: Float, i2: Int) {
            // i is the leftmost visible page and v its offset. With 5 items, resting on page 4
            // gives i=4 and v=0f; the toast shows if both flags are true, then isLastPageSelected
            // is cleared so it does not repeat until page 4 is selected again.
            if (i >= viewModel.templateItems.size - 1) {
                if (v == 0f) {
                    if (isLastPageSelected && wasOnLastPage) {
                        ToastHelper.showToast(StringDecoder.decode("", ""), this@VideoDetailActivity)
                        isLastPageSelected = false
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Set before the bounds check so an out-of-range position still clears the flag.
            isLastPageSelected = position == viewModel.templateItems.size - 1
            if (position < 0 || position >= viewModel.templateItems.size) {
                return
            }
            RxBus.getDefault().post(BusEvent(20017))
            var title = viewModel.templateItems[position].templateName
            if (title == null) {
                title = getString(R.string.app_name)
            }
            // coverUrl holds the selected item's templateId; onTemplateDetailLoaded uses it to
            // recognise the current page's response.
            viewModel.coverUrl = viewModel.templateItems[position].templateId
            viewModel.position = position
            binding.tvToolbarTitle.text = title

            // Example: with 5 items, positions 0 to 3 show and loop the hint and schedule it after
            // 6000 ms; position 4 hides it and cancels any pending hint.
            if (viewModel.position < viewModel.templateItems.size - 1) {
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                binding.lavNextTemplate.repeatCount = ValueAnimator.INFINITE
                handler.removeMessages(autoPlayMessageWhat)
                handler.sendEmptyMessageDelayed(autoPlayMessageWhat, 6000)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                handler.removeMessages(autoPlayMessageWhat)
            }

            // Previous neighbour: a cached detail is reused at once, otherwise a request is made
            // and its response is matched against shareUrl when it returns.
            val prePosition = position - 1
            if (prePosition >= 0) {
                viewModel.shareUrl = viewModel.templateItems[prePosition].templateId
                val detail = viewModel.getDetailAt(prePosition)
                if (detail != null) {
                    viewModel.lastDetail = detail
                    loadPreviousTemplate()
                } else {
                    //预加载上一个
                    if (isNotEmpty(viewModel.shareUrl)) {
                        viewModel.getVideoDetail(viewModel.shareUrl)
                    }
                }
            } else {
                // At the first page, both the previous id and its detail are cleared so no stale
                // id stays as a routing key.
                viewModel.shareUrl = null
                viewModel.lastDetail = null
            }

            val nextPosition = position + 1
            if (nextPosition < viewModel.templateItems.size) {
                // Next neighbour follows the same cache-or-request rule, with videoId as the
                // routing key.
                viewModel.videoId = viewModel.templateItems[nextPosition].templateId
                val detail = viewModel.getDetailAt(nextPosition)
                if (detail != null) {
                    viewModel.detail = detail
                    loadNextTemplate()
                } else {
                    //预加载下一个
                    if (isNotEmpty(viewModel.videoId)) {
                        viewModel.getVideoDetail(viewModel.videoId)
                    }
                }
            } else {
                viewModel.videoId = null
                viewModel.detail = null
            }
        }
    }

    /**
     * Runs on the main looper so the hint can touch views; onDestroy clears its queue.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == autoPlayMessageWhat) {
                playNextHintAnimation()
            }
        }
    }

    /**
     * While the current page reports a playing video, back is swallowed and the activity stays
     * open.
     */
    override fun onBackPressed() {
        if (currentFragmentConsumesBack()) {
            return
        }
        RxBus.getDefault().post(BusEvent(20001))
        super.onBackPressed()
    }

    override fun initData() {
        // A missing position or index defaults to -1, which fails the bounds check below.
        viewModel.position = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.title = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val data = intent.getSerializableExtra(StringDecoder.decode("", ""))
        // All of these must hold: a non-empty list and a start position inside it; otherwise only
        // the error toast is shown.
        if (data != null && data is ArrayList<*> && data.isNotEmpty() && viewModel.position >= 0 && viewModel.position < data.size) {
            viewModel.templateItems = data as ArrayList<VideoTemplateItem>
            val title = viewModel.templateItems[viewModel.position].templateName
            viewModel.coverUrl = viewModel.templateItems[viewModel.position].templateId

            setSupportActionBar(binding.tbToolbar)

            binding.tvToolbarTitle.text = title
            ViewCaptureHelper.applyStatusBarPadding(this, binding.tbToolbar, false)
            val fragmentManager = supportFragmentManager //supportFragmentManager：androidx.fragment.app.FragmentManager
            pagerAdapter = FragmentPagerAdapter(fragmentManager)
            // Pages are added in list order, so pager index, list index and the position passed to
            // each fragment agree.
            viewModel.templateItems.forEachIndexed { index, templateItem ->
                val position = index
                val fragment = VideoDetailFragment.newInstance(
                    viewModel.previewUrl,
                    viewModel.currentIndex,
                    position,
                    templateItem.templateId
                )

                pagerAdapter?.addFragment(fragment, templateItem.templateName ?: "")
            }

            // Keeps up to three pages on each side of the current one alive, so prefetched
            // neighbours usually have a fragment to receive them.
            binding.vpVideoDetail.offscreenPageLimit = 3
            binding.vpVideoDetail.adapter = pagerAdapter
            binding.vpVideoDetail.setOnPageChangeListener(pageChangeListener)
            // The listener is attached first, so a start position other than 0 can be reported to
            // it as a selection.
            binding.vpVideoDetail.currentItem = viewModel.position

            //预览模板信息
            viewModel.setupDetailActivity(viewModel.coverUrl)
        } else {
            // The activity is not finished here; the pager simply stays without an adapter.
            ToastHelper.showToastRes(R.string.toast_template_error, this)
        }
    }

    override fun initStatusBar() {
        //当系统为Flyme时 通知栏字色改变
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1026 is forwarded to the current page's fragment with null data.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            pagerAdapter?.getItem(viewModel.position)?.onActivityResult(1026, RESULT_OK, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending hint so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null)
        EventTracker.getCurrentTrackInfo()?.let {
            // The event key depends on whether the last loaded current detail counts as special.
            EventTracker.track(
                if (viewModel.isSpecialVideo(viewModel.currentDetail))
                    StringDecoder.decode("", "")
                else StringDecoder.decode("", ""), it
            )
        }
    }

    override fun onResume() {
        super.onResume()
        RxBus.getDefault().post(BusEvent(20002, viewModel.coverUrl))
    }

    /**
     * 当前fragment是否消费onBack事件
     */
    fun currentFragmentConsumesBack(): Boolean {
        // Guards against -1 or a position beyond the list before asking the adapter.
        val fragment = if (viewModel.position < 0 || viewModel.position >= viewModel.templateItems.size) {
            null
        } else {
            pagerAdapter?.getItem(viewModel.position)
        }
        return fragment is VideoDetailFragment && fragment.isVideoPlaying()
    }

    /**
     * 初始化下一个模板，数据或者视图
     */
    private fun loadNextTemplate() {
        val nextDetailPosition = viewModel.position + 1
        // Needs both a next page and a detail; the detail is cached first so a later selection
        // finds it through getDetailAt.
        if (nextDetailPosition < viewModel.templateItems.size && viewModel.detail != null) {
            //缓存模板详情
            viewModel.putDetail(nextDetailPosition, viewModel.detail!!)
            val fragment = pagerAdapter?.getItem(nextDetailPosition)
            if (fragment is VideoDetailFragment) {
                // A fragment that is not ready is skipped; the cached detail remains for later.
                if (fragment.isReady()) {
                    fragment.updateDetail(viewModel.videoId, viewModel.detail)
                }
            }
        }
    }

    /**
     * 初始化上一个模板，数据或者视图
     */
    private fun loadPreviousTemplate() {
        val preDetailPosition = viewModel.position - 1
        // Mirror of loadNextTemplate for the page before the current one, keyed by shareUrl.
        if (preDetailPosition >= 0 && viewModel.lastDetail != null) {
            //缓存模板详情
            viewModel.putDetail(preDetailPosition, viewModel.lastDetail!!)
            val fragment = pagerAdapter?.getItem(preDetailPosition)
            if (fragment is VideoDetailFragment) {
                if (fragment.isReady()) {
                    fragment.updateDetail(viewModel.shareUrl, viewModel.lastDetail)
                }
            }
        }
    }

    private fun onTemplateDetailLoaded(response: VideoDetailResponse?) {
        // An invalid response only shows a toast; the non-null assertion below relies on this
        // check.
        if (!viewModel.isDetailValid(response)) {
            ToastHelper.showToastRes(R.string.toast_get_template_detail_faild, this)
            return
        }
        response!!

        // Branches are tried in order and the first match wins, so an id equal to both shareUrl
        // and coverUrl fills only the previous slot.
        when (response.videoTemplateId) {
            viewModel.shareUrl -> {
                viewModel.lastDetail = response
                viewModel.shareUrl = response.videoTemplateId
                loadPreviousTemplate()
            }
            viewModel.videoId -> {
                viewModel.detail = response
                viewModel.videoId = response.videoTemplateId
                loadNextTemplate()
            }
            viewModel.coverUrl -> {
                viewModel.currentDetail = response
                viewModel.coverUrl = response.videoTemplateId
                // The position may be invalid if data failed to load; then the response is stored
                // but not shown or cached.
                if (viewModel.position >= 0 && viewModel.position < viewModel.templateItems.size) {
                    val title = response.name
                    binding.tvToolbarTitle.text = title ?: getString(R.string.app_name)

                    //缓存模板详情
                    viewModel.putDetail(viewModel.position, response)

                    val fragment = pagerAdapter?.getItem(viewModel.position)
                    if (fragment is VideoDetailFragment) {
                        if (fragment.isReady()) {
                            fragment.updateDetail(viewModel.coverUrl, viewModel.currentDetail)
                        }
                    }

                    // Repeats onPageSelected's hint logic, restarting the 6000 ms timer once the
                    // current detail arrives.
                    if (viewModel.position < viewModel.templateItems.size - 1) {
                        binding.lavNextTemplate.visibility = View.VISIBLE
                        binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.repeatCount = ValueAnimator.INFINITE
                        handler.removeMessages(autoPlayMessageWhat)
                        handler.sendEmptyMessageDelayed(autoPlayMessageWhat, 6000)
                    } else {
                        binding.lavNextTemplate.visibility = View.INVISIBLE
                        handler.removeMessages(autoPlayMessageWhat)
                    }
                }
            }
        }
    }

    override fun initObservers() {
        // Every detail response, for current or neighbour pages, passes through the same router.
        viewModel.detailLiveData.observe(this) { response -> onTemplateDetailLoaded(response) }
    }

    /**
     * 获取当前需要处理的模板index
     */
    fun getCurrentTemplateIndex(): Int {
        // Returns the view model's uploadCount, not the pager position.
        return viewModel.uploadCount
    }

    /**
     * 右滑下一个模板的指引动画
     */
    private fun playNextHintAnimation() {
        // Loops until stopped, since repeatCount was set to INFINITE when the hint was shown.
        binding.lavNextTemplate.playAnimation()
    }

}
