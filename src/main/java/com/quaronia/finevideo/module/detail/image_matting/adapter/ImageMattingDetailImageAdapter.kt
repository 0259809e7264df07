/*
 * Shows a horizontal list of image items, each with its cover loaded with rounded corners, a
 * selection mask, a tag for locked items and a leading spacer before the first item. One position
 * is tracked as selected, with -1 meaning none. setSelectedPosition redraws only the rows whose
 * selection changed. updateData either appends a page of items or replaces the list.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader

class ImageMattingDetailImageAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_image,
    ArrayList()
) {

    /**
     * Adapter position of the highlighted item; convert compares it with each holder's layout
     * position to show the mask.
     */
    @JvmField
    var selectedPosition: Int = -1

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val position = holder.layoutPosition
        // The spacer is shown only on the first item.
        holder.setGone(R.id.space_first, position != 0)
        holder.setVisible(R.id.iv_selected_mask, selectedPosition == position)
        ImageLoader.loadWebpOrRadius(
            holder.itemView.context,
            item.coverUrl,
            holder.getView(R.id.iv_image),
            8
        )

        // Lock types 2 and 4 both show the tag.
        val isVip = item.lockType == 2 || item.lockType == 4
        holder.setVisible(R.id.iv_vip_tag, isVip)
        val layoutParams = holder.itemView.layoutParams
        // Items of video type 2 collapse to zero width
        val width = if (item.videoType == 2) {
            0
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reset to WRAP_CONTENT on other items, so a recycled view that was collapsed to zero
        // width shows again.
        layoutParams.width = width
        holder.itemView.layoutParams = layoutParams
    }

    fun setSelectedPosition(position: Int) {
        // An out-of-range position clears the selection, but only a valid old selection needs a
        // redraw; for example, with 5 items and 2 selected, passing -1 stores -1 and refreshes row
        // 2.
        if (position !in 0..(itemCount - 1)) {
            if (selectedPosition < 0 || selectedPosition >= itemCount) return else {
                val last = selectedPosition
                selectedPosition = position
                notifyItemChanged(last)
                return
            }
        }
        val last = selectedPosition
        selectedPosition = position
        // Re-selecting the same row refreshes nothing.
        if (last != selectedPosition) {
            notifyItemChanged(last)
            notifyItemChanged(selectedPosition)
        }
    }

    fun updateData(data: List<VideoItem>, selectedId: Int, pullToRefresh: Boolean = false) {
        // Stored directly without notifying, so it takes effect as rows are bound by the following
        // addData or setNewData.
        selectedPosition = selectedId
        // False appends to the existing list; true replaces it.
        if (!pullToRefresh) {
            addData(data)
        } else {
            setNewData(data)
        }
    }
}
