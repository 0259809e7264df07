/*
 * Shows tab names in a grid and highlights the index given to setTabList; the caller sets the list
 * and the current tab together, and a grid layout is supplied only if none exists.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * All tabs of a page in a grid of names, the current one in the accent colour on a tinted
 * background. Lays its list out as a grid when the list has no layout manager yet.
 */
class TabListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_list) {

    var currentPosition = 0
        private set

    fun setTabList(tabs: List<String>, current: Int) {
        // Stored before setNewData so that the redraw it triggers already highlights the new tab.
        currentPosition = current
        setNewData(tabs.toMutableList())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A layout manager the screen has set is kept; only a list without one gets four columns.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
        }
        // Runs after the layout manager is set, so the base class already sees the grid when it
        // attaches.
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        // Compares the data position, so headers do not shift the highlight.
        val current = helper.adapterPosition - headerLayoutCount == currentPosition
        helper.setText(R.id.tv_tab_list_name, item)
            .setTextColor(R.id.tv_tab_list_name, mContext.getColor(if (current) R.color.colorPrimary else R.color.textColor_33))
            .setBackgroundRes(R.id.tv_tab_list_name, if (current) R.color.color_F6F5F7 else R.color.white)
    }

    private companion object {
        const val SPAN_COUNT = 4
    }
}
