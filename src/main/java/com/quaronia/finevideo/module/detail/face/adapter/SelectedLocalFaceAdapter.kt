/*
 * Shows a horizontal list of local face images in which row 0 is a fixed entry with a "select
 * material" icon, and every later row loads its item's filePath as a circle image. Two pieces of
 * adapter state, the selected position (starting at 1) and the remove mode, are read by convert on
 * each bind. setSelectedPosition redraws only the old and new rows when it changes the selection,
 * while toggleRemoveMode redraws the whole list.
 */
package com.quaronia.finevideo.module.detail.face.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

import unnamed.ImageLoader
import unnamed.LocalFaceInfo

/**
 * 已选择本地换脸 Adapter
 */
class SelectedLocalFaceAdapter(data: MutableList<LocalFaceInfo>):
    BaseQuickAdapter<LocalFaceInfo, BaseViewHolder>(R.layout.item_selected_local_face, data) {

    @JvmField
    var removeMode = false

    @JvmField
    var selectedPosition = 1

    fun setSelectedPosition(selectedPosition: Int) {
        // Row 0 and out-of-range positions are ignored, so the selection never moves onto the
        // fixed entry; with itemCount 4, only 1 to 3 are accepted.
        if (selectedPosition <= 0 || selectedPosition > itemCount - 1) return
        val last = this.selectedPosition
        this.selectedPosition = selectedPosition
        if (last != this.selectedPosition) {
            // The previous row is refreshed so its selected mask is hidden again.
            notifyItemChanged(last)
            notifyItemChanged(this.selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: LocalFaceInfo) {
        val position = holder.adapterPosition
        val selected = position > 0 && selectedPosition == position
        if (position == 0) {
            holder.setImageResource(R.id.iv_local_face, R.mipmap.ic_face_select_material)
        } else {
            ImageLoader.loadCircleDefaults(holder.itemView.context, item.filePath, holder.getView(R.id.iv_local_face))
        }
        holder.setVisible(R.id.iv_selected_mask, selected)
        holder.setVisible(R.id.iv_remove, removeMode && position != 0)
        // The remove icon's click is sent to the adapter's child click listener, and the icon is
        // only visible in remove mode.
        holder.addOnClickListener(R.id.iv_remove)
    }

    fun toggleRemoveMode(quit: Boolean = false) {
        // Passing quit=true always leaves remove mode, while the default call flips it: false
        // becomes true, and true becomes false.
        removeMode = !quit && !removeMode
        notifyDataSetChanged()
    }

    fun getSelectedItem(): LocalFaceInfo? {
        // Gives null when the selection is outside the list, for example when only the fixed row
        // exists (itemCount 1) and selectedPosition is still 1.
        return if (selectedPosition in 1 until itemCount) getItem(selectedPosition) else null
    }
}
