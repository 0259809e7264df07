/*
 * Shows one category of video templates in a two-column staggered grid, loading them page by page
 * through VideoPresenter and routing taps to image editing, face or video detail screens, a
 * lottery wheel or a tab jump. initData calls initViews, which reads the fragment arguments, wires
 * the refresh layout and adapter, and then calls loadData. loadData picks one of three request
 * shapes. Results return through onResult into handleVideoListResult, which fills the adapter and
 * templateItems. pageNumber is shared state: both load-more callbacks increment it before loading,
 * onError rolls it back, and refreshData and onActivityResult reset it to 1.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.OpenSystemNotifyRewardPoint
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import com.quaronia.finevideo.ui.widget.dialog.TipDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import org.litepal.LitePal
import unnamed.AIEffectLoadMoreView
import unnamed.AccountSession
import unnamed.AdFocusedUserRepository
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.EventPayload
import unnamed.HttpContract
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.AdLog
import unnamed.DensityUtils
import unnamed.StringHelper
import unnamed.StringDecoder
import unnamed.EventTracker
/**
 * A paged grid fragment that also acts as the presenter's result callback and as the load-more
 * listener for both the adapter and the SmartRefreshLayout.
 */
@SensorsDataIgnoreTrackAppViewScreen
class VideoListFragment : BaseFragment(), HttpContract.HttpResultCallback, VideoListAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, OnLoadMoreListener {
    private var recyclerView: RecyclerView? = null
    private var adapter: VideoListAdapter? = null
    private var isFirstLaunchApp = false
    /**
     * Taken from the total of the first non-empty response only, and never reset here, so later
     * refreshes leave it unchanged.
     */
    private var totalCount = 0

    //详情页面内分类下的类型 10 是 上传过相同模板的视频 与其他不同
    private var categoryType = 0
    /**
     * Stored as 1 or 0 from the boolean argument, because the request constructors take it as a
     * number.
     */
    private var isDisrupted = 0

    private var categoryName: String? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * One-based page counter, read by loadData and handleVideoListResult to decide between
     * resetting and appending.
     */
    var pageNumber = 1
    /**
     * Page size for the classify and default requests; the uploaded-video request in loadData uses
     * 20 instead.
     */
    private val pageSize = 50
    /**
     * Template ids gathered from response code 1300 and sent as excluded ids on later
     * uploaded-video requests; cleared when category type 10 reloads page 1.
     */
    private val loadedTemplateIds = ArrayList<String>()
    /**
     * Handed to the adapter at construction and reassigned to the adapter's data after each
     * result, so onItemClick indexes the same list the grid shows.
     */
    private var videoData = arrayListOf<VideoItem>()
    /**
     * Holds only the entries of itemType 1 or 5, converted to VideoTemplateItem; list positions
     * and positions here can differ.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()
    /**
     * Created on first use; initViews attaches this fragment before any request is sent, so
     * results have somewhere to arrive.
     */
    private val presenter by lazy {
        VideoPresenter()

    }

    //分类id
    private var classifyId = ""

    override fun getLayoutId(): Int = R.layout.fragment_video_list_new

    override fun initData(savedInstanceState: Bundle?) {
        recyclerView = findView(com.mlx.show.R.id.video_list) as RecyclerView?
        recyclerView?.setAnimation(null)
        initViews()
    }

    /**
     * Builds an entry made locally rather than by the server, with fixed display texts and adType
     * 100; handleVideoListResult puts it at the head of the first page.
     */
    private fun createLotteryMemberItem(): VideoItem {
        return VideoItem(
            name = "抽奖领会员",
            effectCoverUrl = "4.8万人已抽中会员",
            downloadCount = "2800W",
            adType = 100
        )
    }

