/*
 * Shows one category's video templates in a three-column grid that pages through the server list
 * by pull-to-refresh and load-more. The category id and name come from the launching intent.
 * loadData sends a request through DiyPresenter with the current pageNum, and the reply comes back
 * in onResponse, which fills two parallel lists: videoItems for the grid and diyTemplateItems for
 * the preview dialog. Tapping an item opens that dialog. Its callbacks either start
 * EmojiEditActivity or download the cover file. When the download finishes, the task's tag decides
 * whether to toast, share to Weixin or share to QQ.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import unnamed.BaseContract
import unnamed.DensityUtils
import unnamed.DiyTemplateCallback
import unnamed.EventTracker
import unnamed.PopupDialogManager
import unnamed.ShareHelper
import unnamed.StringDecoder
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 表情分类合集详情
 */
class EmojiClassifyActivity : BaseActivity(), BaseContract.View, OnRefreshListener, OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the launching intent and sent unchanged with every page request; it may stay null
     * if the extra is absent.
     */
    private var categoryId: String? = null
    /**
     * Assigned at the start of initData; taskEnd needs it for the QQ branch, and downloads only
     * start from item clicks after initData has run.
     */
    lateinit var shareApi: UMShareAPI
    /**
     * Holds only the most recently enqueued task; each new download replaces the reference.
     */
    private var downloadTask: DownloadTask? = null
    private var adapter: DiyListAdapter? = null
    private var classifyName: String? = null
    /**
     * One-based page index; load-more bumps it before requesting, and onRequestError undoes that
     * bump.
     */
    private var pageNum = 1
    private val pageSize = 30
    /**
     * Kept in step with diyTemplateItems: both are cleared together on page 1 and appended
     * together per template, so index i in one matches index i in the other.
     */
    private val videoItems = ArrayList<VideoItem>()
    private val diyTemplateItems = ArrayList<DiyTemplateItem>()
    /**
     * Created on first use; loadData attaches this activity as its view before the first request.
     */
    private val emojiPresenter by lazy {
        DiyPresenter()
    }

    /**
     * One listener shared by every download task; only taskEnd does anything, the other callbacks
     * are intentionally empty.
     */
    private val downloadListener = object : DownloadListener4WithSpeed() {
        override fun taskStart(task: DownloadTask) {
        }

        override fun infoReady(
            task: DownloadTask,
            info: BreakpointInfo,
            fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {
        }

        override fun progressBlock(
            task: DownloadTask,
            blockIndex: Int,
            currentBlockOffset: Long,
            blockSpeed: SpeedCalculator
        ) {
        }

        override fun progress(
            task: DownloadTask,
            currentOffset: Long,
            taskSpeed: SpeedCalculator
        ) {

        }

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>
        ) {

        }

        override fun blockEnd(
            task: DownloadTask,
            blockIndex: Int,
            info: BlockInfo?,
            blockSpeed: SpeedCalculator
        ) {

        }

        override fun connectStart(
            task: DownloadTask,
            blockIndex: Int,
            requestHeaderFields: MutableMap<String, MutableList<String>>
        ) {

        }

        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            realCause: Exception?,
            taskSpeed: SpeedCalculator
        ) {
            // Every path that is not a completed task with an existing file shows the same
            // download-failure toast.
            if (cause == EndCause.COMPLETED && task.file != null) {
                if (task.file == null || task.file!!.exists()) {
                    val filePathStr = task.file?.absolutePath
                    if (isEmptyText(filePathStr)) {
                        showToastRes(R.string.toast_expression_download_fail)
                    } else {
                        // The file is broadcast first, then the task tag chosen in downloadFile
                        // picks the follow-up action.
                        sendFileBroadcast(filePathStr!!)
                        // Tag 2000 comes from onTemplateSelected, 2001 from onTemplateDeleted and
                        // 2005 from onTemplateShared; any other tag only gets the broadcast.
                        if (task.tag == 2000) {
                            showToastRes(R.string.toast_export_video_success)
                        } else if (task.tag == 2001) {
                            val title = getString(R.string.app_name)
                            ShareHelper.shareFileToWeixin(
                                this@EmojiClassifyActivity,
                                filePathStr,
                                title,
                                title
                            )
                        } else if (task.tag == 2005) {
                            //分享到QQ好友
                            ShareHelper.shareImage(
                                this@EmojiClassifyActivity,
                                shareApi,
                                SHARE_MEDIA.QQ,
                                File(filePathStr)
                            )
                        }

                    }
                } else {
                    showToastRes(R.string.toast_expression_download_fail)
                }
            } else {
                showToastRes(R.string.toast_expression_download_fail)
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_emoji_classify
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

    override fun onRequestError(code: String) {
        // Rolls back a failed load-more so the next attempt asks for the same page again; for
        // example, if page 3 fails, pageNum returns to 2 and the next load-more requests 3 again.
        // Page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Both indicators are stopped so the refresh layout does not stay in its loading state
        // after an error.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun initData(savedInstanceState: Bundle?) {
        shareApi = UMShareAPI.get(this)
        // The extra keys are obtained from StringDecoder rather than written as literals.
        categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        classifyName = intent.getStringExtra(StringDecoder.decode("", ""))
        // Falls back to a blank name so the non-null assertion in the next call holds and the
        // adapter never receives null.
        if (classifyName == null) {
            classifyName = ""
        }
        setTitleOrDefault(classifyName!!, getString(R.string.title_expression_collection))
        adapter = DiyListAdapter(classifyName, ArrayList())
        val emojiRv = findViewById<RecyclerView>(R.id.rv_emoji)
        // The grid has three columns, and the decoration is told the same span count so its dp
        // spacing lines up with them.
        emojiRv.layoutManager = GridLayoutManager(this, 3)
        emojiRv.addItemDecoration(
            GirdItemDecoration(
                DensityUtils.dpToPx(18f),
                DensityUtils.dpToPx(12f),
                DensityUtils.dpToPx(13f),
                DensityUtils.dpToPx(18f),
                3
            )
        )
        // Binding first gives the adapter its RecyclerView before the click listener and data
        // arrive.
        adapter?.bindToRecyclerView(emojiRv)
        adapter?.onItemClickListener = this
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Over-scroll bounce and drag are off, and auto load-more triggers onLoadMore when the
        // list is scrolled to its end.
        refreshLayout?.let {
            it.setEnableOverScrollBounce(false)//是否启用越界回弹
            it.setEnableOverScrollDrag(false)
            it.setOnRefreshListener(this)
            it.setOnLoadMoreListener(this)
            it.setHeaderHeight(90f)
            it.setEnableAutoLoadMore(true)
            it.setEnableLoadMore(true)
        }
        // The first request uses pageNum 1 without the refresh header being shown.
        loadData()
    }

    // Pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onResponse clear both lists before adding the new page.
        pageNum = 1
        loadData()
    }

    // Load more: request the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        loadData()
    }

    /**
     * Every request passes through here; attaching lazily means the presenter is bound before its
     * first call even when that call comes from refresh or load-more.
     */
    private fun loadData() {
        if (!emojiPresenter.isViewAttached()) {
            emojiPresenter.attachView(this)
        }
        emojiPresenter.getVideoList(VideoListRequest(pageNum, pageSize, categoryId, false))
    }

    /**
     * Only replies with invokeCode 1006 are handled; the result is cast to VideoListResponse
     * without a type check.
     */
    override fun onResponse(invokeCode: Int, result: IHttpResult<*>) {
        if (invokeCode == 1006) {
            val videoListEntry = result.data as VideoListResponse
            // Page 1 replaces the content, and any later page appends to it; for example, after
            // pages 1 and 2 with 30 templates each, both lists hold 60 entries.
            if (pageNum == 1) {
                videoItems.clear()
                diyTemplateItems.clear()
            }
            if (hasItems(videoListEntry.videos)) {
                // The title follows the first video group's classifyName whenever one is present,
                // overriding the name from the intent.
                if (isNotEmptyText(videoListEntry.videos[0].classifyName)) {
                    setTitleText(videoListEntry.videos[0].classifyName)
                }
                // Flattens every group's videoTemplates into one list, so a grid position counts
                // templates, not groups.
                videoListEntry.videos.forEach {
                    if (hasItems(it.videoTemplates)) {
                        it.videoTemplates.forEach { videoItem ->
                            videoItems.add(videoItem)
                            // The DiyTemplateItem copies the fields the preview dialog needs and
                            // passes a blank fifth argument.
                            diyTemplateItems.add(
                                DiyTemplateItem(
                                    videoItem.id,
                                    videoItem.name,
                                    videoItem.coverUrl,
                                    videoItem.templateType,
                                    videoItem.templateLockType,
                                    "",
                                    videoItem.itemType
                                )
                            )
                        }
                    }
                }
            }
            // The whole accumulated list is handed over on every page, not just the new items.
            adapter?.setNewData(videoItems)
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            refreshLayout?.let {
                it.finishRefresh()
                it.finishLoadMore()
                // When the server reports no next page, load-more is switched to its no-more-data
                // state; a later refresh re-enables it through this same call.
                it.setNoMoreData(!videoListEntry.isHasNext)
                if (!videoListEntry.isHasNext) {
                    it.finishLoadMoreWithNoMoreData()
                    it.finishLoadMore(true)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Ignores a click without an adapter or with a position outside the current data.
        if (adapter == null || position < 0 || position >= adapter.itemCount) {
            return
        }
        // The adapter data is videoItems, so this cast matches what onResponse stored.
        val videoItem = adapter.data[position] as VideoItem
        // The dialog gets the full diyTemplateItems list and the tapped position, which works
        // because that list has the same order as the adapter data.
        PopupDialogManager.getInstance().showDiyPreview(
            this,
            findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            diyTemplateItems,
            position,
            object : DiyTemplateCallback {
                override fun onTemplateDownloaded(diyTemplate: DiyTemplateItem?) {
                    // Opens the editor with the template's id and name, two fixed integers, the
                    // category name and the position.
                    val intent = Intent(
                        this@EmojiClassifyActivity,
                        EmojiEditActivity::class.java
                    )
                    intent.putExtra(StringDecoder.decode("", ""), diyTemplate?.id)
                    intent.putExtra(StringDecoder.decode("", ""), diyTemplate?.name)
                    intent.putExtra(StringDecoder.decode("", ""), 4)
                    intent.putExtra(
                        StringDecoder.decode("", ""),
                        15
                    )
                    intent.putExtra(StringDecoder.decode("", ""), classifyName)
                    // Sent as a one-based position, so the third grid cell is sent as 3.
                    intent.putExtra(StringDecoder.decode("", ""), position + 1)
                    startActivity(intent)
                    // Reads an int back from the intent just built, with 0 as the default, and
                    // passes it to the usage event.
                    val requestId: Int = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                    EventTracker.trackTemplateUse(
                        videoItem.id,
                        5,
                        videoItem.name,
                        1,
                        classifyName,
                        requestId,
                        15,
                        false
                    )
                }

                override fun onTemplateSelected(diyTemplate: DiyTemplateItem?) {
                    // Nothing happens when the template has no cover URL.
                    if (isNotEmptyText(diyTemplate?.coverUrl)) {
                        val coverUrl = diyTemplate?.coverUrl!!
                        // The file name is the text after the last slash, so a cover URL ending in
                        // x/y/cover.gif is saved as cover.gif. A URL without any slash gives index
                        // 0 and keeps the whole string.
                        val videoFileName = coverUrl.substring(
                            coverUrl.lastIndexOf('/') + 1
                        )
                        val downloadPath = FileUtils.getDownloadDir() + File.separator + videoFileName
                        // Tag 2000 makes taskEnd show the export-success toast once the file is
                        // written.
                        downloadFile(
                            coverUrl,
                            downloadPath,
                            2000
                        )

                        EventTracker.trackLogin(
                            getPageTitle()!!,
                            StringDecoder.decode("", ""),
                            ""
                        )
                    }
                }

                override fun onTemplateDeleted(diyTemplate: DiyTemplateItem?) {
                    if (isNotEmptyText(diyTemplate?.coverUrl)) {
                        val coverUrl = diyTemplate?.coverUrl!!
                        val videoFileName = coverUrl.substring(
                            coverUrl.lastIndexOf('/') + 1
                        )
                        val downloadPath = FileUtils.getDownloadDir() + File.separator + videoFileName
                        // Tag 2001 makes taskEnd share the downloaded file to Weixin, using the
                        // app name as both title and description.
                        downloadFile(
                            coverUrl,
                            downloadPath,
                            2001
                        )

                        EventTracker.trackTemplateAction(
                            getPageTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            diyTemplate!!.id,
                            5,
                            diyTemplate.name,
                            classifyName,
                            3
                        )
                    }
                }

                override fun onTemplateShared(diyTemplate: DiyTemplateItem?) {
                    if (isNotEmptyText(diyTemplate?.coverUrl)) {
                        val coverUrl = diyTemplate?.coverUrl!!
                        val videoFileName = coverUrl.substring(
                            coverUrl.lastIndexOf('/') + 1
                        )
                        val downloadPath = FileUtils.getDownloadDir() + File.separator + videoFileName
                        // Tag 2005 makes taskEnd share the downloaded file as an image to QQ
                        // through shareApi.
                        downloadFile(
                            coverUrl,
                            downloadPath,
                            2005
                        )


                        EventTracker.trackTemplateAction(
                            getPageTitle()!!,
                            StringDecoder.decode("", ""),
                            "",
                            diyTemplate!!.id,
                            5,
                            diyTemplate.name,
                            classifyName,
                            3
                        )
                    }
                }
            })
    }

    private fun downloadFile(url: String?, downloadPath: String, tag: Int) {
        // Does nothing when either argument is blank, so no task is created and no callback
        // arrives.
        if (!isEmptyText(url) && !isEmptyText(downloadPath)) {
            // Progress callbacks are throttled to at most one every 20 ms. Turning off
            // pass-if-completed makes okdownload fetch again even when a completed file already
            // exists at that path.
            downloadTask = DownloadTask.Builder(url!!,
                File(downloadPath))
                .setMinIntervalMillisCallbackProcess(20)
                .setPassIfAlreadyCompleted(false)
                .build()
                .apply {
                    // The tag travels with the task and is read back in taskEnd to choose the
                    // follow-up action.
                    this.tag = tag
                }
            downloadTask?.enqueue(downloadListener)
        }
    }

    private fun sendFileBroadcast(filePath: String) {
        // The URI is a decoded prefix followed by the absolute file path, and the broadcast action
        // is decoded the same way.
        val uri = Uri.parse(StringDecoder.decode("", "") + filePath)
        val intent = Intent(StringDecoder.decode("", ""))
        intent.data = uri
        sendBroadcast(intent)
    }
}
