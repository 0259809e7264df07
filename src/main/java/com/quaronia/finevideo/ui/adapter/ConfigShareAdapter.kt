/*
 * Binds a list of plain strings to a one-line row layout, each string shown as the row's text,
 * with no click wiring of its own.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The places a config can be shared to, in a row of names. */
class ConfigShareAdapter(configs: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_config_share, configs) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_config_name, item)
    }
}
