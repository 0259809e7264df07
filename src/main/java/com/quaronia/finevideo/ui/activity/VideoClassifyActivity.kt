/*
 * Shows one video category as a two-column paged grid, loading pages through VideoPresenter and
 * receiving them back through the HttpResultCallbacks.Listener methods. pageIndex is shared state:
 * initData requests page 1, pull-to-refresh resets it to 1, load-more increments it and
 * onLoadError rolls it back. onVideoListResult reads pageIndex to decide whether to replace or
 * append rows. Alongside the adapter's rows it keeps templateItems, the playable subset of every
 * loaded page, which a tap hands to VideoDetailActivity together with the tapped position; image
 * rows open ImageEditActivity instead.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_video_list.*
import unnamed.EventTracker
import unnamed.HttpResultCallbacks
import unnamed.AIEffectLoadMoreView
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.DensityUtils
import unnamed.StringDecoder

class VideoClassifyActivity : BaseActivity(), HttpResultCallbacks.Listener,
    VideoListAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener,
    BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Page numbers are 1-based, and a value of 1 is what onVideoListResult treats as a fresh load
     * rather than an appended page.
     */
    private var pageIndex = 1 // 分页起始页
    private val pageSize = 40 // 分页-每页size
    private var fromPage: String? = null// 从哪个页面进入
    private var classifyId: String? = null // 视频分类id
    private var disposables = CompositeDisposable()

    private var headerView: View? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var videoAdapter: VideoListAdapter? = null
    private val videoPresenter: VideoPresenter by lazy {
        VideoPresenter()
    }
    /**
     * Holds only rows of itemType 1 or 5 from every page loaded since the last page-1 result, in
     * load order, so its indices can differ from adapter positions.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()//视频模板列表数据源

    override fun getLayoutResId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        // classifyId must be read here, before the request at the end of this method sends it as
        // the category filter.
        classifyId = intent.getStringExtra(StringDecoder.decode("", ""))
        videoPresenter.attachView(this)
        // The fallback to an empty string makes fromPage non-null, which the !! on the next line
        // relies on.
        fromPage = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        setTitleOrDefault(fromPage!!, getString(R.string.title_video_collection))
        videoAdapter = VideoListAdapter(R.layout.item_video_list, ArrayList(), fromPage, 2)
        gridLayoutManager = GridLayoutManager(this, 2)
        video_list.layoutManager = gridLayoutManager
        // The decoration gets 14dp margins and a -7dp item offset, both converted to pixels first.
        val margin14 = DensityUtils.dpToPx(14f)
        val videoListOffset = -DensityUtils.dpToPx(7f)
        val decoration = VideoListItemDecoration(margin14, margin14, margin14)
        decoration.setItemOffset(videoListOffset)
        video_list.addItemDecoration(decoration)
        video_list.animation = null
        video_list.setHasFixedSize(true)
        videoAdapter?.setOnVideoItemClickListener(this)
        videoAdapter?.bindToRecyclerView(video_list)
        videoAdapter?.setLoadMoreView(AIEffectLoadMoreView())
        // With a preload number of 15, the adapter calls onLoadMoreRequested once the user scrolls
        // within 15 items of the end, before the last row is reached.
        videoAdapter?.setPreLoadNumber(15)
        videoAdapter?.setOnLoadMoreListener(this, video_list)
        // The refresh layout only drives pull-to-refresh; its own load-more is switched off
        // because paging goes through the adapter's load-more listener.
        refresh_layout?.run {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@VideoClassifyActivity)
            setEnableAutoLoadMore(false)
            setHeaderHeight(90f)
            setEnableLoadMore(false)
        }
        video_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findFirstVisibleItemPosition =
                    gridLayoutManager?.findFirstVisibleItemPosition()
                findFirstVisibleItemPosition?.let {
                    // The button appears once the first visible position is 2 or more, which in
                    // this two-column grid means the first row has scrolled fully out of view.
                    if (it > 1) {
                        btn_scroll_top?.visibility = View.VISIBLE
                    } else {
                        btn_scroll_top?.visibility = View.GONE
                    }
                }
            }
        })
        btn_scroll_top?.setOnClickListener(this)

        // The first page request; its answer arrives in onVideoListResult or, on failure, in
        // onLoadError.
        videoPresenter.requestVideoList(VideoListRequest(pageIndex, pageSize, classifyId, false))
    }

    override fun onVideoListResult(
        flag: Int,
        result: IHttpResult<*>
    ) {
        when (flag) {
            // Only flag 1200 is handled; any other flag is ignored and leaves the load-more footer
            // in its current state.
            1200 -> {
                val videoListResponse = result.data as VideoListResponse
                // A page-1 result comes from the initial load or a refresh, so the template list
                // is rebuilt from scratch and the refresh indicator is stopped.
                if (pageIndex == 1) {
                    templateItems.clear()
                    //加载第一页时结束下拉刷新
                    refresh_layout?.finishRefresh()
                }
                //显示分类下的视频信息,作用是展示视频分类名称
                //分类下的视频信息都在videos中
                val videos = videoListResponse.videos
                if (isNotEmptyList(videos)) {
                    // Only the first entry of videos is read: its name titles the screen and its
                    // videoTemplates are this page's rows.
                    if (isNotBlankText(videos[0].classifyName)) {
                        setTitleText(videos[0].classifyName)
                    }
                    val list = videos[0].videoTemplates
                    if (isNotEmptyList(list)) {
                        if (pageIndex == 1) {
                            videoAdapter?.setNewData(list)
                        } else {
                            videoAdapter?.addData(list)
                        }
                        // For example, a page whose rows have types 1, 3 and 5 adds two entries
                        // here, while the type 3 row is only displayed.
                        list.forEach { videoItem ->
                            if (videoItem.itemType == 1 || videoItem.itemType == 5) {
                                val videoTemplateItem = VideoTemplateItem()
                                videoTemplateItem.exchangeByVideoItem(videoItem)
                                templateItems.add(videoTemplateItem)
                            }
                        }
                    }
                }
                //分页
                if (videoListResponse.isHasNext) {
                    // When the response says more pages exist, the footer is re-armed for the next
                    // load-more; otherwise it shows the end state and stops requesting.
                    videoAdapter?.loadMoreComplete()
                } else {
                    videoAdapter?.loadMoreEnd()
                }
            }
        }
    }

    override fun onSignInResult(signIn: IHttpResultSignIn<*>) {

    }

    override fun onLoadError(errMsg: String) {
        // Undoes the increment made in onLoadMoreRequested so a retry asks for the same page; for
        // example, a failed page 3 puts pageIndex back to 2, and the next load-more requests 3
        // again.
        if (pageIndex > 1) {
            pageIndex--
        }
        refresh_layout?.let {
            it.finishRefresh()
            videoAdapter?.loadMoreFail()
        }
    }

    /**
     * 模板点击事件
     */
    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions include header views, so they are subtracted first; with one header,
        // position 5 maps to item 4. A negative result means a header was tapped, and the tap is
        // ignored.
        val realPosition = position - videoAdapter!!.headerLayoutCount
        if(realPosition>=0) {
            videoAdapter?.getItem(realPosition)?.let {
                if (it.itemType == 1 ||
                    it.itemType == 5
                ) {
                    // 查找视频列表到点击视频的索引
                    val pageSelectedIndex = templateItems.indexOfFirst { i -> i.templateId == it.id }
                    val name = it.name
                    val templateType = it.templateType ?: 1
                    // 模板定位
                    val targetPage = realPosition
                    val lockStatus = it.templateLockType
                    startIntent(
                        Intent(this, VideoDetailActivity::class.java).apply {
                            putExtra(
                                StringDecoder.decode("", ""),
                                templateItems
                            )
                            putExtra(
                                StringDecoder.decode("", ""),
                                2
                            )
                            putExtra(StringDecoder.decode("", ""), fromPage)
                            putExtra(StringDecoder.decode("", ""), targetPage)
                            putExtra(StringDecoder.decode("", ""), pageSelectedIndex)
                        })
                    EventTracker.trackTemplateOpen(
                        it.id,
                        name,
                        fromPage,
                        templateType,
                        targetPage,
                        lockStatus,
                        2
                    )
                }else if (it.itemType == 3){
                    // Rows of itemType 3 open the image editor, and taps on any other type do
                    // nothing.
                    openImageEdit(it,realPosition)
                }
            }
        }


    }

    /**
     * Receives the zero-based index of the item and sends it one-based, so item 4 is passed on as
     * 5.
     */
    private fun openImageEdit(item: VideoItem, position: Int) {
        // 图片模板
        startIntent(
            Intent(
                this@VideoClassifyActivity,
                ImageEditActivity::class.java
            ).apply {
                putExtra(StringDecoder.decode("", ""), item.id)
                putExtra(StringDecoder.decode("", ""), item.name)
                putExtra(StringDecoder.decode("", ""), item.templateType)
                putExtra(StringDecoder.decode("", ""), 1)
                putExtra(StringDecoder.decode("", ""), fromPage)
                putExtra(StringDecoder.decode("", ""), position + 1)
            }
        )
    }

    override fun onLoadMoreRequested() {
        // The page number is advanced before the request so that the request asks for the next
        // page; onLoadError reverses this step if the load fails.
        pageIndex++
        videoPresenter.requestVideoList(
            VideoListRequest(
                pageIndex,
                pageSize,
                classifyId,
                false
            )
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the page number to 1 makes the result handler replace the adapter data with
        // setNewData and clear templateItems instead of appending.
        pageIndex = 1
        videoPresenter.requestVideoList(
            VideoListRequest(
                pageIndex,
                pageSize,
                classifyId,
                false
            )
        )
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_category)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_category)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_video_collection)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_scroll_top -> {
                // Jumps to the first row without animation; the scroll listener then hides the
                // button again.
                video_list?.scrollToPosition(0)
            }
        }
    }
}
