/*
 * Adds paged list loading to BaseActivity on top of a SmartRefreshLayout and a BaseQuickAdapter.
 * setupRefreshLayout makes the activity the refresh and load-more listener, and those callbacks
 * reset page to 1 or advance it. setAdapterData then uses page to replace or append rows, and
 * finishLoadWithTotal stops the animations and sets the no-more-data state, so page is the state
 * these steps share. A separate view cache keyed by id serves getCachedView.
 */
package com.quaronia.finevideo.base

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

abstract class BaseFlushActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Starts at 1; on page 1 new data replaces the list, and on any higher page it is appended.
     */
    var page = 1

    fun finishLoadWithTotal(
        refresh: SmartRefreshLayout,
        size: Int,
        total: Int
    ) {
        // For example, size 20 with total 45 leaves more to load, while size 45 with total 45 ends
        // loading.
        val more = size < total
        finishRefreshAndLoad(refresh)
        if (!more) {
            refresh.finishLoadMoreWithNoMoreData()
            refresh.finishLoadMore(true)
        }
        // Also clears the no-more-data flag when more exists, so loading more works again after a
        // refresh.
        refresh.setNoMoreData(!more)
    }

    fun finishRefreshAndLoad(refresh: SmartRefreshLayout) {
        refresh.finishRefresh()
        refresh.finishLoadMore()

    }

    fun setupRefreshLayout(refresh: SmartRefreshLayout) {
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        refresh.setHeaderHeight(90f)
        refresh.setEnableAutoLoadMore(true)
        refresh.setEnableLoadMore(true)
    }

    fun <T, B : BaseViewHolder?> setAdapterData(baseQuickAdapter: BaseQuickAdapter<T, B>, list: List<T>) {
        // An empty result on page 1 clears the adapter, then shows the empty view.
        if (!isNonEmptyList(list) && page == 1) {
            baseQuickAdapter.setNewData(ArrayList())
            baseQuickAdapter.emptyView?.visibility = View.VISIBLE
        } else {
            baseQuickAdapter.emptyView?.visibility = View.GONE
            if (page == 1) { //刷新
                baseQuickAdapter.setNewData(list)
            } else {
                baseQuickAdapter.addData(list)
            }
        }
    }

    fun <T, B : BaseViewHolder?> setHeaderText(baseQuickAdapter: BaseQuickAdapter<T, B>, text: String) {
        val headerLayoutCount = baseQuickAdapter.headerLayoutCount
        // The header is inflated only once; later calls only change the text of its tv_header, and
        // do nothing if it cannot be found.
        if (headerLayoutCount == 0) {
            val headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_my_creation_header, null)
            val headerText = headerView.findViewById<TextView>(R.id.tv_header)
            headerText.text = text
            baseQuickAdapter.setHeaderView(headerView)
        } else {
            val headerLayout = baseQuickAdapter.headerLayout
            var header: TextView? = null
            if (headerLayout != null) {
                header = headerLayout.findViewById(R.id.tv_header)
            }
            if (header != null) {
                header.text = text
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
    }

    private val viewCache2 = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache2.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        var view = viewCache2[viewId]
        // Searches the activity's whole window; ids that are not found are not cached.
        if (null == view) {
            view = findViewById(viewId)
            if (null != view) {
                viewCache2[viewId] = view
            }
        }
        return view
    }
}
