/*
 * Shows a ranking home screen: a pull-to-refresh list whose header holds a banner carousel and
 * three rank entry buttons, followed by hot rank sections. initData sets up the refresh layout,
 * builds the header, attaches the presenter and starts a load; the presenter answers through
 * onResult, or onLoadError on failure. onResult stops the spinner, then rebuilds the banner and
 * the list, in that order, because the list's top margin depends on the banner's visibility.
 * Clicks open the settings, rank detail, category or video detail screens, and each click is also
 * recorded through EventTracker.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.bean.RankHomeInfo
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.activity.RankDesActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.adapter.RankAdapter
import com.quaronia.finevideo.ui.adapter.RankFastItemAdapter
import com.quaronia.finevideo.ui.adapter.RankHotItemAdapter
import com.quaronia.finevideo.ui.widget.CreateBannerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ClickGuard
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.NetworkCallbacks
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 排行榜入口页面
 * 包含：banner、全网最热、飙升最快、分享最多、热门话题
 */
class RankFragment : BaseFragment(), OnRefreshListener, NetworkCallbacks.ResultListener,
    BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {


    companion object {


        /**
         * Builds the fragment with its only argument; initData reads "showRankSetting" back,
         * defaulting to false, to decide whether the settings icon is shown.
         */
        fun newInstance(showRankSetting: Boolean = false): RankFragment {
            val args = Bundle()
            args.putBoolean("showRankSetting", showRankSetting)
            return RankFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Created on the first non-empty hot list in showHotList and reused after that through
     * setNewData; onDestroyView clears it so a recreated view gets a new adapter and header
     * binding.
     */
    private var rankAdapter: RankAdapter? = null
    private var bannerContainer: View? = null
    private var dividerLine: View? = null

    /**
     * Holds the banner data only while a non-empty list is shown, and is null otherwise; the
     * page-change and click callbacks bounds-check positions against it.
     */
    private var bannerList: List<AdInfo>? = null

    /**
     * 头部 banner
     */
    private var banner: ConvenientBanner<AdInfo>? = null
    private var bannerNumText: TextView? = null
    private var headerView: View? = null
    private var rankLayout: View? = null
    private var titleText: TextView?= null
    /**
     * Entries are never removed, so each banner position is reported as exposed at most once per
     * fragment instance, even after a refresh replaces the banner list.
     */
    private val shownBannerPages = HashMap<Int, Boolean>()

    private val presenter: RankPresenter = RankPresenter()
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

    }

    /**
     * Rebuilt on every rank video click from the clicked adapter's VideoItem rows and passed to
     * the detail screen as "videoList".
     */
    private val videoList = ArrayList<VideoTemplateItem>()
    override fun initData(savedInstanceState: Bundle?) {
        // Only pull-down refresh is used; load-more and overscroll are turned off, and onRefresh
        // reloads the whole page through the presenter.
        val mLayoutRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        mLayoutRefresh.setOnRefreshListener(this)
        mLayoutRefresh.setHeaderHeight(90f)
        mLayoutRefresh.setEnableAutoLoadMore(false)
        mLayoutRefresh.setEnableOverScrollBounce(false)
        mLayoutRefresh.setEnableOverScrollDrag(false)
        mLayoutRefresh.setEnableLoadMore(false)
        // A missing arguments bundle and a missing key both resolve to false.
        val showSettings = arguments?.getBoolean("showRankSetting", false)?:false
        // INVISIBLE rather than GONE keeps the icon's space in the title bar when it is hidden.
        requireView().findViewById<ImageView>(R.id.iv_rank_setting)?.visibility = if (showSettings) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_rank_setting)?.setOnClickListener(this)
        // The header has to exist before results arrive, because showHotList adds headerView to
        // the adapter on the first data.
        initHeaderView()
        presenter.attachView(this)
        presenter.loadData()
    }

    override fun onResult(url: String, result: IHttpResult<*>) {
        // Results can arrive after the view is destroyed; returning here keeps the requireView
        // calls below from throwing.
        if (view == null) return
        // Unchecked cast, so a payload of any other type throws ClassCastException.
        val rankHomeInfo=result.data as RankHomeInfo
        // The divider is hidden when the designer banner list has entries and shown when it is
        // null or empty.
        if (rankHomeInfo.listDesignerBanner != null && rankHomeInfo.listDesignerBanner.size > 0) {
            dividerLine?.visibility = View.GONE
        } else {
            dividerLine?.visibility = View.VISIBLE
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        updateBanner(rankHomeInfo.listUpBanner)
        showHotList(rankHomeInfo.hotTopicList)
    }

    /**
     * 初始化列表头部 view
     */
    private fun initHeaderView() {
        val inflater = LayoutInflater.from(_mActivity)
        // Inflated without a parent, so it is attached only when the adapter adds it as a header.
        headerView = inflater.inflate(R.layout.layout_rank_list_heard, null )
        banner = headerView?.findViewById(R.id.cb_banner)
        bannerNumText = headerView?.findViewById(R.id.tv_banner_num)
        headerView?.findViewById<View>(R.id.iv_hot)?.setOnClickListener(this)
        headerView?.findViewById<View>(R.id.iv_fast)?.setOnClickListener(this)
        headerView?.findViewById<View>(R.id.iv_share)?.setOnClickListener(this)
        titleText = headerView?.findViewById(R.id.tv_rank_title)
        bannerContainer = headerView?.findViewById(R.id.fl_banner)
        dividerLine = headerView?.findViewById(R.id.view_line)
        rankLayout = headerView?.findViewById(R.id.ll_ran_layout)
    }

    /**
     * With items, shows the banner section and rebinds the pages. Without items, hides every
     * banner view, stops auto-turning if the previous list had more than one page, and clears
     * bannerList so late callbacks are ignored.
     */
    private fun updateBanner(bannerList: List<AdInfo>) {
        if (hasItems(bannerList)) {
            bannerContainer?.visibility = View.VISIBLE
            titleText?.visibility = View.VISIBLE
            banner?.visibility = View.VISIBLE
            // Stored before setPages so the page and click callbacks see the new list.
            this.bannerList = bannerList
            (banner as ConvenientBanner<AdInfo>).setPages(object : CBViewHolderCreator<AdInfo> {
                override fun createHolder(itemView: View): Holder<AdInfo> {
                    return CreateBannerView(itemView, getPageName()!!,11, 2)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_create_banner_new
                }
            }, bannerList).setOnItemClickListener( {
                onBannerItemClick(it)
            }).setOnPageChangeListener(object: OnPageChangeListener {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}
                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {}
                // Records the first exposure of a position and updates the counter; with 4
                // banners, selecting position 2 reports rank 3 and formats the counter with 3 and
                // 4.
                override fun onPageSelected(currentPosition: Int) {
                    val bannerList = this@RankFragment.bannerList ?: return
                    // Guards against positions that fall outside the currently stored list.
                    if (currentPosition >= 0 && currentPosition < bannerList.size
                        && !shownBannerPages.containsKey(currentPosition)
                    ) {
                        shownBannerPages[currentPosition] = true
                        val item = bannerList[currentPosition]
                        EventTracker.trackBannerExpose(
                            getPageName(),
                            item.adName,
                            currentPosition + 1,
                            item.redirectType,
                            item.redirectUrl,
                            12,
                            item.id
                        )
                    }
                    bannerNumText?.text = String.format(
                        getString(R.string.text_home_video_num),
                        currentPosition + 1,
                        bannerList.size
                    )
                }
            })
            // A single page neither loops nor auto-turns and hides the counter; two or more pages
            // loop, start turning and show the counter starting at 1 of the total.
            this.bannerList?.let {
                if (it.size > 1) {
                    banner?.setCanLoop(true)
                    banner?.startTurning()
                    bannerNumText?.text = String.format(
                        getString(R.string.text_home_video_num),
                        1,
                        it.size
                    )
                    bannerNumText?.visibility = View.VISIBLE
                } else {
                    banner?.setCanLoop(false)
                    banner?.stopTurning()
                    bannerNumText?.visibility = View.GONE
                }
            }
        } else {
            bannerContainer?.visibility = View.GONE
            titleText?.visibility = View.GONE
            bannerNumText?.visibility = View.GONE
            banner?.visibility = View.GONE
            this.bannerList?.let {
                if (it.size > 1) {
                    banner?.stopTurning()
                }
            }
            this.bannerList = null
        }
    }


    /**
     * When hasItems rejects the list nothing changes, so the previous content stays on screen.
     */
    private fun showHotList(rankList:List<RankHomeInfo.Hot>) {
        if(hasItems(rankList)){
            val layoutParams = rankLayout?.layoutParams as LinearLayout.LayoutParams?
            if (banner?.visibility != View.GONE) {
                layoutParams?.topMargin = 0
            } else {
                layoutParams?.topMargin = DensityUtils.dp2px(20f)
            }
            // The first data creates the adapter, header, topic listener, layout manager and
            // RecyclerView binding; later refreshes only swap the data.
            if(rankAdapter == null){
                rankAdapter = RankAdapter(rankList)
                rankAdapter?.setOnItemChildClickListener(this)
                rankAdapter?.addHeaderView(headerView)
                rankAdapter?.setOnTopicClickListener { item:RankHomeInfo.Hot? ->
                    if (item == null) return@setOnTopicClickListener
                        // A topic tap opens the category screen with the topic id as a string,
                        // then records the topic name.
                        val intent = Intent(_mActivity, VideoCategoryActivity::class.java);
                        intent.putExtra("classifyId", item.id.toString());
                        intent.putExtra("key_ues_old_classify", true)
                        startIntent(intent);
                        val topicTitle=item.name
                        EventTracker.trackLogin("发现主页", "热门话题", "$topicTitle")
                }
                val layoutManager=LinearLayoutManager(_mActivity)
                requireView().findViewById<RecyclerView>(R.id.rv_rank).layoutManager = layoutManager
                rankAdapter?.bindToRecyclerView(requireView().findViewById(R.id.rv_rank))
            }else{
                rankAdapter?.setNewData(rankList)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.mlx.show.R.id.iv_rank_setting -> {
                // 设置页面
                startIntent(Intent(_mActivity, SettingActivityNew::class.java))
                EventTracker.trackLogin("发现主页", "设置", "")
            }

            R.id.iv_hot -> {
                // 全网最热
                openRankDetail(RankDesActivity.hotType)
                EventTracker.trackLogin("发现主页", "全网最热", "")
                trackRankClick("全网最热")
            }

            R.id.iv_share -> {
                // 分享最多
                openRankDetail(RankDesActivity.historyType)
                EventTracker.trackLogin("发现主页", "分享最多", "")
                trackRankClick("分享最多")
            }

            R.id.iv_fast -> {
                // 飙升最快
                openRankDetail(RankDesActivity.fastType)
                EventTracker.trackLogin("发现主页", "上升最快榜", "")
                trackRankClick("飙升最快")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    
    private fun trackRankClick(rankName: String) {
        EventTracker.trackEvent("榜单-$rankName")
    }

    /**
     * Clicks come from two sources: the nested fast and hot rank item adapters, handled in the
     * first branch, and the outer RankAdapter; templateSource is 16 for fast items and 24 for hot
     * items.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if(adapter is RankFastItemAdapter||adapter is RankHotItemAdapter){
            var isFastItem=false
            var rankType:String?=null
            var templateSource=0
            if(adapter is RankFastItemAdapter){
                rankType=adapter.getRankType()
               templateSource=16
                isFastItem=true
            }
            if(adapter is RankHotItemAdapter){
                rankType=adapter.getRankType()
                templateSource=24
                isFastItem=false
            }
            // The list is rebuilt from all of the adapter's data so the detail screen can page
            // through it; rows that are not VideoItem are skipped, so list indices can differ from
            // adapter positions.
            videoList.clear()
            adapter?.data?.forEach { item ->
                if (item is VideoItem) {
                    val videoTemplateItem = VideoTemplateItem()
                    videoTemplateItem.exchangeByVideoItem(item)
                    videoList.add(videoTemplateItem)
                }
            }

            adapter?.getItem(position)?.let {
                // The clicked row is cast to VideoItem, so a click on a row of another type
                // throws.
                trackVideoClick(it as VideoItem, position,rankType,isFastItem,templateSource)
            }
        }else if(adapter is RankAdapter){
            adapter.getItem(position)?.let {
                // Only taps on ll_background are handled; currType 4 opens the topic's category
                // screen, and any other type opens the fast-rising rank.
                if (view?.id == R.id.ll_background) {
                    if (it.currType == 4){
                        //话题
                        val intent = Intent(_mActivity, VideoCategoryActivity::class.java);
                        intent.putExtra("classifyId", it.id.toString());
                        intent.putExtra("key_ues_old_classify", true)
                        startIntent(intent);
                        EventTracker.trackLogin("发现主页", "热门话题", "查看更多")
                        trackRankClick("${it.title}")
                    }else{
                        // 其它类型进入上升最快榜
                        openRankDetail(RankDesActivity.fastType)
                        EventTracker.trackLogin("发现主页", "上升最快榜", "全部")
                    }
                }
            }
        }
    }

    /**
     * Opens the rank detail screen with the chosen category type as an intent extra.
     */
    private fun openRankDetail(categoryType:String) {
        val intent = Intent(_mActivity, RankDesActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), categoryType)
        startIntent(intent)
    }

    /**
     * 榜单视频点击，跳转视频详情
     */
    private fun trackVideoClick(item: VideoItem,itemIndex:Int, rankType: String?, isFastItem:Boolean,templateSource:Int) {
        // Maps the adapter position to the rebuilt list, giving -1 when nothing matches; for rows
        // [VideoItem A, another row, VideoItem B], tapping B gives itemIndex 2 but index 1.
        val index = videoList.indexOfFirst { it.templateId == item.id  }
        val hubPop=rankType?:""
        val videoTitle=item.name
        val videoUserId=item.templateLockType
        val rankName=if(isFastItem) "上升最快榜" else "热门话题"
        // Sets the current effect info before the check below, which reads it back through
        // currentInfo.
        EventTracker.setEffectInfo(VideoEffectTrackInfo.create(item,rankType ?: "",false))
        val videoDetailIntent=Intent(_mActivity,VideoDetailActivity::class.java)
        videoDetailIntent.putExtra("categoryName","创作")
        videoDetailIntent.putExtra("videoList",videoList)
        videoDetailIntent.putExtra("itemIndex", index)
        videoDetailIntent.putExtra("templateIndex", itemIndex)
        videoDetailIntent.putExtra("templateSource", templateSource)
        startIntent(videoDetailIntent)
        // templateType 3 is reported as 4, 5 as 6, and every other value as 1.
        val resourceType=when(item.templateType){
            3-> 4
            5->6
            else -> 1
        }
        val trackInfo=EventTracker.currentInfo()
        // The effect click is recorded only when EventTracker returns current info; videoType 2 or
        // 3 selects the AI event name.
        if(trackInfo !=null){
            val trackEventType=
                if(isAiVideo(item)) {
                    "AI特效素材点击"
                }else{
                    "创作特效素材点击"
                }
            EventTracker.trackEffectClick(trackEventType,trackInfo)
        }
        EventTracker.trackLogin("发现主页", rankName, hubPop)
        // The position sent here is one-based, unlike the itemIndex extra passed to the detail
        // screen.
        EventTracker.trackVideoClick(item.id,videoTitle,hubPop,resourceType,itemIndex+1,videoUserId,templateSource)
    }



    /**
     * Runs the same load as initData; the presenter answers through onResult or onLoadError.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_event_id_discovery)
    }

    override fun getPageName(): String? {
        return getString(R.string.sensor_title_discovery)
    }


    /**
     * On failure only the spinner stops and the current content stays; the null-safe lookup also
     * handles a view that is already gone.
     */
    fun onLoadError(errorMsg: String) {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

    }

    /**
     * Returns early on a fast repeated click, a position out of range, or an empty list, and
     * otherwise records the click with a one-based position and the item's redirect data.
     */
    private fun onBannerItemClick(position: Int) {
        val bannerList = this@RankFragment.bannerList ?: return
        if (ClickGuard.isFastClick() || position < 0 || position >= bannerList.size || isEmptyList(this@RankFragment.bannerList)) {
            return
        }
        val item = bannerList[position]
        EventTracker.trackBannerClick(
            getPageName(),
            item.adName,
            item.redirectType,
            position + 1,
            item.redirectUrl,
            12,
            item.id
        )
    }

    private fun isAiVideo(videoItem: VideoItem): Boolean {
        return videoItem.videoType == 2 || videoItem.videoType == 3
    }
    /**
     * Stops auto-turning before the view goes away and drops the adapter, so the next view
     * creation builds a new adapter and adds the header again.
     */
    override fun onDestroyView() {
        banner?.stopTurning()
        rankAdapter = null
        super.onDestroyView()
    }
}
