/*
 * The tab data is copied into the adapter's own mutable list. The selection lives in
 * selectedPosition, counted without header rows, and select turns it into adapter positions by
 * adding headerLayoutCount. convert reads the same field to choose the text colour and the icon,
 * so the two must stay in step.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse

/**
 * The main screen's bottom tabs: each tab shows its name and its icon, the selected one its
 * "after" icon in the accent colour. A tap (or [selectTab]) tells the screen's child-click
 * listener first, which still sees the old [selectedPosition], and then moves the selection.
 */
class BottomIconAdapter(tabs: List<TagIconResponse.TabItemBean>) :
    BaseQuickAdapter<TagIconResponse.TabItemBean, BaseViewHolder>(R.layout.item_bottom_icon, tabs.toMutableList()) {

    /**
     * Starts at 0, so the first tab is shown selected before any tap.
     */
    var selectedPosition = 0
        private set

    private var tabClickListener: OnItemChildClickListener? = null

    fun bindTabClickListener(listener: OnItemChildClickListener) {
        tabClickListener = listener
        // Replaces any earlier listener. Tapping the tab that is already selected still calls the
        // listener, and select then does nothing.
        setOnItemChildClickListener { adapter, view, position ->
            listener.onItemChildClick(adapter, view, position)
            select(position)
        }
    }

    /** Opens the tab whose type is [tabId] (the id the events carry, e.g. 2 for the effects tab), as a tap on it would; an unknown id is ignored. */
    fun selectTab(tabId: Int) {
        val position = data.indexOfFirst { it.tabType == tabId }
        if (position < 0) return
        // No view exists for a call made from code, so the listener receives null for it.
        tabClickListener?.onItemChildClick(this, null, position)
        select(position)
    }

    /** Shows the tab that is selected again, after the screens changed under it. */
    fun resetSelection() {
        // Rebinds every row, so each tab's colour and icon are chosen again from selectedPosition.
        notifyDataSetChanged()
    }

    private fun select(position: Int) {
        // Only the old and new rows are rebound; moving from 0 to 2 with one header refreshes
        // adapter rows 1 and 3.
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old + headerLayoutCount)
        notifyItemChanged(position + headerLayoutCount)
    }

    override fun convert(helper: BaseViewHolder, item: TagIconResponse.TabItemBean) {
        // The adapter position counts headers, so they are subtracted before it is compared with
        // selectedPosition.
        val selected = helper.adapterPosition - headerLayoutCount == selectedPosition
        helper.setText(R.id.tv_bottom_tab_name, item.tabName)
            .setTextColor(R.id.tv_bottom_tab_name, mContext.getColor(if (selected) R.color.colorPrimary else R.color.textColor_33))
            .addOnClickListener(R.id.ll_bottom_tab)
        val icon = if (selected) item.afterTabIcon else item.beforeTabIcon
        // If the icon fails to load, a built-in icon matching the selected state is shown instead.
        Glide.with(mContext).load(icon).error(if (selected) R.drawable.ic_bottom_tab_selected else R.drawable.ic_bottom_tab).into(helper.getView<ImageView>(R.id.iv_bottom_tab_icon))
    }
}
