/*
 * Extends SmartRefreshLayout's refresh-and-load listener with empty default bodies for both
 * callbacks, so an implementer overrides only the side it needs.
 */
package unnamed

import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * SmartRefreshLayout 的监听：下拉刷新与上拉加载，页面不需要的一边默认什么也不做
 */
object RefreshListeners {
    interface OnRefreshLoadMoreListener : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {}

        override fun onLoadMore(refreshLayout: RefreshLayout) {}
    }
}
