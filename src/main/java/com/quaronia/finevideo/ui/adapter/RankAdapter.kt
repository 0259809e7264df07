/*
 * Each bind builds a fresh horizontal list inside the row, choosing the row adapter by the item's
 * type and handing it this adapter's child-click listener, so one listener on the screen hears
 * clicks from every nested row.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankHomeInfo

/**
 * The discover page's lists: each topic (currType [TOPIC]) or rank with its title, cover and a row
 * of its templates. A tap on the cover opens the topic; the row's taps and the "more" background go
 * to this adapter's child-click listener.
 */
class RankAdapter(list: List<RankHomeInfo.Hot>) :
    BaseQuickAdapter<RankHomeInfo.Hot, BaseViewHolder>(R.layout.item_rank, list.toMutableList()) {

    /**
     * Only the cover uses it; while it is unset, a cover tap does nothing.
     */
    private var topicClickListener: ((RankHomeInfo.Hot?) -> Unit)? = null

    fun setOnTopicClickListener(listener: (RankHomeInfo.Hot?) -> Unit) {
        topicClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: RankHomeInfo.Hot) {
        helper.setText(R.id.tv_rank_title, item.name)
            .addOnClickListener(R.id.ll_background)
        val cover = helper.getView<ImageView>(R.id.iv_rank_cover)
        Glide.with(mContext).load(item.coverUrl).into(cover)
        cover.setOnClickListener { topicClickListener?.invoke(item) }
        val videos = item.videoList.orEmpty().toMutableList()
        // Topic rows get RankHotItemAdapter, with no place numbers, and every other type gets
        // RankFastItemAdapter, with places 1, 2, 3 and so on; both take the list name, which
        // getRankType returns later.
        val row = if (item.currType == TOPIC) RankHotItemAdapter(videos, item.name) else RankFastItemAdapter(videos, item.name)
        // Copied at bind time, so the screen must set its listener before rows are drawn; the
        // callback then gets the row adapter and the position within that row.
        row.onItemChildClickListener = onItemChildClickListener
        helper.getView<RecyclerView>(R.id.rv_rank_videos).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = row
        }
    }

    companion object {
        const val TOPIC = 4
    }
}