    /**
     * Order matters: the arguments must be read and the adapter bound before loadData, because
     * loadData and the result handler both use them.
     */
    private fun initViews() {
        presenter.attachView(this)
        categoryName = arguments?.getString(KEY_CATEGORY_NAME, "")
        classifyId = arguments?.getString(KEY_CLASSIFY_ID, "") ?: ""
        categoryType = arguments?.getInt(KEY_CATEGORY_TYPE, 0) ?: 0
        // A missing argument reads as false, so isDisrupted becomes 0.
        isDisrupted = if (arguments?.getBoolean(KEY_IS_DISRUPTED) == true) {
            1
        } else {
            0
        }
        isFirstLaunchApp = arguments?.getBoolean(KEY_IS_FIRST_LAUNCH_APP) ?: false
        
        // 获取TabIndex参数
        val tabIndex = arguments?.getInt(KEY_TAB_INDEX, 0) ?: 0
        
        // Pull-to-refresh stays off for good, and load more stays off until a result with items
        // turns it on in handleVideoListResult.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(this)
        // The adapter is given videoData itself, so the first results land in this list.
        adapter = VideoListAdapter(
            R.layout.item_video_list,
            videoData,
            categoryName, 1, tabIndex = tabIndex
        )
        layoutManager = StaggeredGridLayoutManager(
            2, StaggeredGridLayoutManager.VERTICAL
        ).apply {
            // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to
            // fill gaps.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }

        requireView().findViewById<RecyclerView>(R.id.video_list)
            .layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.video_list).addItemDecoration(
            StaggeredItemDecoration(
                resources.getDimension(R.dimen.dist_16).toInt(),
                resources.getDimension(R.dimen.dist_16).toInt(),
                resources.getDimension(R.dimen.dist_16).toInt()
            ).apply {
                // 添加底部间距
                setBottomSpace(DensityUtils.dpToPx(4f))
            }
        )

        adapter?.setOnVideoItemClickListener(this)
        adapter?.bindToRecyclerView(requireView().findViewById(R.id.video_list))
        adapter?.setLoadMoreView(AIEffectLoadMoreView())
        // The adapter asks for more once the user scrolls within 15 items of the end.
        adapter?.setPreLoadNumber(15)
        // This and the refresh layout listener set earlier are two routes into the same paging:
        // both increment pageNumber and call loadData.
        adapter?.setOnLoadMoreListener(
            this,
            requireView().findViewById(R.id.video_list)
        )

        loadData()
    }

    /**
     * Always uses the classify form with a literal 1 in the slot loadData fills with isDisrupted,
     * does not set isFirstLaunchApp, and ignores categoryType.
     */
    fun refreshData() {

        pageNumber = 1
        presenter.requestVideoList(
            VideoListRequest(
                pageNumber,
                pageSize,
                classifyId,
                false, 1
            )
        )
    }

