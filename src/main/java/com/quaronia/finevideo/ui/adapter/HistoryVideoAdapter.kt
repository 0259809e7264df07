/*
 * Binds server works to a layout the caller chooses, loading each cover and routing the three
 * buttons to the child-click listener; the screen tells them apart by view id.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideosByDataResponse

/** The user's works on the server: each cover, with its download and delete buttons. */
class HistoryVideoAdapter(layoutResId: Int, data: MutableList<VideosByDataResponse.VideoListBean.VideosBean>) :
    BaseQuickAdapter<VideosByDataResponse.VideoListBean.VideosBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Whatever layout is passed in must hold iv_mine_cover, tv_mine_download and tv_mine_delete,
     * since these ids are looked up on every bind.
     */
    override fun convert(helper: BaseViewHolder, item: VideosByDataResponse.VideoListBean.VideosBean) {
        Glide.with(mContext).load(item.coverUrl).into(helper.getView<ImageView>(R.id.iv_mine_cover))
        helper.addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_download, R.id.tv_mine_delete)
    }
}
