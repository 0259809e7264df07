/*
 * Binds works stored on the device, loading an image for each from its file or, failing that, its
 * cover URL, and routes cover and delete taps to the child-click listener.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.UploadVideo

/** The works saved on the device: each one's first frame (or cover) and title, with a delete button. */
class VideoCreationAdapter(data: MutableList<UploadVideo>) :
    BaseQuickAdapter<UploadVideo, BaseViewHolder>(R.layout.item_video_creation, data) {

    override fun convert(helper: BaseViewHolder, item: UploadVideo) {
        // Falls back only when filePath is null; an empty path is still passed to Glide.
        Glide.with(mContext).load(item.filePath ?: item.coverUrl).into(helper.getView<ImageView>(R.id.iv_mine_cover))
        helper.setText(R.id.tv_mine_title, item.title)
            .addOnClickListener(R.id.iv_mine_cover, R.id.tv_mine_delete)
    }
}
