/*
 * Draws each font from three inputs: the selected index, the index being fetched and the shared
 * fontLoaded map keyed by font id. setSelected and updateDownloadStates both clear the fetching
 * index, so a spinner shows only between a call to setDownloadingPosition and one of those two.
 */
package com.quaronia.finevideo.ui.adapter

import android.util.LongSparseArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TextFont

/**
 * The text fonts: each name, the selected one in the accent colour; a font with a file still to
 * fetch shows the download mark, and the one being fetched a spinner.
 */
class TextFontAdapter(fonts: MutableList<TextFont>, private val fontLoaded: LongSparseArray<Boolean>) :
    BaseQuickAdapter<TextFont, BaseViewHolder>(R.layout.item_text_font, fonts) {

    private var selectedPosition = 0
    /**
     * -1 means no fetch is in progress; no row has that position.
     */
    private var downloadingPosition = -1

    fun setSelected(position: Int) {
        selectedPosition = position
        downloadingPosition = -1
        notifyDataSetChanged()
    }

    fun setDownloadingPosition(position: Int) {
        downloadingPosition = position
        notifyDataSetChanged()
    }

    /** A fetch has ended: each font shows its state in [states] again, none a spinner. */
    fun updateDownloadStates(states: LongSparseArray<Boolean>) {
        // Merges rather than replaces: ids in states overwrite their entries, and other ids keep
        // their value; when states is the map itself, nothing needs copying.
        if (states !== fontLoaded) for (i in 0 until states.size()) fontLoaded.put(states.keyAt(i), states.valueAt(i))
        downloadingPosition = -1
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: TextFont) {
        val position = helper.adapterPosition - headerLayoutCount
        // A font needs a fetch when it has a URL and the map lacks a true entry: a font with a URL
        // and no entry, or a false one, shows the mark, and a font with no URL never does.
        val toFetch = !item.fontUrl.isNullOrBlank() && fontLoaded.get(item.id, false) != true
        helper.setText(R.id.tv_font_name, item.name)
            .setTextColor(R.id.tv_font_name, mContext.getColor(if (position == selectedPosition) R.color.colorPrimary else R.color.textColor_33))
            .setGone(R.id.pb_font_loading, position != downloadingPosition)
            .setGone(R.id.iv_font_download, !toFetch || position == downloadingPosition)
    }
}
