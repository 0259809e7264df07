/*
 * Keeps the ordered list of picked files and draws each grid cell's pick number from its place in
 * that list, so the numbers follow the order of picking.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.DateTimeUtils

/**
 * The pictures and videos to add: each cover, a video's length, a preview button and, once
 * picked, its place among the picked files.
 */
class VideoSelectAdapter(data: MutableList<LocalFile>) :
    BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_video_select, data) {

    private var selectedFiles: List<LocalFile> = emptyList()

    /**
     * Stores the list without redrawing, so it suits being called before the grid is shown;
     * updateSelected also redraws.
     */
    fun setSelectedFiles(files: List<LocalFile>) {
        selectedFiles = files
    }

    /** Redraws the grid after a file at position was picked or dropped: the places of the others may have moved. */
    fun updateSelected(position: Int, files: List<LocalFile>) {
        // Every cell is redrawn, because dropping one file renumbers all the files picked after
        // it: with A, B and C picked, dropping A turns B into 1 and C into 2.
        selectedFiles = files
        notifyDataSetChanged()
    }

    fun getSelectState(file: LocalFile): Boolean = selectedFiles.contains(file)

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        // Found through LocalFile's equals; -1, for a file not picked, hides the number, and
        // otherwise place 0 shows "1".
        val place = selectedFiles.indexOf(item)
        Glide.with(mContext).load(item.path).into(helper.getView<ImageView>(R.id.iv_video_cover))
        helper.setGone(R.id.tv_video_duration, item.type != VIDEO)
            .setText(R.id.tv_video_duration, DateTimeUtils.formatDuration(item.duration))
            .setGone(R.id.tv_select_index, place < 0)
            .setText(R.id.tv_select_index, (place + 1).toString())
            .addOnClickListener(R.id.fl_video_item, R.id.iv_preview)
    }

    private companion object {
        const val VIDEO = 1
    }
}
