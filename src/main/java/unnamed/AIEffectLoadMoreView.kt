/*
 * Points the adapter's load-more footer at a custom layout and reuses that layout's loading and
 * load-failed views.
 */
package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.mlx.show.R

class AIEffectLoadMoreView : LoadMoreView() {


    override fun getLayoutId(): Int {
        return R.layout.brvah_quick_view_load_more3
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    /**
     * Returning 0 means no end-of-list view id is supplied.
     */
    override fun getLoadEndViewId(): Int {
        return 0
    }
}
