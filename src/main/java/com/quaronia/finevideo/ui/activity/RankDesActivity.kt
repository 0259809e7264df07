/*
 * Shows one ranking list, whose kind comes from a string extra on the launching intent. initData
 * reads that kind, sets the header title, description, text colour and banner to match it, and
 * asks RankPresenter to load the list. The presenter answers through onResult, which stops the
 * pull-to-refresh spinner and passes the list to bindRankData. bindRankData fills the RecyclerView
 * and rebuilds a parallel VideoTemplateItem list, which a child click sends to VideoDetailActivity
 * along with the tapped indexes. The toolbar fades in as the app bar collapses, and views are
 * looked up through a per-activity id cache.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.adapter.RankDetailsAdapter
import com.quaronia.finevideo.ui.widget.ResizableImageView
import com.quaronia.finevideo.utils.DateTimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.EventTracker
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import unnamed.ResultListener
import unnamed.StringDecoder
import unnamed.ViewCaptureHelper

/** 排行榜内页 */
class RankDesActivity : BaseActivity(), OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
    ResultListener {
    /**
     * getCachedView fills this id-to-view map lazily and clearViewCache empties it.
     */
    private val viewCache22 = mutableMapOf<Int, View>()
    private val presenter4 = RankPresenter()
    /**
     * Built on the first non-empty result; later results replace its data rather than creating a
     * new adapter.
     */
    var rankAdapter: RankDetailsAdapter? = null
    /**
     * Rebuilt in list order on every bind, so an index in this list matches the adapter row of the
     * same item; the whole list goes to the detail screen.
     */
    private var videoItems = arrayListOf<VideoTemplateItem>()
    /**
     * Read from the intent in initData before anything else uses it; both load calls assert it is
     * non-null with !!.
     */
    var rankType: String? = null

    /**
     * These kind keys are compared with the intent extra to choose text, colours and banners; as
     * companion properties they are shared by every instance.
     */
    companion object {
        var historyType: String = StringDecoder.decode("", "")
        var hotType: String = StringDecoder.decode("", "")
        var monthType: String = StringDecoder.decode("", "")
        var fastType: String = StringDecoder.decode("", "")

        // Fades the toolbar in as the app bar collapses
        private fun updateToolbarAlpha(activity: RankDesActivity, appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Alpha is |offset| / range: an offset of -150 with a range of 300 gives 0.5, and -300
            // gives 1; larger offsets are skipped and leave the alpha unchanged.
            val totalScrollRange: Int = appBarLayout.totalScrollRange
            Math.abs(verticalOffset).takeIf { it <= totalScrollRange }?.let {
                var offset = Math.abs(verticalOffset)
                val alpha = offset.toFloat() / appBarLayout.totalScrollRange
                val toolbar = activity.getCachedView(R.id.tb_toolbar) as Toolbar
                toolbar.alpha = alpha
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rank
    }

    /**
     * Picks the analytics screen id from the intent extra directly, not from rankType; a missing
     * or unmatched extra falls through to the fast id.
     */
    override fun getScreenName(): String? {
        return when (intent.getStringExtra(StringDecoder.decode("", ""))) {
            hotType -> {
                return getString(R.string.sensor_event_id_rank_hot)
            }
            monthType -> {
                return getString(R.string.sensor_event_id_discovery_month)
            }
            historyType -> {
                getString(R.string.sensor_event_id_discovery_history)
            }
            else -> {
                return getString(R.string.sensor_event_id_discovery_fast)
            }
        }
    }

    /**
     * history, hot and fast each get their own text; month, null and any other kind get the
     * current date text plus a fixed suffix.
     */
    fun getDescText(): String {
        return when (rankType) {
            historyType -> {
                StringDecoder.decode("", "")
            }
            hotType -> {
                StringDecoder.decode("", "")
            }
            fastType -> {
                StringDecoder.decode("", "")
            }
            else -> DateTimeUtils.getCurrentDateText() + StringDecoder.decode("", "")
        }
    }

    /**
     * Same branching as getScreenName, but returns a page title string.
     */
    override fun getPageTitle(): String? {
        return when (intent.getStringExtra(StringDecoder.decode("", ""))) {
            hotType -> {
                return getString(R.string.sensor_title_rank_title_host)
            }
            monthType -> {
                return getString(R.string.sensor_title_discovery_month)
            }
            historyType -> {
                getString(R.string.sensor_title_discovery_share)
            }
            else -> {
                return getString(R.string.sensor_title_discovery_fast)
            }
        }
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun clearViewCache() {
        viewCache22.clear()
    }

    /**
     * Only non-null lookups are stored, so an id with no view is searched again on every call.
     */
    override fun getCachedView(id: Int): View? {
        var cachedView = viewCache22[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            cachedView?.let { viewCache22[id] = cachedView }
        }
        return cachedView
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first: every title, description, colour and banner helper used below branches
        // on rankType.
        rankType = intent.getStringExtra(StringDecoder.decode("", ""))
        with(getCachedView(R.id.tv_category_title) as TextView) {
            text = getTitleText2()
        }
        with(getCachedView(R.id.tv_category_desc_1) as TextView) {
            text = getDescText()
        }
        with(getCachedView(R.id.tv_toolbar_title) as TextView) {
            text = getTitleText2()
        }
        with(getCachedView(R.id.tb_toolbar) as Toolbar) {
            title = ""
        }

        with(getCachedView(R.id.tv_category_title) as TextView) {
            // If Color.parseColor throws on the string from getTextColor, runCatching keeps the
            // view's current colour.
            setTextColor(runCatching { Color.parseColor(getTextColor()) }.getOrDefault(currentTextColor))
        }
        with(getCachedView(R.id.tv_category_desc_1) as TextView) {
            setTextColor(runCatching { Color.parseColor(getTextColor()) }.getOrDefault(currentTextColor))
        }

        // The toolbar becomes the action bar with an Up arrow; its own title stays hidden because
        // tv_toolbar_title shows the title.
        setSupportActionBar(getCachedView(R.id.tb_toolbar) as Toolbar)
        supportActionBar?.let {
            val supportActionBar: ActionBar = it
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)

        }

        with(getCachedView(R.id.iv_category_bg) as ResizableImageView) {
            setImageResource(getBannerRes())
        }

        (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).run {
            // Pulling down calls onRefresh here; auto load-more and over-scroll are off, so a pull
            // is the only gesture that reloads.
            setOnRefreshListener(this@RankDesActivity)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(false)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
        }
        ViewCaptureHelper.applyStatusBarPadding(this, getCachedView(R.id.tb_toolbar) as Toolbar, false)
        (getCachedView(R.id.app_layout) as AppBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateToolbarAlpha(this, appBarLayout, verticalOffset)
            }
        )
        // The view is attached before the first load so the result can come back through onResult.
        presenter4.attachView(this)
        presenter4.loadRankList(rankType!!)
    }

    /**
     * Heading for the header and toolbar; it uses the same fallback rule as getDescText, so month
     * and unknown kinds show a date-based title.
     */
    fun getTitleText2(): String {
        return when (rankType) {
            historyType -> {
                StringDecoder.decode("", "")
            }
            hotType -> {
                StringDecoder.decode("", "")
            }

            fastType -> {
                StringDecoder.decode("", "")
            }

            else -> {
                DateTimeUtils.getCurrentDateText() + StringDecoder.decode("", "")
            }
        }
    }

    /**
     * Colour string that initData parses for the header texts; an unparsable value leaves the
     * layout's colour in place.
     */
    fun getTextColor(): String {
        return when (rankType) {
            historyType -> {
                StringDecoder.decode("", "")
            }
            hotType -> {
                StringDecoder.decode("", "")
            }
            fastType -> {
                StringDecoder.decode("", "")
            }
            else -> {
                StringDecoder.decode("", "")
            }
        }
    }

    /**
     * month and any unmatched kind share the hot banner drawable.
     */
    fun getBannerRes(): Int {
        return when (rankType) {
            historyType -> {
                R.drawable.ic_rank_history_banner
            }
            hotType -> {
                R.drawable.ic_rank_dou_banner
            }
            fastType -> {
                R.drawable.ic_rank_fast_banner
            }
            else -> {
                R.drawable.ic_rank_hot_banner
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * When hasItems reports no items, it returns early and leaves the adapter and videoItems as
     * they were. The first call builds the adapter with a vertical LinearLayoutManager and
     * attaches it, and later calls swap the data. videoItems is then rebuilt one-to-one from the
     * list, copying only the id, cover URL and name.
     */
    fun bindRankData(list: List<RankListResponse.RankListBean>) {
        if (!hasItems(list)) return
        if (rankAdapter == null) {
            rankAdapter = RankDetailsAdapter(list, rankType, R.layout.item_rank_details_dou)
            rankAdapter?.setOnItemChildClickListener(this)
            val layoutManager = LinearLayoutManager(this)
            val recycleList = getCachedView(R.id.rv_list) as RecyclerView
            recycleList.layoutManager = layoutManager
            rankAdapter?.bindToRecyclerView(recycleList)
        } else {
            rankAdapter?.setNewData(list)
        }
        videoItems.clear()
        list.forEach { item ->
            videoItems.add(VideoTemplateItem().also {
                it.templateId = item.id
                it.coverUrl = item.coverUrl
                it.templateName = item.name
            })
        }
    }


    /**
     * Reloads the same kind; the spinner is stopped in onResult when the answer arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter4.loadRankList(rankType!!)
    }

    /**
     * idx is the first VideoTemplateItem whose templateId equals the tapped item's id, or -1 if
     * none matches. The tracker gets a 1-based position: tapping the third row passes position 2
     * to the intent and 3 to trackItemClick.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val rankDetailsAdapter = adapter as? RankDetailsAdapter
        rankDetailsAdapter?.getItem(position)?.let { item ->
            val idx = videoItems.indexOfFirst { it.templateId == item.id }
            val selectedPosition = rankDetailsAdapter.selectedPosition
            startIntent(
                Intent(this@RankDesActivity, VideoDetailActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    putExtra(StringDecoder.decode("", ""), position)
                    putExtra(StringDecoder.decode("", ""), videoItems)
                    putExtra(StringDecoder.decode("", ""), idx)
                    putExtra(StringDecoder.decode("", ""), selectedPosition)
                }
            )
            EventTracker.trackItemClick(
                item.id,
                item.name, rankDetailsAdapter.adapterType, item.templateType, position + 1, 0,
                selectedPosition
            )
        }

    }


    override fun onResult(type: String, result: IHttpResult<*>) {
        // The data is cast to RankListResponse whatever the type argument says.
        val rankListResponse = result.data as RankListResponse
        (getCachedView(R.id.refresh_layout) as SmartRefreshLayout).run {
            // The refresh is finished before binding, so the spinner stops even when bindRankData
            // returns early on an empty list.
            finishRefresh()
        }
        bindRankData(rankListResponse.list)
    }
}
