/*
 * Binds a row of templates with a 1-based place number on each and routes taps on the cell to the
 * child-click listener.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** A rank's row of templates: place, cover and name; [getRankType] names the rank they came from. */
class RankFastItemAdapter(data: MutableList<VideoItem>, private val rankType: String?) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_rank_video, data) {

    /**
     * Lets a shared click listener tell which list a tapped template came from.
     */
    fun getRankType(): String? = rankType

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        Glide.with(mContext).load(item.coverUrl).into(helper.getView<ImageView>(R.id.iv_rank_video_cover))
        // The number view is part of the layout RankHotItemAdapter also uses and hides, so this
        // adapter shows it explicitly on every bind.
        helper.setText(R.id.tv_rank_video_name, item.name)
            .setText(R.id.tv_rank_video_num, (helper.adapterPosition - headerLayoutCount + 1).toString())
            .setGone(R.id.tv_rank_video_num, false)
            .addOnClickListener(R.id.ll_rank_video)
    }
}
