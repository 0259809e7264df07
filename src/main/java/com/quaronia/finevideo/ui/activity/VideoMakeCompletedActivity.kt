/*
 * Shows the video the user just produced, plays it with a watermark that depends on membership and
 * video type, and lets the user save or share it while a paged grid of recommended videos loads
 * below. initData reads the intent, sizes the player after layout, attaches
 * VideoMakeCompletedPresenter and starts the first recommendation request. The presenter answers
 * through onHttpResult with id 7 for recommendations, 8 for the server work id and 9 for the daily
 * prompt. Every save or share button goes through startExport with an action code from 2000 to
 * 2008, and the export callback reaches handleExportEvent, which acts only when a local
 * UploadVideo row matches videoDetail.outputPath. exportMode is read once from the intent and
 * decides the toolbar layout, the export button and which back paths post EventBusClose.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.RecommendVideoResponse
import com.quaronia.finevideo.http.bean.SaveGroupRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.EventBusClose
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.ScrollViewHasListener
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_video_make_completed.*
import java.io.File
import org.litepal.LitePal
import unnamed.AccountSession
import unnamed.ActionTypeKeys
import unnamed.UserPageLauncher
import unnamed.AdWorker
import unnamed.RxBus
import unnamed.BitmapScaler
import unnamed.BusEvent
import unnamed.ChannelChecker2
import unnamed.ClickGuard
import unnamed.CountDownController
import unnamed.DensityUtils
import unnamed.AdLog
import unnamed.NetworkUtils
import unnamed.PicUrlSelector
import unnamed.PopupDialogManager
import unnamed.PreferenceStore
import unnamed.ShareHelper
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.VideoMakeCompletedContract.HttpCallback
import unnamed.ViewCaptureHelper
import unnamed.dpIntToPx

/**
 * 用户视频制作完成页面
 *
 */
