/*
 * Keeps the tabs in a list and their views in a horizontal strip inside the scroll view. selectTab
 * is the one path for a selection change: it restyles the old and new tab, notifies listeners,
 * moves a linked ViewPager and scrolls the tab to the centre. A pager link works both ways: page
 * changes select tabs through pageListener, and adapter changes rebuild every tab through
 * adapterObserver. Style setters restyle the existing tabs, but whether a red point shows is
 * decided only when a tab is added.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.HomeListInfo

/**
 * A scrolling row of text tabs under which a bar marks the selected one. Each tab's view holds
 * a title (`R.id.tv_tab_title`) drawn bigger, bolder and in the selected colour while selected,
 * and, in the red-point style, a dot until the tab is first selected. Tied to a ViewPager, the
 * tabs follow its pages and titles.
 */
open class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    /**
     * Adds nothing of its own; both add methods put listeners into the same list.
     */
    interface OnTabChangeListener : OnTabSelectedListener

    /**
     * A tab builds its views against the layout passed in, so it belongs in that layout only. Its
     * position stays -1 until addTab.
     */
    open class Tab(private val parent: TabLayout) {
        var position = -1
            internal set
        var text: CharSequence? = null
            private set

        /** The tab's view: its title, and the red point. */
        val customView: FrameLayout = FrameLayout(parent.context)
        internal val titleView = TextView(parent.context).apply {
            id = R.id.tv_tab_title
            gravity = Gravity.CENTER
            setSingleLine()
        }
        internal val pointView = View(parent.context).apply {
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
            visibility = View.GONE
        }

        init {
            val padding = parent.dp(12f)
            customView.setPadding(padding, 0, padding, 0)
            customView.addView(titleView, FrameLayout.LayoutParams(-2, -1, Gravity.CENTER))
            val size = parent.dp(6f)
            customView.addView(pointView, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
                topMargin = parent.dp(8f)
            })
            // A click goes through selectTab, the same path a pager page change takes.
            customView.setOnClickListener { select() }
        }

        fun setText(text: CharSequence?): Tab = apply {
            this.text = text
            titleView.text = text
        }

        fun select() = parent.selectTab(this)

        /**
         * Compared by identity, so only the exact instance this layout holds counts as selected.
         */
        val isSelected: Boolean get() = parent.selectedTab === this
    }

    private val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedTab: Tab? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null

    private var tabTextSize = 14f
    private var selectedTextSize = 14f
    private var textColor = Color.parseColor("#666666")
    var selectedTextColor = Color.parseColor("#333333")
        private set
    private var selectedBold = false
    private var redPointStyle = false
    private var classifyListBeans: List<HomeListInfo.ClassifyListBean> = emptyList()

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // The identity check stops a page change that selectTab itself caused from selecting
            // again. This means reselect callbacks only ever come from clicks.
            getTab(position)?.let { if (it !== selectedTab) selectTab(it) }
        }
    }
    private val adapterObserver = object : DataSetObserver() {
        // Any adapter change drops every tab and rebuilds the whole row.
        override fun onChanged() = populateFromPager()
    }

    init {
        isHorizontalScrollBarEnabled = false
        // Fill viewport makes the strip at least as wide as this view even when the tabs are
        // narrower.
        isFillViewport = true
        addView(strip, LayoutParams(-2, -1))
    }

    internal fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * The selected size is never left below the normal size. Setting 16 while the selected size is
     * 14 raises it to 16, but setting 12 leaves it at 14.
     */
    fun setTabTextSize(size: Float) { tabTextSize = size; if (selectedTextSize < size) selectedTextSize = size; restyle() }

    fun setmTabSelectedTextSize(size: Float) { selectedTextSize = size; restyle() }

    fun setTextSelectedColor(color: Int) { selectedTextColor = color; restyle() }

    fun setIsSelectedBold(bold: Boolean) { selectedBold = bold; restyle() }

    fun setNeedRedPointStyle(need: Boolean) { redPointStyle = need; restyle() }

    /** The categories the tabs stand for, in tab order; in the red-point style each gets a dot. */
    fun setClassifyListBeans(beans: List<HomeListInfo.ClassifyListBean>?) { classifyListBeans = beans ?: emptyList(); restyle() }

    val tabCount: Int get() = tabs.size

    val selectedTabPosition: Int get() = selectedTab?.position ?: -1

    open fun newTab(): Tab = Tab(this)

    /**
     * Returns null for an index out of range, which callers use in place of a bounds check.
     */
    open fun getTab(index: Int): Tab? = tabs.getOrNull(index)

    fun addTab(tab: Tab) {
        // The position is the index at the time of adding. Tabs are only ever cleared all
        // together, never removed one by one, so positions always equal list indexes.
        tab.position = tabs.size
        tabs.add(tab)
        // A dot shows only in the red-point style and only for a tab that has a category at its
        // index. With three beans, tabs 0–2 get a dot and tab 3 does not.
        tab.pointView.visibility = if (redPointStyle && tab.position < classifyListBeans.size) View.VISIBLE else View.GONE
        strip.addView(tab.customView, LinearLayout.LayoutParams(-2, -1))
        styleTab(tab)
        // The first tab added becomes selected, which fires the listeners.
        if (selectedTab == null) selectTab(tab)
    }

    fun removeAllTabs() {
        tabs.clear()
        strip.removeAllViews()
        // Listeners get no unselect call for the selection cleared here.
        selectedTab = null
        invalidate()
    }

    /**
     * A listener already in the list, compared by equals, is not added again.
     */
    fun addOnTabSelectedListener(listener: OnTabSelectedListener) { if (listener !in listeners) listeners.add(listener) }

    fun addOnTabChangeListener(listener: OnTabChangeListener) = addOnTabSelectedListener(listener)

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) { listeners.remove(listener) }

    fun clearOnTabSelectedListeners() = listeners.clear()

    /** Makes the tabs follow [pager]'s pages: one tab a page, titled by the page's title. */
    fun setupWithViewPager(pager: ViewPager?) {
        // Detaches from the old pager and adapter first so they stop driving this layout. The
        // adapter is read once here, so a later adapter swap on the pager is not followed.
        viewPager?.removeOnPageChangeListener(pageListener)
        pagerAdapter?.unregisterDataSetObserver(adapterObserver)
        viewPager = pager
        pagerAdapter = pager?.adapter
        pager?.addOnPageChangeListener(pageListener)
        pagerAdapter?.registerDataSetObserver(adapterObserver)
        populateFromPager()
    }

    private fun populateFromPager() {
        // Without an adapter the current tabs are left as they are.
        val adapter = pagerAdapter ?: return
        val pager = viewPager
        // The pager is unset while tabs are rebuilt, so the automatic selection of the first tab
        // in addTab can't move the pager back to page 0.
        viewPager = null
        removeAllTabs()
        for (i in 0 until adapter.count) addTab(newTab().setText(adapter.getPageTitle(i)))
        viewPager = pager
        // This selects the current page's tab, which fires the listeners a second time when that
        // page isn't 0.
        getTab(pager?.currentItem ?: 0)?.let { selectTab(it) }
    }

    internal fun selectTab(tab: Tab) {
        val previous = selectedTab
        // Picking the tab that is already selected only fires reselect; there is no restyle and no
        // scroll.
        if (previous === tab) {
            // The listeners are copied first, so a callback may add or remove listeners without
            // disturbing the loop.
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selectedTab = tab
        // The red point is hidden from the first selection on; only a rebuild through addTab can
        // show it again.
        tab.pointView.visibility = View.GONE
        // Restyling comes after selectedTab changes, because styleTab reads selection from that
        // field.
        previous?.let { styleTab(it) }
        styleTab(tab)
        previous?.let { old -> listeners.toList().forEach { it.onTabUnselected(old) } }
        listeners.toList().forEach { it.onTabSelected(tab) }
        // The guard keeps a change that came from the pager from setting its current item again.
        viewPager?.let { if (it.currentItem != tab.position) it.currentItem = tab.position }
        // Posted so the tab's view has a laid-out position. The target x centres the tab: a
        // 100-wide tab at left 500 in a 400-wide view scrolls to 350.
        tab.customView.post { smoothScrollTo(tab.customView.left - (width - tab.customView.width) / 2, 0) }
        invalidate()
    }

    private fun restyle() = tabs.forEach { styleTab(it) }

    private fun styleTab(tab: Tab) {
        val selected = tab === selectedTab
        tab.titleView.setTextColor(if (selected) selectedTextColor else textColor)
        tab.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) selectedTextSize else tabTextSize)
        tab.titleView.typeface = Typeface.defaultFromStyle(if (selected && selectedBold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = selectedTab?.customView ?: return
        val barWidth = dp(16f)
        val barHeight = dp(3f).toFloat()
        // Places a 16dp bar centred under the tab's view. The canvas here is in scroll content
        // coordinates, so the bar moves with its tab, and it takes the selected text colour.
        val left = view.left + (view.width - barWidth) / 2f
        indicatorPaint.color = selectedTextColor
        canvas.drawRoundRect(left, height - barHeight, left + barWidth, height.toFloat(), barHeight / 2, barHeight / 2, indicatorPaint)
    }
}
