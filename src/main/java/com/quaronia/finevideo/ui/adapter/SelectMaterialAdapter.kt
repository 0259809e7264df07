/*
 * Tells the camera entry from pictures by a null path, shows one of two frames for each, and keeps
 * the chosen file so that isSelected can compare by path.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * The material picker's grid: an entry with no path is the camera cell, every other one a picture
 * with a preview button; taps go to the child-click listener.
 */
class SelectMaterialAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_select_material) {

    var selectedFile: LocalFile? = null

    /**
     * Compares paths, not objects, and needs a non-null path: the camera entry, whose path is
     * null, never counts as selected, even when it is selectedFile.
     */
    fun isSelected(file: LocalFile): Boolean = selectedFile?.path != null && selectedFile?.path == file.path

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        val camera = item.path == null
        helper.setGone(R.id.fl_camera, !camera)
            .setGone(R.id.fl_material, camera)
            .addOnClickListener(R.id.fl_camera, R.id.fl_material, R.id.iv_preview)
        // The camera cell loads no image; its picture frame is hidden anyway.
        if (!camera) Glide.with(mContext).load(item.path).into(helper.getView<ImageView>(R.id.iv_material_cover))
    }
}
