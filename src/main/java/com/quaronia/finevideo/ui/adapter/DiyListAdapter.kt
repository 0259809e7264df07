/*
 * Binds template items to a grid cell by loading a cover image through Glide and setting the name;
 * it keeps no state of its own.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** A category's expression templates in a grid: each one's animated cover (or still one) and name. */
class DiyListAdapter(val classifyName: String?, data: MutableList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_diy_list, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        // ifEmpty falls back only when coverGifUrl is the empty string: "" loads coverUrl, while
        // any non-empty value, even a blank one, is loaded as it is.
        Glide.with(mContext).load(item.coverGifUrl.ifEmpty { item.coverUrl }).into(helper.getView<ImageView>(R.id.iv_diy_cover))
        helper.setText(R.id.tv_diy_name, item.name)
    }
}