class VideoMakeCompletedActivity : BaseActivity(), HttpCallback, View.OnClickListener,
    ScrollViewHasListener.OnScrollChangedListener, AppBarLayout.OnOffsetChangedListener,
    OnLoadMoreListener,
    VideoListAdapter.OnItemClickListener {
    /**
     * Export mode from the intent, read only while it is still 0. It is compared with
     * ActionTypeKeys constants to pick the toolbar layout, export button visibility, the daily
     * prompt check and close-on-back behavior.
     */
    private var exportMode: Int = 0
    private var adapter: VideoListAdapter? = null
    /**
     * Backing list handed to VideoListAdapter. onItemClick indexes it by adapter position, so it
     * must stay aligned with what the grid shows.
     */
    private val videoItems = ArrayList<VideoItem>()
    /**
     * Finished video taken from the intent. Its outputPath is used by the player, by every export
     * request and by the local UploadVideo lookup.
     */
    var videoDetail: VideoDetailModel? = null
    private var hasTrackedFocus = false
    var loadingDialog2: CountDownController? = null
    /**
     * One-based page of recommendations. onLoadMore increments it before requesting, and a value
     * of 1 makes the id 7 result clear videoListData first.
     */
    private var pageIndex = 1
    private var isResumed = false
    /**
     * When true, onRestart schedules the delayed popup-type save; onResume resets it to false.
     */
    private var pendingRestartPopup = false
    private var shareLocked = false
    var exportType = 0
    private var loadMoreDisposable: AdWorker? = null
    private var shareDisposable: AdWorker? = null
    private var exportDisposable: AdWorker? = null
    private var presenterDisposable: AdWorker? = null
    private var refreshDisposable: Disposable? = null
    /**
     * Source video size, used for the preview aspect ratio, watermark scaling and export requests.
     * The defaults of 544 by 960 apply when the intent carries no size.
     */
    var videoWidth = 544
    var videoHeight = 960
    /**
     * True only when there is no active membership and the video is not a template video. It goes
     * both to the player and into each export request.
     */
    var waterMarkEnabled = true
    private var fromEditor = false
    /**
     * Marker set by the daily checks before a popup request. The id 9 result compares against it
     * to decide whether to also log the stored date.
     */
    var lastPromptDate: String? = null
    /**
     * Holds only recommended items of type 1 or 3, converted to VideoTemplateItem. The whole list
     * is sent to VideoDetailActivity so that screen can page through it.
     */
    private var videoListData = ArrayList<VideoTemplateItem>()
    var shareFilePath: String? = null
    /**
     * Created on first use. attachView in initData must run before any presenter request so that
     * results reach onHttpResult.
     */
    val completedPresenter by lazy { VideoMakeCompletedPresenter() }

    /**
     * Routes every tap registered in initData. The tracking call at the end runs for every branch,
     * and the early return on a fast repeat tap makes the same call, so each tap is reported
     * exactly once.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // 防止重复点击
        if (ClickGuard.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        when (view.id) {
            com.mlx.show.R.id.iv_back -> {
                goBack()
                trackBackEvent(StringDecoder.decode("", ""))
            }
            // Clears the activity stack back to MainActivity and posts bus event 10025. The extra
            // click event is tracked only when the page was opened from the editor.
            com.mlx.show.R.id.iv_call_home -> {
                AppContext.instance.clearActivitiesOf(MainActivity::class.java)
                RxBus.getDefault().post(BusEvent<Any>(10025))
                trackBackEvent(StringDecoder.decode("", ""))
                if (fromEditor) {
                    EventTracker.trackClick(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null,
                        "",
                        EventTracker.getTrackInfo()
                    )
                }
            }
            // All share and export buttons take one path; onShareButtonClick maps each button id
            // to an action code.
            com.mlx.show.R.id.iv_share_pyq,
            com.mlx.show.R.id.iv_share_wechat,
            com.mlx.show.R.id.iv_share_qq,
            com.mlx.show.R.id.iv_share_weibo,
            com.mlx.show.R.id.iv_export,
            com.mlx.show.R.id.iv_share_douyin,
            com.mlx.show.R.id.iv_share_kuaishou,
            com.mlx.show.R.id.iv_share_more -> {
                onShareButtonClick(view)
            }
            com.mlx.show.R.id.iv_toolbar_more -> {
                // True when the extra equals 2000, which is also the default when the extra is
                // missing. The menu's three callbacks lead to template detail, the delete
                // confirmation and saving.
                val shotType = intent.getIntExtra(StringDecoder.decode("", ""), 2000) == 2000
                val isMixMV = exportMode != ActionTypeKeys.actionEleven
                PopupDialogManager.getInstance().showVideoCompletedMenu(
                    this, view, shotType, isMixMV,
                    { openTemplateDetail(it) },
                    { showExitConfirm(it) },
                    { saveVideo(it) }
                )
            }
            // Opens the membership page with request code 1009. onActivityResult refreshes the
            // watermark and reloads recommendations when that page returns RESULT_OK.
            com.mlx.show.R.id.iv_water_mark -> {
                VipActivity.start(
                    this,
                    1009,
                    VipPostcard(trackSource = StringDecoder.decode("", ""), orderSource = "")
                )
                EventTracker.getTrackInfo()?.let {
                    EventTracker.trackCustom(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        it
                    )
                }
            }
            // Both help entries open SimpleActivity and close any popup the manager is currently
            // showing.
            com.mlx.show.R.id.iv_cant_find_creation, com.mlx.show.R.id.iv_cant_find_creation2 -> {
                val intent = Intent(this, SimpleActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                startIntent(intent)
                PopupDialogManager.getInstance().dismissPopup()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_make_completed
    }

    override fun initData(savedInstanceState: Bundle?) {
        fromEditor = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        EventTracker.trackPage(StringDecoder.decode("", ""))
        // 检查是否有有效的视频详情
        if (!intent.hasExtra(StringDecoder.decode("", "")) || intent.getSerializableExtra(StringDecoder.decode("", "")) == null) {
            showToastRes(R.string.toast_merge_video_faild)
            finish()
        } else {
            videoDetail = intent.getSerializableExtra(StringDecoder.decode("", "")) as VideoDetailModel
        }

        // The mode is taken from the intent only while the field still holds 0, so a value that is
        // already set is kept.
        if (exportMode == 0 && intent.hasExtra(StringDecoder.decode("", ""))) {
            exportMode = intent.getIntExtra(
                StringDecoder.decode("", ""),
                0
            )
        }

        // Any failure while preparing the player, including a null outputPath, shows the same
        // failure toast and finishes the page.
        try {
            // 配置播放器视图
            video_view.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            video_view.setParentView(cv_make_completed)
            video_view.prepareUrl(videoDetail?.outputPath!!)
            video_view.setAutoPlay(true)
        } catch (e: Exception) {
            e.printStackTrace()
            showToastRes(R.string.toast_merge_video_faild)
            finish()
        }

        // 设置视频宽度和高度
        videoWidth = intent.getIntExtra(
            StringDecoder.decode("", ""),
            544
        )
        videoHeight = intent.getIntExtra(
            StringDecoder.decode("", ""),
            960
        )

        // Posted so the container has been laid out before its size changes. Example: on a 1080 px
        // wide screen, realHeight is 507 (1080 × 0.47 = 507.6, truncated). A 544 × 960 video then
        // gives realWidth 544 × 507 / 960 = 287 after integer division, which keeps the video's
        // aspect ratio.
        cv_make_completed_container.post {
            // 设置控件尺寸
            val realHeight = (DensityUtils.getScreenWidth() * 0.47).toInt()
            val realWidth = videoWidth * realHeight / videoHeight
            val layoutParams = cv_make_completed_container.layoutParams as AppBarLayout.LayoutParams
            val toolbarLayoutParams = cv_make_completed.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = realHeight
            toolbarLayoutParams.height = realHeight
            toolbarLayoutParams.width = realWidth

            // 添加水印
            val widthScale =
                ArithHelper.divide(realWidth, videoWidth, 2).toFloat()
            val heightScale = ArithHelper.divide(realHeight, videoHeight, 2).toFloat()
            val imageSize: IntArray = BitmapScaler.getImageSize(R.drawable.ic_video_mark_logo)
            val widthMark = ArithHelper.multiply(imageSize[0], widthScale).toInt()
            val heightMark = ArithHelper.multiply(imageSize[1], heightScale).toInt()
            video_view.setWaterMarkSize(widthMark, heightMark)
            // Watermark state and toolbar layout are applied inside the posted block, so they take
            // effect after the first layout pass.
            updateWaterMark()
            updateToolbarForMode(realHeight)
        }

        // 初始化 Presenter
        completedPresenter.attachView(this)
        completedPresenter.initTemplate(videoDetail?.templateId ?: "")
        // The standalone export button appears only in actionEleven mode; other modes get the
        // layout set up in updateToolbarForMode.
        if (exportMode == ActionTypeKeys.actionEleven) {
            iv_export.visibility = View.VISIBLE
        } else {
            iv_export.visibility = View.GONE
        }
        initRefreshLayout()
        initRecyclerView()
        loadRecommendVideos()
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_douyin.setOnClickListener(this)
        iv_share_kuaishou.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        iv_water_mark.setOnClickListener(this)
        iv_cant_find_creation2.setOnClickListener(this)
        iv_call_home.setOnClickListener(this)
        app_layout.addOnOffsetChangedListener(this)
        iv_cant_find_creation.setOnClickListener(this)
        // Here the daily prompt check runs only outside actionEleven mode, but startExport runs
        // the same kind of check on every export.
        if (exportMode != ActionTypeKeys.actionEleven) {
            checkDailyPopup()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }


    /**
     * Builds a two-column grid with 16 dp edges and a 4 dp item offset. Nested scrolling is off so
     * that the outer scrolling container and the refresh layout drive scrolling and load-more.
     */
    private fun initRecyclerView() {
        adapter = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            StringDecoder.decode("", ""),
            1
        )
        val layoutManager = GridLayoutManager(mContext, 2)
        rv_bottom.layoutManager = layoutManager
        val margin = DensityUtils.dp2px(16f)
        val decoration = VideoListItemDecoration(
            margin,
            margin,
            margin
        )
        decoration.setItemOffset(dpIntToPx(4, this))
        rv_bottom.addItemDecoration(decoration)
        rv_bottom.setHasFixedSize(true)
        rv_bottom.isNestedScrollingEnabled = false
        adapter?.useWhiteText = true
        adapter?.bindToRecyclerView(rv_bottom)
        adapter?.setOnVideoItemClickListener(this)

    }

    /**
     * Pull-to-refresh is off and only automatic load-more is on. Load-more does not trigger while
     * the grid content is shorter than the screen.
     */
    private fun initRefreshLayout() {
        refresh_layout?.let { refreshLayout ->
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
            refreshLayout.setEnableOverScrollBounce(false)
            refreshLayout.setEnableOverScrollDrag(false)
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setNoMoreData(false)
            refreshLayout.setOnLoadMoreListener(this)
        }
        // Pads the refresh layout for the status bar, which initStatusBar makes transparent.
        ViewCaptureHelper.applyStatusBarPadding(this, refresh_layout, false)
    }

    /**
     * Requests ten recommendations for the current pageIndex, filtered by the finished video's
     * template id or an empty id when it is unknown. The presenter delivers the results as id 7.
     */
    private fun loadRecommendVideos() {
        val request = VideoListRequest(
            pageIndex,
            10,
            videoDetail?.templateId ?: "",
            false
        )
        completedPresenter.loadVideos(request)
    }

    /**
     * Load-more is re-enabled right away; finishRefreshState turns on the no-more-data state when
     * the response reports no next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadRecommendVideos()
        refresh_layout?.setEnableLoadMore(true)
    }

    override fun onRefreshComplete() {
        refresh_layout?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * Dispatches presenter results by request id and ignores any id other than 7, 8 and 9. A null
     * payload for id 7 or 8 throws a NullPointerException.
     */
    override fun onHttpResult(id: Int, result: HttpResult<*>) {
        when (id) {
            7 -> {
                val recommend = result.data
                    ?: throw NullPointerException(StringDecoder.decode("", ""))
                val response = recommend as RecommendVideoResponse

                finishRefreshState(response.isHasNext)
                // Every item goes into the adapter, but only types 1 and 3 go into videoListData,
                // so an adapter position and a videoListData index can differ. Example: items of
                // types [1, 2, 1] take adapter positions 0 to 2 but only indexes 0 and 1 in
                // videoListData. openVideoDetail passes both values.
                if (hasItems(response.videos)) {
                    if (pageIndex == 1) {
                        videoListData.clear()
                    }
                    val newVideos = ArrayList<VideoItem>()
                    for (bean in response.videos) {
                        if (hasItems(bean.videoTemplates)) {
                            for (item in bean.videoTemplates) {
                                newVideos.add(item)
                                if (item.itemType == 1 || item.itemType == 3) {
                                    val data = VideoTemplateItem()
                                    data.exchangeByVideoItem(item)
                                    videoListData.add(data)
                                }
                            }
                        }
                    }
                    adapter?.addData(newVideos)
                    line_bottom.visibility = View.VISIBLE
                    tv_like.visibility = View.VISIBLE
                    rv_bottom.visibility = View.VISIBLE
                } else if (pageIndex == 1) {
                    rv_bottom.visibility = View.GONE
                }
            }

            8 -> {
                val notify = result.data
                    ?: throw NullPointerException(StringDecoder.decode("", ""))
                val response = notify as CompletedNotifyResponse
                // Only a non-blank work id is kept. It is stored on videoDetail along with
                // popupType for the restart popup, and also in the local UploadVideo row.
                if (isValidText(response.userWorkId)) {
                    videoDetail?.userWorkId = response.userWorkId
                    videoDetail?.popupType = response.popupType
                    saveUserWorkId(response.userWorkId!!)
                }
            }

            // Both branches store today's date, so the daily checks skip further requests until
            // the date changes. Only the first branch also logs the date.
            9 -> {
                if (lastPromptDate == StringDecoder.decode("", "")) {
                    val todayStr =
                        DateTimeUtils.formatTime(
                            DateTimeUtils.currentTimeMillis(),
                            DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                        )
                    PreferenceStore.putString(StringDecoder.decode("", ""), todayStr)
                    AdLog.log(
                        StringDecoder.decode(
                            "",
                            ""
                        ) + todayStr
                    )
                } else {
                    val todayStr =
                        DateTimeUtils.formatTime(
                            DateTimeUtils.currentTimeMillis(),
                            DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                        )
                    PreferenceStore.putString(StringDecoder.decode("", ""), todayStr)
                }
            }


            else -> {
            }
        }
    }

    /**
     * With no next page, load-more is finished and marked as having no more data, which stops
     * automatic load-more. Otherwise the no-more-data state is reset.
     */
    private fun finishRefreshState(hasNext: Boolean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (!hasNext) {
            refresh_layout.finishLoadMore(true)
            refresh_layout.finishLoadMoreWithNoMoreData()
            refresh_layout.setNoMoreData(true)
        } else {
            refresh_layout.setNoMoreData(false)
        }
    }

    /**
     * Positions outside videoItems are ignored. Type 1 opens the detail pager, type 2 opens the
     * redirect, and any other type does nothing.
     */
    override fun onItemClick(view: View?, pos: Int) {
        if (pos < 0 || pos >= videoItems.size) return
        val item = videoItems[pos]
        when (item.itemType) {
            1 -> {
                openVideoDetail(item, pos)
            }
            2 -> {
                openRedirectUrl(item, pos)
            }
        }
    }

    /**
     * 打开跳转链接
     */
    private fun openRedirectUrl(item: VideoItem, pos: Int) {

        val mixId = item.id
        val url = item.redirectUrl
        // The browser opens with the address that PicUrlSelector picks for the item.
        val imageUrl = PicUrlSelector.selectUrl(item)
        openBrowser(imageUrl)

    }

    /**
     * Sends the filtered template list, the adapter position and the matching index in that list
     * to VideoDetailActivity. The index is −1 when no template id matches item.id.
     */
    private fun openVideoDetail(item: VideoItem, pos: Int) {
        val selIndex = videoListData.indexOfFirst { it.templateId == item.id }

        item.name
        val intent = Intent(mContext, VideoDetailActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), videoListData)
        intent.putExtra(StringDecoder.decode("", ""), 3)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), pos)
        intent.putExtra(StringDecoder.decode("", ""), selIndex)
        startIntent(intent)

        // The track info set here is read through getTrackInfo by trackShareEvent, trackBackEvent
        // and the watermark click. The event name sent depends on isTemplateVideo.
        EventTracker.setTrackInfo(
            VideoEffectTrackInfo.create(
                item,
                StringDecoder.decode("", ""),
                isTemplateVideo()
            )
        )
        val info = EventTracker.getTrackInfo()
        if (info != null) {
            EventTracker.track(
                if (isTemplateVideo()) StringDecoder.decode("", "") else StringDecoder.decode(
                    "",
                    ""
                ), info
            )
        }
    }

    /**
     * Pauses the preview once it scrolls out of view. A bottom of 0 means the player has not been
     * laid out yet, so nothing is paused then.
     */
    override fun onScrolled(scrollY: Int) {
        val videoViewBottom = video_view.bottom
        if (scrollY > videoViewBottom && videoViewBottom != 0) {
            video_view.pause()
        }
    }

    /**
     * The AppBarLayout offset grows negative as the bar collapses, so its absolute value is
     * compared with the player's bottom. For example, an offset of −600 with a bottom of 507
     * pauses playback.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val videoViewTop = video_view.bottom
        AdLog.log(StringDecoder.decode("", "") + Math.abs(offset) + StringDecoder.decode("", "") + videoViewTop)
        if (Math.abs(offset) >= videoViewTop && videoViewTop != 0) {
            video_view.pause()
        }
    }

    /**
     * 更新工具栏样式
     */
    private fun updateToolbarForMode(realHeight: Int) {
        // Outside actionEleven mode, a spinning indicator runs until the presenter's queryProcess
        // callback for outputPath fires, which then hides the indicator and shows the export tip.
        // In actionEleven mode the more-menu replaces the home button.
        if (exportMode != ActionTypeKeys.actionEleven) {
            iv_toolbar_more.visibility = View.GONE
            iv_call_home.visibility = View.VISIBLE
            val operatingAnim = AnimationUtils.loadAnimation(
                this@VideoMakeCompletedActivity,
                R.anim.anim_loading
            )
            val lin = LinearInterpolator()
            operatingAnim.interpolator = lin
            gv_dialog_process.visibility = View.VISIBLE
            tv_export_save_tip.text = StringDecoder.decode("", "")
            gv_dialog_process.startAnimation(operatingAnim)
            completedPresenter.queryProcess(videoDetail?.outputPath) {
                gv_dialog_process.clearAnimation()
                gv_dialog_process.visibility = View.GONE
                tv_export_tip.visibility = View.VISIBLE
                updateExportTip()
            }
        } else {
            gv_dialog_process.visibility = View.GONE
            iv_toolbar_more.visibility = View.VISIBLE
            iv_call_home.visibility = View.GONE
        }
    }

    /**
     * 更新水印显示
     */
    private fun updateWaterMark() {
        // 检查是否是VIP视频：videoType==2 或 videoType==3
        val isVipVideo = isTemplateVideo()

        // 添加水印
        waterMarkEnabled =
            !AccountSession.isVipActive() && !isVipVideo

        // The animated badge also requires a non-special channel, while the player watermark set
        // at the end follows waterMarkEnabled alone. The icon swings between −10 and 10 degrees
        // around its center every 400 ms and reverses forever until clearAnimation stops it.
        if (waterMarkEnabled && !ChannelChecker2.isSpecialChannel() && !isVipVideo) {
            val ra = RotateAnimation(
                -10f,
                10f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            ra.interpolator = LinearInterpolator()
            ra.duration = 400L //设置动画持续时间
            ra.repeatCount = RotateAnimation.INFINITE //循环
            ra.repeatMode = Animation.REVERSE

            iv_water_mark?.startAnimation(ra) //开始动画
            iv_water_mark_tip?.visibility = View.VISIBLE
            iv_water_mark?.setImageResource(R.mipmap.ic_has_water_mask_new)
        } else {

            iv_water_mark?.clearAnimation()
            iv_water_mark?.visibility = View.GONE
            iv_water_mark_tip?.visibility = View.GONE
        }
        // Applied last so that the player follows the flag whether or not the badge is shown.
        video_view.setWaterMark(waterMarkEnabled)
    }

    /**
     * Picks the tip text by priority: opened from the editor first, then an active membership
     * (which also changes tv_export_tip), and otherwise the default save tip.
     */
    private fun updateExportTip() {
        if (fromEditor) {
            tv_export_save_tip.text = StringDecoder.decode("", "")
            return
        }
        if (AccountSession.isVipActive()) {
            tv_export_tip.text = StringDecoder.decode("", "")
            tv_export_save_tip.text = StringDecoder.decode("", "")
            return
        }
        tv_export_save_tip.text = StringDecoder.decode("", "")
    }

    /**
     * Maps each button to an action code: 2000 for save, 2001 to 2005 and 2007 for share targets,
     * and 2008 for the system chooser. outputPath must be non-null here, or the call throws.
     */
    fun onShareButtonClick(view: View?) {
        when (view?.id) {
            com.mlx.show.R.id.iv_export -> {
                startExport(
                    videoDetail?.outputPath!!,
                    2000
                )
            }
            com.mlx.show.R.id.iv_share_wechat -> {
                // The first two share targets need a network check and reset shareLocked before
                // exporting. A failed check only shows a toast.
                if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    showToastRes(R.string.toast_network_error)
                    return
                }
                shareLocked = false
                startExport(videoDetail?.outputPath!!, 2001)
            }
            com.mlx.show.R.id.iv_share_pyq -> {
                if (!NetworkUtils.isTwoGConnectedCheck(AppContext.instance)) {
                    showToastRes(R.string.toast_network_error)
                    return
                }
                shareLocked = false
                startExport(videoDetail?.outputPath!!, 2002)
            }
            com.mlx.show.R.id.iv_share_douyin -> {
                startExport(videoDetail?.outputPath!!, 2003)
            }
            com.mlx.show.R.id.iv_share_kuaishou -> {
                startExport(videoDetail?.outputPath!!, 2004)
            }
            com.mlx.show.R.id.iv_share_qq -> {
                startExport(videoDetail?.outputPath!!, 2005)
            }
            com.mlx.show.R.id.iv_share_weibo -> {
                startExport(videoDetail?.outputPath!!, 2007)
            }
            com.mlx.show.R.id.iv_share_more -> {
                startExport(videoDetail?.outputPath!!, 2008)
            }
        }
    }

    /**
     * 开始导出视频
     */
    private fun startExport(path: String, action: Int) {
        // exportType records the latest action. The player is paused and the daily check runs
        // before the presenter starts the export.
        exportType = action
        video_view.pause()
        checkDailyReminder()
        val supportWaterMask = waterMarkEnabled
        val request = VideoMakeCompletedPresenter.ExportRequest<String>()
            .setPath(path)
            .setType(action)
            .setNewMode(action == 2003)
            .setWidth(videoWidth)
            .setHeight(videoHeight)
            .setWaterMark(supportWaterMask)

        // A result that is 720 wide maps to mode 2 and any other width maps to 1. The result path
        // must be non-null.
        completedPresenter.exportVideo(request) { result ->
            val newMode = if (result.width == 720) {
                2
            } else {
                1
            }
            handleExportEvent(result.path!!, action, newMode)
        }
    }

    /**
     * 导出完成弹窗
     */
    private fun showCompleteDialogForExport() {
        // Single-button alert shown after a plain save; its listener dismisses the dialog and
        // reports the dialog click.
        showSimpleAlert(
            getString(R.string.toast_export_video_success),
            getString(R.string.confirm)
        ) { di, which ->
            di?.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(di, which)
        }
    }

    /**
     * 处理分享操作
     */
    private fun handleShareAction(event: Int, filePath: String) {
        val title = getString(R.string.text_share_video)
        // Action 2003 also reports the template id to the server through RetrofitHelper.saveGroup.
        // Action 2008 is handled in handleExportEvent, and 2006 has no branch here.
        when (event) {
            2001 -> {
                ShareHelper.sendFileToWechatImage(this, filePath, title)
                trackShareEvent(event = StringDecoder.decode("", ""))
            }
            2002 -> {
                ShareHelper.launchWeChat(this)
                trackShareEvent(StringDecoder.decode("", ""))
            }
            2003 -> {
                ShareHelper.sendFileToThirdParty(this, filePath, title)
                trackShareEvent(StringDecoder.decode("", ""))
                RetrofitHelper.saveGroup(StringDecoder.decode("", ""), SaveGroupRequest(videoDetail?.templateId ?: ""))
            }
            2004 -> {
                ShareHelper.sendFileToText(this, filePath, title)
                trackShareEvent(StringDecoder.decode("", ""))
            }
            2005 -> {
                ShareHelper.sendFileToQq(this, filePath, title)
                trackShareEvent(StringDecoder.decode("", ""))
            }
            2007 -> {
                ShareHelper.shareToWeibo(this, filePath, title)
                trackShareEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Does nothing when getTrackInfo returns null.
     */
    private fun trackShareEvent(event: String) {
        EventTracker.getTrackInfo()?.let {
            EventTracker.trackEvent(StringDecoder.decode("", ""), it, event)
        }
    }

    /**
     * Reads the same intent extra as getPageTitle, with a default of 2000. The values 2001,
     * actionOneZeroTwo and actionThirteen each pick a specific resource, and anything else picks
     * the generic one.
     */
    override fun getScreenName(): String? {
        val type = intent.getIntExtra(
            StringDecoder.decode("", ""),
            2000
        )
        return if (type == 2001) {
            getString(R.string.sensor_event_id_camera_completed)
        } else if (type == ActionTypeKeys.actionOneZeroTwo) {
            getString(R.string.sensor_event_id_clip_completed)
        } else if (type == ActionTypeKeys.actionThirteen) {
            getString(R.string.sensor_event_id_mv_clip_completed)
        } else {
            getString(R.string.sensor_event_id_video_completed)
        }
    }

    override fun getPageTitle(): String {
        val type = intent.getIntExtra(
            StringDecoder.decode("", ""),
            2000
        )
        return if (type == 2001) {
            getString(R.string.sensor_title_camera_completed)
        } else if (type == ActionTypeKeys.actionOneZeroTwo) {
            getString(R.string.sensor_title_clip_completed)
        } else if (type == ActionTypeKeys.actionThirteen) {
            getString(R.string.sensor_title_mv_clip_completed)
        } else {
            getString(R.string.sensor_title_video_completed)
        }
    }

    override fun getTitleText(): String? {
        return null
    }

    private fun trackBackEvent(event: String?) {
        EventTracker.getTrackInfo()?.let {
            EventTracker.track(event, it)
        }
    }

    /**
     * Request 1009 is the membership page opened from the watermark button; on success, the
     * watermark and tip refresh and recommendations reload from page 1. Results that match no
     * branch, including cancelled ones, are forwarded to UMShareAPI so that share callbacks
     * arrive.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            updateWaterMark()
            tv_export_save_tip.text = StringDecoder.decode("", "")
            pageIndex = 1
            loadRecommendVideos()
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            showToastRes(R.string.toast_share_success)
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            UserPageLauncher.launch(this)
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The home item posts EventBusClose only for actionOneZeroTwo, actionThirteen and actionTen,
     * and every item is reported as handled.
     */
    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (exportMode == ActionTypeKeys.actionOneZeroTwo
                || exportMode == ActionTypeKeys.actionThirteen
                || exportMode == ActionTypeKeys.actionTen) {
                RxBus.getDefault().post(EventBusClose())
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    /**
     * Marks the preference key whenever the window gains focus while hasTrackedFocus is false.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !hasTrackedFocus) {
            markPreferenceKey(StringDecoder.decode("", ""))
        }
    }

    /**
     * A finished video is left as it is. Otherwise playback pauses and canPlay stays false until
     * onResume sets it again.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        if (!video_view.isCompleted) {
            video_view.pause()
            video_view.canPlay = false
        }
    }

    /**
     * After 200 ms, if onResume has not run, shows a loading message. It also saves the popup type
     * when both the work id and the popup type are set and the type is one of two accepted values.
     */
    override fun onRestart() {
        super.onRestart()
        if (pendingRestartPopup) {
            pendingRestartPopup = false
            video_view.postDelayed({
                if (!isResumed) {
                    showLoadingMessage(StringDecoder.decode("", ""))
                    val workId = videoDetail?.userWorkId
                    val popupType = videoDetail?.popupType
                    if (isValidText(workId) && isValidText(popupType)
                        && (popupType == StringDecoder.decode("", "") || popupType == StringDecoder.decode("", ""))) {
                        getPresenterOrNull().savePopupType(workId, popupType)
                    }
                }
            }, 200L)
        }
    }

    /**
     * Resets the restart flag and sets isResumed, so a pending delayed check sees the page as
     * resumed. Errors from play are printed and otherwise ignored.
     */
    override fun onResume() {
        super.onResume()
        pendingRestartPopup = false
        isResumed = true
        try {
            video_view.play()
            video_view.canPlay = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the player, the refresh subscription, the countdown dialog, the worker handles and
     * the share API instance; each nullable handle is skipped when null.
     */
    override fun onDestroy() {
        super.onDestroy()
        video_view.release()
        refreshDisposable?.dispose()
        loadingDialog2?.stopCountDown()
        shareDisposable?.postDestroy()

        loadMoreDisposable?.postDestroy()

        exportDisposable?.postDestroy()
        presenterDisposable?.postDestroy()
        UMShareAPI.get(this).release()
    }

    /**
     * If the player handles the back press, nothing else happens. Otherwise the listed modes post
     * EventBusClose before the base back handling runs.
     */
    override fun goBack() {
        if (video_view.handleBack()) {
            return
        }
        // 这些导出类型返回时发送关闭事件
        if (exportMode == ActionTypeKeys.actionOneZeroTwo
            || exportMode == ActionTypeKeys.actionThirteen
            || exportMode == ActionTypeKeys.actionTen
            || exportMode == ActionTypeKeys.actionCloseOnBack) {
            RxBus.getDefault().post(EventBusClose())
        }
        super.goBack()
    }

    /**
     * 打开模板详情
     */
    @SensorsDataInstrumented
    private fun openTemplateDetail(popupView: View) {
        // Continues only when a local record has both a template id and a title. In actionEleven
        // mode it opens VideoDetailActivity with that single template at index 0 and finishes;
        // otherwise it just finishes.
        PopupDialogManager.getInstance().dismissPopup()
        intent.getIntExtra(
            StringDecoder.decode("", ""),
            2000
        )
        val uploadVideo = queryUploadVideo()
        if (uploadVideo != null && isValidText(uploadVideo.templateId) && isValidText(
                uploadVideo.title
            )
        ) {
            if (exportMode == ActionTypeKeys.actionEleven) {
                val item = VideoTemplateItem()
                item.templateId = uploadVideo.templateId
                item.templateName = uploadVideo.title
                item.coverUrl = uploadVideo.coverUrl
                item.templateLockType = uploadVideo.templateLockType
                val intent = Intent(this, VideoDetailActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    arrayListOf(item)
                )
                intent.putExtra(StringDecoder.decode("", ""), uploadVideo.categoryName)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    0
                )
                intent.putExtra(StringDecoder.decode("", ""), 0)
                startIntentAndFinish(intent, true)
            } else {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(popupView)
    }

    /**
     * 显示退出确认弹窗
     */
    @SensorsDataInstrumented
    private fun showExitConfirm(popupView: View) {
        // On confirm, deletes the video file, the cover file when it exists and the local record,
        // then posts bus event 20018 and closes the page. Without a local record, confirming does
        // nothing.
        showDialogCustom(
            StringDecoder.decode("", ""),
            getString(R.string.confirm),
            { _, _ ->
                val video = queryUploadVideo()
                if (video != null) {
                    val templateName = videoDetail?.templateName
                    FileUtils.deleteFile(video.filePath)
                    try {
                        val coverFile = File(video.coverUrl)
                        if (coverFile.exists()) {
                            FileUtils.deleteFile(video.coverUrl)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    video.delete()
                    RxBus.getDefault().post(BusEvent<Any>(20018))
                    finish()
                }
            },
            getString(R.string.cancel),
            null
        )

        PopupDialogManager.getInstance().dismissPopup()
        SensorsDataAutoTrackHelper.trackViewOnClick(popupView)
    }

    /**
     * 保存视频
     */
    @SensorsDataInstrumented
    private fun saveVideo(popupView: View) {
        // Takes the same path as the export button, with action 2000.
        startExport(
            videoDetail?.outputPath!!,
            2000
        )
        PopupDialogManager.getInstance().dismissPopup()

        SensorsDataAutoTrackHelper.trackViewOnClick(popupView)
    }

    /**
     * Stores the server work id on the local record; when no record exists, nothing is saved.
     */
    private fun saveUserWorkId(userWorkId: String) {
        val video = queryUploadVideo()
        if (video != null) {
            video.userWorkId = userWorkId
            video.save()
        }
    }

    /**
     * 查询当前导出视频对应的本地记录
     */
    private fun queryUploadVideo(): UploadVideo? {
        // Matches local records by outputPath and returns the first one in the given order, or
        // null when none match.
        val query = LitePal.where(StringDecoder.decode("", ""), videoDetail?.outputPath)
            .order(StringDecoder.decode("", ""))
        val list = query.find(UploadVideo::class.java)
        if (!list.isEmpty()) {
            return list[0]
        }
        return null
    }

    /**
     * 判断是否为模板视频（VIP视频）
     *
     * @return videoType == 2 或 videoType == 3 时返回 true
     */
    private fun isTemplateVideo(): Boolean {
        // A null videoDetail counts as not being a template video.
        if (videoDetail == null) return false
        return videoDetail!!.videoType == 2
            || videoDetail!!.videoType == 3
    }

    /**
     * Compares a stored date with today's formatted date. An empty or different date requests the
     * daily popup, whose result arrives as id 9; the same date only logs.
     */
    private fun checkDailyPopup() {
        val todayStr =
            DateTimeUtils.formatTime(DateTimeUtils.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val cached = PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(cached)) {
            lastPromptDate = StringDecoder.decode("", "")
            completedPresenter.requestDailyPopup(StringDecoder.decode("", ""))
        } else if (cached == todayStr) {
            AdLog.log(StringDecoder.decode("", "") + todayStr)
        } else {
            lastPromptDate = StringDecoder.decode("", "")
            completedPresenter.requestDailyPopup(StringDecoder.decode("", ""))
        }
    }

    /**
     * Runs the same check as checkDailyPopup, but from startExport, so each export can also
     * request the popup.
     */
    private fun checkDailyReminder() {
        val todayStr =
            DateTimeUtils.formatTime(DateTimeUtils.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val cached = PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(cached)) {
            lastPromptDate = StringDecoder.decode("", "")
            completedPresenter.requestDailyPopup(StringDecoder.decode("", ""))
        } else if (cached == todayStr) {
            AdLog.log(StringDecoder.decode("", "") + todayStr)
        } else {
            lastPromptDate = StringDecoder.decode("", "")
            completedPresenter.requestDailyPopup(StringDecoder.decode("", ""))
        }
    }

    /**
     * Messages from the presenter are ignored.
     */
    override fun showMessage(msg: String?) {
    }

    /**
     * Acts only when a local UploadVideo row exists for outputPath. Action 2000 dismisses loading
     * and confirms the save; 2001 and 2002 remember the file path and action; 2003 to 2007 go to
     * handleShareAction; 2008 opens the system chooser.
     */
    private fun handleExportEvent(filePath: String, event: Int, width: Int) {
        val video = queryUploadVideo()
        if (video != null) {
            when (event) {
                2000 -> {
                    dismissLoading()
                    showCompleteDialogForExport()
                }
                2001 -> {
                    dismissLoading()
                    exportType = 2001
                    shareFilePath = filePath
                    handleShareAction(event, filePath)
                }
                2002 -> {
                    exportType = 2002
                    shareFilePath = filePath
                    handleShareAction(event, filePath)
                }
                2003,
                2004,
                2005,
                2006,
                2007 -> {
                    dismissLoading()
                    handleShareAction(event, filePath)
                }
                2008 -> {
                    dismissLoading()
                    val shareTitle = getString(R.string.text_share_video)
                    ShareHelper.shareFileWithChooser(this, filePath, shareTitle)
                    trackShareEvent(StringDecoder.decode("", ""))
                }
            }
        }
    }
}
