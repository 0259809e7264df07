/*
 * Shows the signed-in user's video history as a paged three-column grid with pull-to-refresh and
 * load-more, and lets each item be opened full screen, saved to local storage or deleted. Requests
 * go through MiVideoPresenter, and each reply comes back to onResult under a type string that
 * picks the handling: fill or extend the grid, reload after a delete, start a file download,
 * record the saved file, or attach like data to an item. A click sets selectedVideo and
 * clickIndex, and later replies read them, so a reply always acts on the most recently clicked
 * item. During the screen's life, exportToCreation and deleted collect what changed, and onDestroy
 * turns them into bus events.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LikeInfoResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Date
import unnamed.AccountSession
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.EventTracker
import unnamed.AdLog
import unnamed.StringDecoder
import unnamed.VideoListContract

/**
 * The activity is its own presenter callback, item-child listener, back-button listener and
 * refresh/load-more listener, so every user action and server reply arrives in one of its
 * overrides.
 */
class HistoryCreationActivity : BaseMvpActivity(), VideoListContract.ResultCallback,
    BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener {

    private var historyVideoAdapter: HistoryVideoAdapter? = null
    /**
     * Holds the last page reply; onFinishLoading and the page branch of onResult read its
     * isHasNext to set the no-more-data state.
     */
    private var videosResponse: VideosByDataResponse? = null
    private var visitCount = 0
    /**
     * Set only after a downloaded video's record finishes saving; checked in onDestroy.
     */
    private var exportToCreation = false
    /**
     * Item from the latest click; the dialog action and later download and like replies all read
     * it, so a new click before a reply arrives redirects that reply to the new item.
     */
    private var selectedVideo: VideosByDataResponse.VideoListBean.VideosBean? = null
    /**
     * Set after a successful delete reply; checked in onDestroy.
     */
    private var deleted = false
    lateinit var presenter: MiVideoPresenter

    private var downloadPath: String? = null
    private var videosCount = 0
    /**
     * One-based page number; refresh resets it to 1 and each load-more adds 1, so after two
     * load-mores page 3 is requested with pageSize 30.
     */
    private var currentPage = 1
    private  var pageSize = 30
    /**
     * Grid position of the last click, or -1 when none is pending; the delete branch of onResult
     * acts only when it is not -1.
     */
    private var clickIndex = -1
    private val disposables =
        CompositeDisposable()// To handle RxJava unsubscription

    override fun getLayoutId(): Int {
        return R.layout.activity_history_creation
    }

    /**
     * Creates and attaches the presenter before anything can call loadVideos, then wires the
     * refresh layout and grid and requests the first page.
     */
    override fun initView(savedInstanceState: Bundle?) {
        presenter = MiVideoPresenter()
        attachView(this, presenter)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_my_history)
        val emptyView =
            View.inflate(this, R.layout.layout_mine_child_common_empty, null)

        val refreshLayout =
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderHeight(90.toFloat())
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMore(true)

        historyVideoAdapter =
            HistoryVideoAdapter(R.layout.item_my_history, mutableListOf())

        // normal grid
        findViewById<RecyclerView>(R.id.rv_my_creation).layoutManager =
            GridLayoutManager(this, 3)

        // With no item animator, notifyItemChanged in the like branch redraws the cell in place
        // instead of running the default change animation.
        findViewById<RecyclerView>(R.id.rv_my_creation).itemAnimator = null
        historyVideoAdapter?.emptyView = emptyView
        // The empty view is attached but hidden, so the grid shows nothing until a reply arrives;
        // onResult makes it visible only for an empty first page or after a delete.
        historyVideoAdapter?.emptyView?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_my_creation).setHasFixedSize(true)
        historyVideoAdapter?.bindToRecyclerView(findViewById(R.id.rv_my_creation))
        historyVideoAdapter?.onItemChildClickListener = this

        loadVideos(currentPage)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Stops both refresh indicators. If no page reply has arrived yet, videosResponse is null and
     * the no-more-data state is left as it was.
     */
    override fun onFinishLoading(loadMoreTag: String) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        videosResponse?.let {
            refreshLayout.setNoMoreData(!it.isHasNext)
            if (!it.isHasNext) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Does nothing when AccountSession has no user id, so no request is sent and no loading
     * indicator is stopped by a reply.
     */
    private fun loadVideos(currentPage: Int) {
        AccountSession.getUserId()?.let {
            // 请求用户视频列表
            presenter.requestUserVideos(UserVideoRequest(currentPage,it,pageSize))
        }
    }


    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_history_creation)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_history_creation)
    }

    override fun getSensorExtra(): String? {
        return null
    }

    /**
     * Handles clicks on the cover, download and delete views of a grid cell; ClickGuard drops
     * rapid repeat clicks before any state is touched.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // 快速点击判断
        if (ClickGuard.isFastClick()) {
            return
        }
        adapter?.let {
            // Casts the adapter item to VideosBean, so the adapter must hold only that type;
            // selectedVideo and clickIndex change on every accepted click, whichever view was hit.
            selectedVideo =
                adapter.getItem(position) as VideosByDataResponse.VideoListBean.VideosBean
            clickIndex = position
            when (view?.id) {
                R.id.iv_mine_cover -> {
                    var intent = Intent(this, FullPlayActivity::class.java)
                    // Passes videoId, coverUrl and id to FullPlayActivity under three decoded
                    // keys, which the player must read back with the same keys.
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.videoId)
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.coverUrl)
                    intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.id)
                    startPage(intent)
                    // 记录点击查看事件
                    EventTracker.trackLogin(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        ""
                    )
                }
                R.id.tv_mine_download -> {
                    // 保存视频
                    if (TextUtils.isEmpty(selectedVideo?.videoId ?: null)) {
                        var noFileStr = getString(R.string.text_no_file)
                        showToastMessage(noFileStr)
                        return
                    }
                    val videoId: String = selectedVideo!!.id
                    presenter.requestDownload(
                        VideoDownLoadRequest(
                            videoId,
                            false,
                            false
                        )
                    )
                    // 记录保存事件
                    EventTracker.trackLogin(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        ""
                    )
                }
                // The dialog's positive action deletes only when isVideoBusy returns false for the
                // item's id; the delete reply is handled in onResult, which reloads the list.
                R.id.tv_mine_delete -> {
                    // 展示删除对话框
                    showConfirmDialog(StringDecoder.decode("", ""),
                       StringDecoder.decode("", ""),
                        { _, _ ->
                            // 判断是否存在没有完成的任务
                            if (!isVideoBusy(selectedVideo!!.id)) {
                                val videoId: String = selectedVideo!!.id
                                presenter.deleteVideo(videoId)
                                EventTracker.trackPaymentAction(
                                    selectedVideo?.id,
                                    1,
                                    selectedVideo?.name,
                                    selectedVideo!!.progressState
                                )
                            }
                        },
                        StringDecoder.decode("", ""), null)
                    // 记录删除事件
                    EventTracker.trackLogin(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                        ""
                    )
                }
            }
        }
    }

    /**
     * Clears subscriptions, then posts bus events 10011 and 10010 if a video was saved locally and
     * 10012 if one was deleted, before the base class tears down.
     */
    override fun onDestroy() {
        disposables.clear()
        if (exportToCreation) {
            RxBus.getInstance().post(BusEvent<String>(10011))
            RxBus.getInstance().post(BusEvent<String>(10010))
        }
        if (deleted) {
            RxBus.getInstance().post(BusEvent<String>(10012))
        }
        super.onDestroy()
    }

    /**
     * Dispatches on the decoded type string; a type that matches no branch is ignored.
     */
    override fun onResult(type: String, data: IHttpResult<*>) {
        when (type) {
            StringDecoder.decode("", "") ->
                if (data.code == 0 && clickIndex != -1) {
                    if (historyVideoAdapter?.data!!.size == 0) {
                        historyVideoAdapter?.emptyView!!.visibility = View.VISIBLE
                    }
                    clickIndex = -1
                    currentPage = 1
                    loadVideos(currentPage)
                    deleted = true
                }
            StringDecoder.decode("", "") -> {
                //更新数据库
                if (File(downloadPath).exists()) {
                    selectedVideo?.let {
                        AdLog.log(StringDecoder.decode("", "") + downloadPath)
                        var uploadVideo = UploadVideo()
                        uploadVideo.title = it.name
                        uploadVideo.filePath = downloadPath
                        uploadVideo.coverUrl = it.coverUrl
                        // Keeps the text after the first occurrence of the decoded marker; if the
                        // marker is missing, indexOf gives -1 and +1 makes it 0, so the whole path
                        // is kept.
                        uploadVideo.fileName = downloadPath?.let {
                            it.substring(it.indexOf(StringDecoder.decode("", "")) + 1)
                        }

                        uploadVideo.templateId = it.videoTemplateId
                        uploadVideo.createDate = Date()
                        uploadVideo.isNeedPonit = true
                        // exportToCreation and the toast wait for the asynchronous save to finish;
                        // if the screen closes first, onDestroy sees the flag still false.
                        uploadVideo.saveAsync()?.listen {
                            exportToCreation = true
                            showToastRes(R.string.text_export_to_creation)
                        }
                    }
                }
            }
            StringDecoder.decode("", "") -> {
                // Counts are stored on every page reply, whether or not it has videos.
                videosResponse =
                    data.data as VideosByDataResponse
                    videosCount = videosResponse!!.videoCount
                    visitCount = videosResponse!!.visitCount
                // The reply groups videos into a list of buckets; they are flattened in order, so
                // buckets of 2 and 3 videos give 5 grid cells.
                if (hasItems(videosResponse!!.videoList)) {
                    var videoList = mutableListOf<VideosByDataResponse.VideoListBean.VideosBean>()
                    videosResponse!!.videoList.forEach {
                        if (hasItems(it.videos)) {
                            videoList.addAll(it.videos)
                        }
                    }
                    // Page 1 replaces the grid and sets the header; any later page is appended to
                    // what is shown.
                    if (videosResponse!!.currPage == 1) {
                        var headerView =LayoutInflater.from(getContext()).inflate(R.layout.layout_my_creation_header,null)
                        headerView.findViewById<TextView>(R.id.tv_header).text = getContext().getString(R.string.text_mini_program_tip)
                        historyVideoAdapter?.setHeaderView(headerView)

                        historyVideoAdapter?.setNewData(videoList)
                    } else {
                        historyVideoAdapter?.addData(videoList)
                    }
                } else if (videosResponse!!.currPage == 1) {
                    historyVideoAdapter?.setNewData(mutableListOf())
                    historyVideoAdapter?.emptyView!!.visibility = View.VISIBLE
                }
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).let {
                    it.finishRefresh()
                    it.finishLoadMore()
                    // When isHasNext is false, load-more is turned off until a refresh; a refresh
                    // always requests page 1 again.
                    it.setNoMoreData(!videosResponse!!.isHasNext)
                    if (!videosResponse!!.isHasNext) {
                        it.finishLoadMoreWithNoMoreData()
                        it.finishLoadMore(true)
                    }
                }
            }
            StringDecoder.decode("", "") -> {
                val videoDropCountResponse =
                    data.data as VideoDownResponse
                // An empty download URL ends in a toast and no download starts.
                if (!TextUtils.isEmpty(videoDropCountResponse.getDownloadUrl())) {
                    // The saved path and the file name passed to downloadVideo use the same id and
                    // suffix, so the completion branch finds the file at downloadPath.
                    downloadPath = FileUtils.getVideoDownloadDir() + File.separator + selectedVideo?.id + StringDecoder.decode("", "")
                    val downloadUrl: String = videoDropCountResponse.getDownloadUrl()
                    presenter.downloadVideo(downloadUrl,File(FileUtils.getVideoDownloadDir()),selectedVideo?.id + StringDecoder.decode("", ""))
                } else {
                    showToastRes(R.string.toast_video_no_down)
                }
            }
            StringDecoder.decode("", "") -> {
                val likeUserResponse =
                    data.data as LikeInfoResponse
                // Stores the like list on the clicked item and redraws only the cell at
                // clickIndex.
                selectedVideo?.allLikeUser = likeUserResponse.getLikeUser()
                selectedVideo?.isShowAllUser = true
                historyVideoAdapter?.notifyItemChanged(clickIndex)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.mlx.show.R.id.iv_back -> {
                finishPage()
            }
        }
    }

    /**
     * Always restarts from page 1; the reply for page 1 replaces the grid rather than appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadVideos(currentPage)
    }

    /**
     * Increments the page before requesting it, so the reply for that page is appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        loadVideos(currentPage)
    }
}
