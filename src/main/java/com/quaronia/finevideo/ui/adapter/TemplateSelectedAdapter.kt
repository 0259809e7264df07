/*
 * Shows the picked files as covers in list order; the draggable base class moves items within the
 * data list when they are dragged, and the close button goes to the child-click listener so the
 * screen can remove the file.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** The picked files in their order, which a drag changes; each with a button that drops it. */
class TemplateSelectedAdapter(data: MutableList<LocalFile>) :
    BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(R.layout.item_template_selected, data) {

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        Glide.with(mContext).load(item.path).into(helper.getView<ImageView>(R.id.iv_selected_cover))
        helper.addOnClickListener(R.id.iv_close)
    }
}
