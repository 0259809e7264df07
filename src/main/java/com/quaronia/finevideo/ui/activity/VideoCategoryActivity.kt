/*
 * Shows a two-column grid of video templates for a category or topic id taken from the Intent,
 * loaded page by page through VideoPresenter. Results come back through onHttpSuccess or
 * onLoadError. pageIndex is shared by the paging paths: refresh and activity results reset it to
 * 1, load-more raises it, and a failed load lowers it again. The first page replaces the adapter
 * data, and later pages are appended to it. Template items of types 1, 3 and 5 are also copied
 * into templateItems, and that list is handed to the detail screens on click.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoCategoryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.abs
import unnamed.DensityUtils
import unnamed.ImageLoader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.StringDecoder
import unnamed.StringHelper
import unnamed.TemplateTypeChecker
import unnamed.EventTracker
import unnamed.VideoContract.HttpCallback
import unnamed.AIEffectLoadMoreView
import unnamed.ViewCaptureHelper

class VideoCategoryActivity : BaseActivity(), HttpCallback,
    OnRefreshListener, VideoListAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created on first use in loadData, which attaches this activity as the callback before any
     * request is sent.
     */
    private val videoPresenter by lazy { VideoPresenter() }
    private var categoryId: String? = null
    /**
     * Chooses the request: false calls requestCategoryVideoList, and true sends a VideoListRequest
     * through requestVideoList.
     */
    private var isTopicMode = false
    private var videoAdapter: VideoListAdapter? = null
    /**
     * Filled from the first video of each successful response. It is still null when initView
     * builds the adapter, because initData runs initView before any data has loaded.
     */
    private var classifyName: String? = null
    private var adInfo: AdInfo? = null
    /**
     * Pages are counted from 1. Page 1 means "replace the list" in onHttpSuccess, and any higher
     * page means "append".
     */
    private var pageIndex = 1
    private val pageSize = 40
    /**
     * Holds only items of types 1, 3 and 5, in adapter order. Its indexes can therefore differ
     * from adapter positions when other item types sit between them.
     */
    private val templateItems = ArrayList<VideoTemplateItem>()

    override fun getLayoutResId(): Int = R.layout.activity_video_category

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun initData(bundle: Bundle?) {
        initView()
        loadData()
    }


    private fun initView() {
        // The toolbar's own title stays empty because the category name is written into
        // tv_toolbar_title instead.
        findViewById<Toolbar>(R.id.tb_toolbar).title = ""
        setSupportActionBar(findViewById<Toolbar>(R.id.tb_toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // The same boolean extra is read again in goBack to decide whether a leave event is
        // tracked.
        val isMakeSame = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        videoAdapter = VideoListAdapter(
            R.layout.item_video_list,
            ArrayList(), classifyName, 2, isMakeSame
        )
        findViewById<RecyclerView>(R.id.video_list).apply {
            layoutManager = GridLayoutManager(this@VideoCategoryActivity, 2)
            val space = DensityUtils.dp(16f)
            addItemDecoration(VideoListItemDecoration(space, space, space).apply {
                setExtraSpace(DensityUtils.dp(4f))
            })
            animation = null
            setHasFixedSize(true)
            videoAdapter?.setOnVideoItemClickListener(this@VideoCategoryActivity)
            // The adapter is bound to this RecyclerView before its load-more view, preload
            // distance and listener are set. With a preload number of 15, the next page is
            // requested when about 15 items remain below the visible area.
            videoAdapter?.bindToRecyclerView(this)
            videoAdapter?.setLoadMoreView(AIEffectLoadMoreView())
            videoAdapter?.setPreLoadNumber(15)
            videoAdapter?.setTrackingInfo(18, getPageTitle(), 40)
            videoAdapter?.setOnLoadMoreListener(this@VideoCategoryActivity, this)
        }
        // The refresh layout only handles pull-to-refresh. Its own load-more is turned off because
        // the adapter does the paging.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@VideoCategoryActivity)
            setEnableAutoLoadMore(false)
            setHeaderHeight(90f)
            setEnableLoadMore(false)
        }

        ViewCaptureHelper.applyStatusBarPadding(this, findViewById<Toolbar>(R.id.tb_toolbar), false)

        // 监听滑动
        findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // verticalOffset 滚动偏移量
                //值为0时，AppbarLayout完全展开
                //值为负数时，AppbarLayout偏移屏幕顶部。（值为：-appbarLayout.getTotalScrollRange() 时，AppbarLayout完全收缩）

                // appBarLayout.getTotalScrollRange() 最大可滚动距离

                if (abs(verticalOffset) <= appBarLayout.totalScrollRange) {
                    // Maps the collapse distance to toolbar opacity. For example, with a range of
                    // 300 and an offset of -150, alpha is 0.5. A fully expanded bar gives 0, so
                    // the toolbar is invisible, and a fully collapsed bar gives 1.
                    val percent =
                        abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
                    findViewById<Toolbar>(R.id.tb_toolbar).alpha = percent
                }
            })
        if (isMakeSame) {
            EventTracker.trackPageEvent(StringDecoder.decode("", ""))
        }
    }

    private fun loadData() {
        // The id and mode are read from the Intent on every call, so a reload from
        // onActivityResult uses the same values.
        categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        isTopicMode = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // Without a non-empty id the screen closes at once, and the presenter is never attached.
        if (isNotEmptyText(categoryId)) {
            videoPresenter.attachView(this)
            if (!isTopicMode) {
                videoPresenter.requestCategoryVideoList(pageIndex, pageSize, categoryId!!)
            } else {
                // The topic request here leaves out the fifth argument that onRefresh passes as 1.
                videoPresenter.requestVideoList(
                    VideoListRequest(
                        pageIndex,
                        pageSize,
                        categoryId,
                        false
                    )
                )

            }
        } else {
            finish()
        }
    }


    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions include header views, so subtracting the header count gives the data
        // index. A negative result means a header was tapped.
        val businessPos = position - videoAdapter!!.headerLayoutCount
        if (businessPos < 0) return
        val videoItem = videoAdapter?.getItem(businessPos) ?: return
        // A missing template type counts as 1 when deciding whether this is a face template.
        val isVideoMake = TemplateTypeChecker.isFaceTemplate(videoItem.templateType ?: 1, videoItem.videoType)
        // Type 1 opens the face screen for face templates and the video detail screen otherwise.
        // Type 3 always opens the face screen, and other types do nothing.
        when (videoItem.itemType) {
            1 -> {
                // The track info is stored first so that getCurrentTrackInfo below returns it for
                // the click event.
                EventTracker.setCurrentTrackInfo(
                    VideoEffectTrackInfo.create(
                        videoItem,
                        classifyName.orEmpty(),
                        isVideoMake
                    )
                )
                if (isVideoMake) {
                    // Collects the ids of non-ad templates and finds the clicked one, leaving
                    // index at -1 if it is absent. For example, ids [A, ad, B] give [A, B], and
                    // clicking B gives index 1.
                    val faceItems = templateItems.filter { !it.isAdItemType }.mapTo(ArrayList()) { it.templateId }
                    var index = -1
                    for ((idx, item) in faceItems.withIndex()) {
                        if (item == videoItem.id) {
                            index = idx
                            break
                        }
                    }
                    FaceDetailActivity.start(
                        this,
                        index,
                        classifyName,
                        faceItems
                    )
                    // The click event is sent only when track info exists. The handler returns
                    // either way, so the video-detail path below is skipped.
                    val extra = EventTracker.getCurrentTrackInfo() ?: return
                    EventTracker.trackEvent(
                        StringDecoder.decode("", ""),
                        extra
                    )
                    return
                }
                //视频模版
                var templateIndex = -1
                // This search runs over the full templateItems list, ads included, unlike the face
                // path. For example, if the adapter holds [A (type 1), X (type 45 is filtered, so
                // say type 2), B (type 1)], then clicking B gives businessPos 2 and templateIndex
                // 1.
                for ((idx, item) in templateItems.withIndex()) {
                    if (item.templateId == videoItem.id) {
                        templateIndex = idx
                        break
                    }
                }
                // Both the adapter position and the position in templateItems are sent, because
                // the two indexes can differ.
                val detil = Intent(this, VideoDetailActivity::class.java)
                detil.putExtra(StringDecoder.decode("", ""), templateItems)
                detil.putExtra(StringDecoder.decode("", ""), 2)
                detil.putExtra(StringDecoder.decode("", ""), classifyName)
                detil.putExtra(StringDecoder.decode("", ""), businessPos)
                detil.putExtra(StringDecoder.decode("", ""), templateIndex)
                startIntent(detil)
                val extra = EventTracker.getCurrentTrackInfo() ?: return
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    extra
                )
            }
            3 -> {
                EventTracker.setCurrentTrackInfo(
                    VideoEffectTrackInfo.create(
                        videoItem,
                        classifyName.orEmpty(),
                        isVideoMake
                    )
                )
                val faceItems = templateItems.filter { !it.isAdItemType }.mapTo(ArrayList()) { it.templateId }
                var index = -1
                for ((idx, item) in faceItems.withIndex()) {
                    if (item == videoItem.id) {
                        index = idx
                        break
                    }
                }
                FaceDetailActivity.start(
                    this,
                    index,
                    classifyName,
                    faceItems
                )
                val extra = EventTracker.getCurrentTrackInfo() ?: return
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    extra
                )
            }
        }
    }

    private fun openImageEdit(videoItem: VideoItem, position: Int) {
        val imageEdit = Intent(this, ImageEditActivity::class.java)
        imageEdit.putExtra(StringDecoder.decode("", ""), videoItem.id) // 模板id
        imageEdit.putExtra(StringDecoder.decode("", ""), videoItem.name) // 模板名称
        imageEdit.putExtra(StringDecoder.decode("", ""), videoItem.templateType) // 模板类型
        imageEdit.putExtra(StringDecoder.decode("", ""), 1)
        imageEdit.putExtra(
            StringDecoder.decode("", ""),
            classifyName
        ) // 模板分类名称
        imageEdit.putExtra(StringDecoder.decode("", ""), position + 1) // 模板位置
        startIntent(imageEdit)
    }

    /**
     * A refresh asks for page 1, and the success path then clears templateItems and replaces the
     * adapter data. If categoryId is null, no request is made.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        categoryId?.let {
            if (!isTopicMode) {
                videoPresenter.requestCategoryVideoList(pageIndex, pageSize, it)
            } else {
                videoPresenter.requestVideoList(
                    VideoListRequest(
                        pageIndex,
                        pageSize,
                        it,
                        false,
                        1
                    )
                )
            }
        }
    }

    /**
     * The tracking event fires before super.goBack, and only when the screen was opened with the
     * boolean extra set and track info exists.
     */
    override fun goBack() {
        val isMakeSame = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (isMakeSame) {
            val extra = EventTracker.getCurrentTrackInfo()
            if (extra != null) {
                EventTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    extra
                )
            }
        }
        super.goBack()
    }

    /**
     * Rolls back the page that just failed so the next load-more asks for it again. For example,
     * if page 3 fails, pageIndex returns to 2 and the retry raises it to 3. The value never drops
     * below 1.
     */
    override fun onLoadError(error: String) {
        if (pageIndex > 1) {
            pageIndex--
        }
        hideLoading()
        // Both the refresh and the adapter's load-more are finished inside this block, so neither
        // indicator keeps spinning after a failure.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            finishRefresh()
            videoAdapter?.loadMoreFail()
        }
    }

    override fun onSignInResult(signIn: IHttpResultSignIn<*>) {

    }


    override fun onHttpSuccess(
        requestCode: Int,
        result: IHttpResult<*>
    ) {
        // Request codes 1200 and 1600 are handled the same way, and results with any other code
        // are ignored.
        when (requestCode) {
            1200,
            1600 -> {
                val videos = result.data as VideoCategoryResponse
                // Only a first-page response ends a pull-to-refresh. Later pages are closed by
                // loadMoreComplete or loadMoreEnd below.
                if (pageIndex == 1) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                }
                // The header (background, title, colour, count and description) comes from the
                // first video. It is rewritten on every successful page, load-more pages included.
                if (isNotEmptyList(videos.videos) && videos.videos[0] != null) {
                    val video = videos.videos[0]
                    classifyName = video.classifyName
                    if (isNotEmptyText(video.topicUrl)) {
                        val replaced = video.topicUrl
                        val iv = findViewById<ImageView>(R.id.iv_category_bg)
                        ImageLoader.loadPlaceholderResSame(
                            this,
                            replaced,
                            iv,
                            R.color.color_9e9e9e
                        )
                    }
                    // The video name is preferred for the title, and classifyName is used only
                    // when the name is empty.
                    if (isNotEmptyText(video.name)) {
                        findViewById<TextView>(R.id.tv_toolbar_title).text = video.name
                        findViewById<TextView>(R.id.tv_category_title).text = video.name
                    } else if (StringHelper.hasText(classifyName)) {
                        findViewById<TextView>(R.id.tv_toolbar_title).text = classifyName
                        findViewById<TextView>(R.id.tv_category_title).text = classifyName
                    }
                    // Color.parseColor throws on text it cannot read. The catch then leaves both
                    // text views with their existing colour.
                    if (!TextUtils.isEmpty(video.topicColor)) {
                        try {
                            val color = Color.parseColor(video.topicColor)
                            findViewById<TextView>(R.id.tv_category_title).setTextColor(color)
                            findViewById<TextView>(R.id.tv_category_desc_1).setTextColor(color)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    // The count text goes through float to int, so "1234.0" becomes 1234, and is
                    // then formatted by ArithHelper with a suffix appended.
                    if (isNotEmptyText(video.count)) {
                        findViewById<TextView>(R.id.tv_make_count).text =
                            ArithHelper.formatNumber(
                                video.count.toFloat().toInt(),
                                ArithHelper.NumericFormatTypeEnum.CHINESE
                            ) + StringDecoder.decode("", "")

                    }
                    ViewCaptureHelper.showIfHidden(findViewById<ImageView>(R.id.iv_category_bottom))
                    if (isNotEmptyText(video.describe)) {
                        findViewById<TextView>(R.id.tv_category_desc_1).text = video.describe
                    }
                    // Items of type 45 are dropped before they reach either the adapter or
                    // templateItems. Templates are taken only from the first video.
                    val filteredList = video.videoTemplates.orEmpty().filter { it.itemType != 45 }
                    if (isNotEmptyList(filteredList)) {
                        // Clearing templateItems here keeps it aligned with the adapter after a
                        // refresh or reload, so the data does not appear twice.
                        if (pageIndex == 1) {
                            templateItems.clear()
                            videoAdapter?.setNewData(filteredList)
                        } else {
                            videoAdapter?.addData(filteredList)
                        }
                        for (item in filteredList) {
                            // Only types 1, 5 and 3 are converted, which gives templateItems the
                            // order that the click handler searches.
                            if (item.itemType == 1 || item.itemType == 5 || item.itemType == 3) {
                                val templateItem = VideoTemplateItem()
                                templateItem.exchangeByVideoItem(item)
                                templateItems.add(templateItem)
                            }
                        }
                    }
                }
                // The has-next flag decides the footer state even when this page added no items.
                if (videos.isHasNext) {
                    videoAdapter?.loadMoreComplete()
                } else {
                    videoAdapter?.loadMoreEnd()
                }
            }
        }

    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request, and onLoadError lowers it again if the request
        // fails.
        pageIndex += 1
        categoryId?.let {
            if (!isTopicMode) {
                videoPresenter.requestCategoryVideoList(pageIndex, pageSize, it)
            } else {
                videoPresenter.requestVideoList(
                    VideoListRequest(
                        pageIndex,
                        pageSize,
                        it,
                        false
                    )
                )
            }
        }
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_new_video_category)
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_new_video_category)
    }

    /**
     * Every menu item is consumed by returning true. The home button goes through goBack, so its
     * tracking runs there too.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.apply {
        if (item.itemId == android.R.id.home) {
            goBack()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this@VideoCategoryActivity, item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 1009 reloads from page 1. loadData attaches the
        // presenter again and reads the Intent extras again, and the success path replaces the
        // list.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            pageIndex = 1
            loadData()
        }
    }
}
