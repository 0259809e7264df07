/*
 * Lists expression categories as tabs over a ViewPager with one ExpressionListFragment per
 * category. initData reads the preselected id, and loadData asks DiyPresenter for the categories
 * using another Intent extra. The presenter answers through onHttpResult with code 1003, which
 * appends the items to sortItems and calls setupViewPager to build the pages and select the
 * matching tab. Separately, users without an active VIP get a hover ad from the cached feature
 * config, drawn into iv_hover_ad. Page changes and ad clicks are sent to EventTracker.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.DiySortItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_expression_collection.*
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.HttpRequester
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.PicUrlSelector
import unnamed.PreferenceStore
import unnamed.RefreshListeners
import unnamed.StringDecoder
import unnamed.StringHelper

class ExpressionCollectionActivity : BaseActivity(), HttpRequester.HttpResultListener,
    ViewPager.OnPageChangeListener, RefreshListeners.OnRefreshLoadMoreListener,
    View.OnClickListener {
    /**
     * Replaced by a new adapter on every setupViewPager call.
     */
    var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * First entry of the stored emojiClassifyHover list, read later by both click handlers.
     */
    private var hoverAd: AdInfo? = null
    /**
     * Stays 0 when no category id matches selectedId, so the first tab is then selected.
     */
    private var initialTabIndex = 0
    /**
     * Only ever appended to: each 1003 result adds its list to the items already here.
     */
    private val sortItems = arrayListOf<DiySortItem>()
    private var selectedId: String? = ""

    /**
     * Created on first use in loadData.
     */
    private val diyPresenter: DiyPresenter by lazy {
        DiyPresenter()
    }

    override fun getTitleText(): String? {
        val title = intent.getStringExtra(
            StringDecoder.decrypt(
                "",
                ""
            )
        )
        // An empty or missing extra falls back to the string resource.
        return if (isEmptyText(title)) getString(R.string.title_expression_collection) else title
    }

    private fun loadData() {
        // Attached only once, so repeated loads don't register the view again; results return
        // through onHttpResult and onMessage.
        if (diyPresenter.isViewAttached().not()) {
            diyPresenter.attachView(this)
        }
        diyPresenter.loadData(
            intent.getStringExtra(
                StringDecoder.decrypt(
                    "",
                    ""
                )
            )
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // The position is sent one-based: the first tab reports 1.
        EventTracker.trackPageSelect(
            5,
            sortItems[position].name,
            position + 1
        )
    }

    /**
     * Only code 1003 is handled, and its data is cast to DiySortResponse; an empty list leaves the
     * pager unbuilt.
     */
    override fun onHttpResult(code: Int, result: IHttpResult<*>) {
        when (code) {
            1003 -> {
                val list = (result.data as DiySortResponse).list
                if (hasItems(list)) {
                    sortItems.addAll(list)
                    setupViewPager()
                }
            }
        }
    }

    override fun onHttpResultSignIn(result: IHttpResultSignIn<*>) {
    }

    override fun onMessage(message: String) {
        showToast(message)
    }

    private fun setupViewPager() {
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // With 4 categories the limit is 3, so all four pages stay alive once visited.
        vp_video_list.offscreenPageLimit =
            if (hasItems(sortItems)) sortItems.size - 1 else 1
        var index = 0
        for (item in sortItems) {
            // When several items share the id, the last one wins.
            if (StringHelper.hasText(selectedId) && item.id == selectedId) {
                initialTabIndex = index
            }
            // Items without a name get no page and no tab.
            if (StringHelper.hasText(item.name)) {
                pagerAdapter?.addFragment(
                    ExpressionListFragment.newInstance(
                        item.id.toString(),
                        item.name!!
                    ),
                    item.name!!
                )
            }
            index++
        }
        vp_video_list.adapter = pagerAdapter
        vp_video_list.addOnPageChangeListener(this)

        // Tabs are built from the adapter's page titles, so the adapter must be set first.
        tab_layout.setupWithViewPager(vp_video_list)
        // The null check keeps an out-of-range index from being selected; the default tab then
        // stays.
        if (tab_layout.tabCount > 0 && tab_layout.getTabAt(initialTabIndex) != null) {
            tab_layout.getTabAt(initialTabIndex)!!.select()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_expression_collection
    }

    override fun getScreenName(): String? {
        return getString(R.string.sensor_event_id_expression_collection)
    }

    override fun getPageTitle(): String? {
        return getString(R.string.sensor_title_expression_collection)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Read before loadData so that setupViewPager can match it when the categories arrive.
        selectedId = intent.getStringExtra(
            StringDecoder.decrypt(
                "",
                ""
            )
        )
        loadData()
        loadHoverAd()
    }

    private fun loadHoverAd() {
        val response = PreferenceStore.FeatureConfig.getValue(
            StringDecoder.decrypt(
                "",
                ""
            )
        )
        // The ad shows only when the user has no active VIP and the stored value is an AdResponse
        // whose first hover entry is non-null.
        if (!AccountSession.isVipActive() && response != null && response is AdResponse) {
            if (hasItems(response.emojiClassifyHover) && response.emojiClassifyHover[0] != null) {
                hoverAd = response.emojiClassifyHover[0]
                val ad: AdInfo = response.emojiClassifyHover[0]
                loadHoverImage(ad, iv_hover_ad)
                iv_hover_ad.setOnClickListener { view ->
                    showAdInfo(hoverAd)
                    // 500 ms after each click, the image is loaded again from the current hoverAd.
                    view.postDelayed({
                        hoverAd?.let {
                            loadHoverImage(
                                it,
                                iv_hover_ad
                            )
                        }
                    }, 500)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                hoverAd?.let {
                    EventTracker.trackBannerClick(
                        getPageTitle(),
                        it.adName,
                        1,
                        it.redirectType,
                        it.redirectUrl,
                        34,
                        it.id
                    )
                }
            }
        }
    }

    private fun loadHoverImage(ad: AdInfo, view: ImageView) {
        // PicUrlSelector chooses between the URL list and the single URL; when the chosen URL is
        // blank, the view keeps its current visibility.
        val url = PicUrlSelector.select(ad.picUrlList, ad.picUrl)
        if (StringHelper.hasText(url)) {
            // URLs with this ending are decoded by Glide into a FrameSequenceDrawable, and all
            // others go through ImageLoader with a grey placeholder colour.
            if (url!!.endsWith(
                    StringDecoder.decrypt(
                        "",
                        ""
                    )
                )
            ) {
                Glide.with(this)
                    .`as`(android.support.rastermill.FrameSequenceDrawable::class.java)
                    .load(url)
                    .into(view)
            } else {
                ImageLoader.loadResourcePlaceholders(
                    mContext,
                    url,
                    view,
                    0,
                    R.color.color_9e9e9e
                )
            }
            view.visibility = View.VISIBLE
        }
    }

    override fun initStatusBar() {
        // Sets a white status bar with dark icons and fits the layout to the system windows.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(
                true,
                0.2f
            )
            .statusBarColor(R.color.white)
            .fitsSystemWindows(
                true
            ).init()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only the hover-ad view is handled here, and the click is tracked with the values from
        // hoverAd.
        when (v?.id) {
            R.id.iv_hover_ad -> {
                showAdInfo(hoverAd)
                EventTracker.trackHoverAdClick(
                    getPageTitle(), hoverAd?.adName, hoverAd!!.redirectType,
                    0, hoverAd?.redirectUrl, 24, hoverAd?.id
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
