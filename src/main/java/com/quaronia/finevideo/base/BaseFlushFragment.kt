/*
 * Gives BaseFragment the same paged loading helpers, but its refresh layout only loads more:
 * pull-to-refresh and overscroll are turned off, so page goes back to 1 only when onRefresh is
 * called some other way. Load-more callbacks advance page, setAdapterData or setMultiAdapterData
 * use it to replace or append rows, and finishLoad or finishLoadWithTotal end the animations and
 * set the no-more-data state. Cached views are looked up in the fragment's view and dropped in
 * onDestroyView.
 */
package com.quaronia.finevideo.base

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

abstract class BaseFlushFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    var page = 1

    fun finishLoadWithTotal(
        refresh: SmartRefreshLayout,
        size: Int,
        total: Int
    ) {
        val more = size < total
        refresh.finishRefresh()
        refresh.finishLoadMore()

        if (!more) {
            refresh.finishLoadMoreWithNoMoreData()
            refresh.finishLoadMore(true)
        }
        refresh.setNoMoreData(!more)
    }

    /**
     * Works like finishLoadWithTotal but takes the answer directly; false marks the list complete
     * and true clears that mark.
     */
    fun finishLoad(
        refresh: SmartRefreshLayout,
        more: Boolean
    ) {
        refresh.finishRefresh()
        refresh.finishLoadMore()

        if (!more) {
            refresh.finishLoadMoreWithNoMoreData()
            refresh.finishLoadMore(true)
        }
        refresh.setNoMoreData(!more)
    }

    fun setupRefreshLayout(refresh: SmartRefreshLayout) {
        refresh.setOnRefreshListener(this)
        refresh.setOnLoadMoreListener(this)
        refresh.setHeaderHeight(90f)
        refresh.setEnableAutoLoadMore(true)

        // 关闭下刷新
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(true)
        refresh.setEnableOverScrollBounce(false)
        refresh.setEnableOverScrollDrag(false)
    }

    fun <T:MultiItemEntity, B : BaseViewHolder?> setMultiAdapterData(baseQuickAdapter: BaseMultiItemQuickAdapter<T, B>, list: List<T>) {
        // Unlike setAdapterData, an empty list never clears the adapter, on any page; it only
        // makes the empty view visible over whatever rows remain.
        if (isNonEmptyList(list)) {
            if (page == 1) { //刷新
                baseQuickAdapter.setNewData(list)
            } else {
                baseQuickAdapter.addData(list)
            }
            baseQuickAdapter.emptyView?.visibility = View.GONE
        } else {
            baseQuickAdapter.emptyView?.visibility = View.VISIBLE
        }
    }

    fun <T, B : BaseViewHolder?> setAdapterData(baseQuickAdapter: BaseQuickAdapter<T, B>, list: List<T>) {
        // An empty page 1 clears the rows and shows the empty view, while an empty later page
        // appends nothing and keeps them.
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
        // The header is inflated once, using the fragment's attached activity; later calls only
        // change the text of its tv_header.
        if (headerLayoutCount == 0) {
            val headerView = LayoutInflater.from(attachedActivity())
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
        // The advanced page makes the next setAdapterData append rather than replace.
        page++
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
    }

    private val viewCache3 = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache3.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        var view = viewCache3[viewId]
        if (null == view) {
            // Returns null, uncached, before the view is created or after it is destroyed; found
            // views are kept until clearViewCache.
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            if (null != view) {
                viewCache3[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Clearing here keeps views of a destroyed hierarchy from being returned once the view is
        // recreated.
        super.onDestroyView()
        clearViewCache()
    }

}
