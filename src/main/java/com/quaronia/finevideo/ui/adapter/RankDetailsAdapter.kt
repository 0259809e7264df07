/*
 * Wraps whatever child-click listener the screen sets so that each click first records its
 * position and then passes on; each row's number is worked out from its position at bind time.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankListResponse

/**
 * One rank's full list: place, cover and name of each template. [adapterType] is the rank's type;
 * [selectedPosition] is the last item tapped, set before the child-click listener hears of it.
 */
class RankDetailsAdapter(list: List<RankListResponse.RankListBean>, val adapterType: String?, layoutResId: Int) :
    BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(layoutResId, list.toMutableList()) {

    /**
     * Stays -1 until the first child click.
     */
    var selectedPosition = -1
        private set

    override fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        // Null stays null and clears the listener; selectedPosition then keeps its last value.
        super.setOnItemChildClickListener(listener?.let { screen ->
            OnItemChildClickListener { adapter, view, position ->
                selectedPosition = position
                screen.onItemChildClick(adapter, view, position)
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: RankListResponse.RankListBean) {
        Glide.with(mContext).load(item.coverUrl).into(helper.getView<ImageView>(R.id.iv_rank_cover))
        // Places are 1-based and skip headers: with no header, the first row (adapterPosition 0)
        // shows "1".
        helper.setText(R.id.tv_rank_num, (helper.adapterPosition - headerLayoutCount + 1).toString())
            .setText(R.id.tv_rank_name, item.name)
            .addOnClickListener(R.id.ll_rank_item)
    }
}
