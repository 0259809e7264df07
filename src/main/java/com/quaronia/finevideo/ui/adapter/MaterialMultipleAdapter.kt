/*
 * Shows each layer's entered text, falling back to its placeholder, and leaves the handling of a
 * tapped layer to the screen through the child-click listener.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial

/**
 * A template's layers to fill in, in a row (text layers and picture layers), each with its
 * placeholder, or the text entered for it; a tap on one goes to the child-click listener.
 */
class MaterialMultipleAdapter(materials: MutableList<ExpressionMaterial>) :
    BaseQuickAdapter<ExpressionMaterial, BaseViewHolder>(R.layout.item_material_multiple, materials) {

    override fun convert(helper: BaseViewHolder, item: ExpressionMaterial) {
        // The fallback happens on null only: an empty entered text shows an empty label, not the
        // placeholder.
        helper.setText(R.id.tv_material_placeholder, item.text ?: item.placeholder)
            .addOnClickListener(R.id.ll_material_item)
    }
}