    /**
     * Category type 10 asks for videos sharing templates with local uploads; an empty classify id
     * or "0" asks for the default list; any other id asks for that category.
     */
    private fun loadData() {
        if (categoryType == 10) {
            // Starting over clears the exclusion list and turns load more off until the next
            // result turns it back on.
            if (pageNumber == 1) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .setEnableLoadMore(false)
                loadedTemplateIds.clear()
            }
            // 拉取用户最近上传的视频，并提取出不重复的模板ID
            // 取最新上传的30条记录来提取不重复的模板ID
            LitePal.order("createDate desc").limit(30).findAsync(UploadVideo::class.java)
                .listen { videos ->
                    val uniqueTemplateIds = mutableListOf<String>()
                    // Takes up to 10 distinct, non-empty template ids from the newest uploads
                    // first; for example ids A, A, B, empty, C give [A, B, C].
                    videos.forEach { video ->
                        if (uniqueTemplateIds.size < 10) {
                            if (uniqueTemplateIds.isEmpty() || !uniqueTemplateIds.contains(video.templateId)) {
                                if (isNotEmptyText(video.templateId)) {
                                    uniqueTemplateIds.add(video.templateId)
                                }
                            }
                        }
                    }

                    // The request is sent only when the database query returns, so it goes out
                    // later than the other branches' requests.
                    presenter.requestUploadedVideoList(
                        VideoListRequest(
                            page = pageNumber,
                            pageSize = 20,
                            templateIDs = uniqueTemplateIds,
                            notTemplateIDs = loadedTemplateIds, isDisrupted
                        )
                    )
                }
        } else if (isEmptyText(classifyId) || classifyId == "0") {
            presenter.requestVideoList(
                VideoListRequest(pageNumber, pageSize, isDisrupted).apply {
                    // The request takes the first-launch flag as 1 or 0.
                    isFirstLaunchApp = if (this@VideoListFragment.isFirstLaunchApp) 1 else 0
                }
            )
        } else {
            presenter.requestVideoList(
                VideoListRequest(
                    pageNumber,
                    pageSize,
                    classifyId.toString(),
                    false, isDisrupted
                ).apply {
                    isFirstLaunchApp = if (this@VideoListFragment.isFirstLaunchApp) 1 else 0
                }
            )
        }
    }

    /**
     * Code 1400 carries a notification reward rather than a list; it shows the dialog and posts
     * event 10002 only for a logged-in user, then returns without touching the grid.
     */
    override fun onResult(responseCode: Int, result: IHttpResult<*>) {
        if (responseCode == 1400) {
            val rewardPoint = (result.data as OpenSystemNotifyRewardPoint).openSystemNotifyRewardPoint
            val tipContent = String.format(getString(R.string.text_open_notify), rewardPoint)
            if (AccountSession.getLoginResponse() != null) {
                TipDialog(
                    _mActivity,
                    tipContent,
                    getString(R.string.text_go_to_task)
                ).showIfSafe()
                RxBus.getDefault().post(BusEvent(10002))
            }
            return
        }
        // Every other code is treated as a list response; handleVideoListResult casts its data to
        // VideoListResponse.
        handleVideoListResult(result, responseCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        
        // After request 1009 succeeds, page 1 is loaded again; for category type 10 this also
        // clears loadedTemplateIds.
        if (requestCode == 1009 && resultCode == android.app.Activity.RESULT_OK) {
            // 重新加载第一页
            pageNumber = 1
            loadData()
        }
    }

    override fun onSignInResult(results: IHttpResultSignIn<*>) {
    }

    override fun onError(errorMsg: String) {
        // Undoes the increment from load more so the next attempt asks for the same page; on page
        // 1 nothing changes.
        if (pageNumber > 1) {
            pageNumber--
        }
        adapter?.loadMoreFail()
    }

    override fun onItemClick(view: View?, position: Int) {
        // Taps that come too soon after the last one are dropped, so a double tap can't open two
        // screens.
        if (ClickGuard.isFastClick()) {
            return
        }

        // Adapter positions count header views, so they are removed first; for example position 3
        // with one header gives index 2. Out-of-range results are ignored.
        val actualPosition = position - adapter!!.headerLayoutCount
        if (actualPosition < 0 || actualPosition >= videoData.size) {
            return
        }

        val videoItem = videoData[actualPosition]
        // Item types not listed here do nothing on tap.
        when (videoItem.itemType) {
            3 -> openImageEdit(videoItem, actualPosition)

            100 -> AdFocusedUserWheelActivity.start(
                requireContext(), "首页素材列表抽奖入口"
            )

            45 -> handleTabItemJump(videoItem)

            1, 5 -> openVideoDetail(videoItem, actualPosition)
        }
    }

    /**
     * 处理Tab跳转类型的item点击
     */
    private fun handleTabItemJump(videoItem: VideoItem) {
        // redirectUrl is parsed as JSON; any parse error is printed and gives null, which skips
        // the jump.
        val tabItem = try {
            val gson = com.google.gson.Gson()
            gson.fromJson(videoItem.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The jump needs a positive tabId and a non-empty classifyId; the payload passes -1 as its
        // second value, and event 10034 carries it.
        if (tabItem != null && tabItem.tabId > 0 && StringHelper.isNotEmpty(tabItem.classifyId)) {
            // 创建目标数据
            val payload = EventPayload(tabItem.tabId, -1, tabItem.classifyId)
            AdLog.log("VideoListFragment", "执行视频列表中的TabItem类型跳转, itemId = $id, targetTabId = ${tabItem.tabId}, classifyId = ${tabItem.classifyId}")
            RxBus.getDefault().post(BusEvent(10034, payload))
        }
    }

    /**
     * 打开图片编辑页面
     */

    private fun openImageEdit(videoItem: VideoItem, index: Int) {
        // Extras are written positionally; the position goes out one-based as index + 1.
        val intent = Intent(_mActivity, ImageEditActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""), videoItem.id)
            putExtra(StringDecoder.decode("", ""), videoItem.name)
            putExtra(StringDecoder.decode("", ""), videoItem.templateType)
            putExtra(StringDecoder.decode("", ""), 1)
            putExtra(StringDecoder.decode("", ""), categoryName)
            putExtra(StringDecoder.decode("", ""), index + 1)
            putExtra(StringDecoder.decode("", ""), videoItem.gifWidth)
            putExtra(StringDecoder.decode("", ""), videoItem.gifHeight)
        }
        // The intent is started from the current activity, if there is one; tracking below runs
        // either way.
        getCurrentActivity()?.let { intent.setClass(it, ImageEditActivity::class.java);it.startActivity(intent) }
        // The track info is stored first, and the event is then sent with that stored info, always
        // under the AI effect event name.
        EventTracker.run {
            setTrackInfo(VideoEffectTrackInfo.create(videoItem, categoryName ?: "", false))
            getTrackInfo()?.let { trackEvent("AI特效素材点击", it) }
        }

    }

    override fun getPageName(): String? {
        return null
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun isImmersionEnabled(): Boolean {
        return false
    }

    /**
     * For each entry in the response that has templates, page 1 replaces the adapter data and
     * later pages append to it.
     */
    private fun handleVideoListResult(response: IHttpResult<*>, requestCode: Int) {
        response.data.let { it ->
            val video = it as VideoListResponse
            adapter?.let {
                if (hasItems(video.videos)) {
                    for (videoItem in video.videos) {
                        if (hasItems(videoItem.videoTemplates)) {
                            // Only code 1300 responses, the uploaded-video requests, add their
                            // template ids to the exclusion list.
                            if (requestCode == 1300) {
                                videoItem.videoTemplates.forEachIndexed { index, items ->
                                    items.id?.let { id1 -> loadedTemplateIds.add(id1) }
                                }
                            }
                            // templateItems is rebuilt from scratch on page 1 so its order keeps
                            // matching the new grid.
                            if (pageNumber == 1) {
                                templateItems.clear()
                                //添加广告用户抽奖会员
                                if (categoryName == "本周热门" && AdFocusedUserRepository.isAdFocusedUser() && !AccountSession.isVipActive()) {
                                    // Added only for the category name given here, for an
                                    // ad-focused user without an active VIP; it is inserted before
                                    // setNewData so it becomes the first cell.
                                    videoItem.videoTemplates.add(0, createLotteryMemberItem())
                                }
                                it.setNewData(videoItem.videoTemplates)
                            } else {
                                it.addData(videoItem.videoTemplates)
                            }
                            // Content arrived, so load more is enabled on the refresh layout.
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                .setEnableAutoLoadMore(true)
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                                .setEnableLoadMore(true)
                            // Mirrors types 1 and 5 only; for example list [lottery, t1, t2] gives
                            // templateItems [t1, t2], so t1 has list index 1 but template index 0.
                            videoItem.videoTemplates.forEach { videoItem ->
                                when (videoItem.itemType) {
                                    1, 5 -> {
                                        val item = VideoTemplateItem()
                                        item.exchangeByVideoItem(videoItem)
                                        templateItems.add(item)
                                    }
                                }
                            }
                        }
                    }
                    // Keeps videoData pointing at the list the adapter now holds, for position
                    // lookups in onItemClick.
                    videoData = it.data as ArrayList<VideoItem>
                    if (totalCount == 0) {
                        totalCount = video.total
                    }
                    val hasNext = video.isHasNext
                    // loadMoreComplete allows another page request; loadMoreEnd shows the end
                    // footer and stops further adapter requests.
                    if (hasNext) {
                        it.loadMoreComplete()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .setEnableLoadMore(true)
                        it.loadMoreEnd()
                    }
                    // Event 20019 is posted after every result that has videos, on any page.
                    RxBus.getDefault().post(BusEvent(20019, null))
                } else {
                    // An empty video list turns off the refresh layout's load more; the adapter's
                    // footer state is left as it was.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .setEnableAutoLoadMore(false)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .setEnableLoadMore(false)
                }
            }
        }
    }


    /***
     * 打开模板详情页
     */
    private fun openVideoDetail(videoItem: VideoItem, index: Int) {
        // 计算模板在templateItems中的索引
        val templateIndex =
            templateItems.indexOfFirst { it.templateId == videoItem.id }

        // 计算模板类型
        val isFaceEffect = when (videoItem.videoType) {
            // Video types 2, 3 and 4 open the face detail screen; all others open the video detail
            // screen.
            2, 3, 4 -> true
            else -> false
        }
        
        if (isFaceEffect) {
            // Ad-type entries are dropped, so the index passed on is counted among non-ad
            // templates and is -1 if the id is absent.
            val templateIds = arrayListOf<String>().apply {
                templateItems.filter { !it.isAdItemType() }
                    .forEach { templateItem ->
                        add(templateItem.templateId)
                    }
            }
            FaceDetailActivity.start(
                requireContext(), templateIds.indexOfFirst { it == videoItem.id },
                categoryName, templateIds
            )
        } else {


            // Both the grid index and templateIndex are sent; templateIndex is -1 when the tapped
            // item has no entry in templateItems.
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), templateItems)
                putExtra(StringDecoder.decode("", ""), 1)
                putExtra(StringDecoder.decode("", ""), categoryName)
                putExtra(StringDecoder.decode("", ""), index)
                putExtra(StringDecoder.decode("", ""), templateIndex)
            }
            getCurrentActivity()?.let { intent.setClass(it, VideoDetailActivity::class.java);it.startActivity(intent) }
        }

        // 统一的埋点处理
        EventTracker.run {
            // Type 4 counts as a face effect, but isAiEffectItem is false for it, so it is tracked
            // under the creation event name.
            setTrackInfo(VideoEffectTrackInfo.create(videoItem, categoryName ?: "", isFaceEffect))
            getTrackInfo()?.let {
                trackEvent(
                    if (videoItem.isAiEffectItem()) "AI特效素材点击" else "创作特效素材点击",
                    it
                )
            }
        }


    }

    // 扩展函数
    private fun VideoItem.isAiEffectItem(): Boolean {
        // Only types 2 and 3 count as AI effects here.
        return videoType == 2 || videoType == 3
    }

    /**
     * Called by the refresh layout; moves to the next page before loading it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNumber++
        loadData()
    }

    /**
     * Called by the adapter when the preload threshold is reached; pages the same way as
     * onLoadMore.
     */
    override fun onLoadMoreRequested() {
        pageNumber++
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Argument keys shared by both factories and initViews; changing one changes what initViews
     * reads.
     */
    companion object {
        const val KEY_CATEGORY_NAME = "categoryName"
        const val KEY_CLASSIFY_ID = "classifyId"
        const val KEY_CATEGORY_TYPE = "categoryType"
        const val KEY_IS_DISRUPTED = "isDisrupted"
        const val KEY_IS_FIRST_LAUNCH_APP = "isFirstLaunchApp"
        const val KEY_TAB_INDEX = "tabIndex"
        /**
         * Leaves out the tab index, disrupted and first-launch arguments, so initViews reads 0,
         * false and false.
         */
        fun newInstance(
            classifyId: String,
            categoryName: String,
            type: Int
        ): VideoListFragment {
            val args = Bundle()
            args.putString(KEY_CLASSIFY_ID, classifyId)
            args.putString(KEY_CATEGORY_NAME, categoryName)
            args.putInt(KEY_CATEGORY_TYPE, type)
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The fuller factory; isDisrupted and isFirstLaunchApp default to false when not given.
         */
        fun newInstance(
            tabIndex: Int,
            classifyId: String,
            categoryName: String,
            type: Int,
            isDisrupted: Boolean = false,
            isFirstLaunchApp: Boolean = false
        ): VideoListFragment {
            val args = Bundle()
            args.putInt(KEY_TAB_INDEX, tabIndex)
            args.putString(KEY_CLASSIFY_ID, classifyId)
            args.putString(KEY_CATEGORY_NAME, categoryName)
            args.putInt(KEY_CATEGORY_TYPE, type)
            args.putBoolean(KEY_IS_DISRUPTED, isDisrupted)
            args.putBoolean(KEY_IS_FIRST_LAUNCH_APP, isFirstLaunchApp)
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
