/*
 * Draws each feedback type from its own isSelect flag, so the selection lives in the items: a
 * screen flips the flags and asks for a redraw, and the adapter only reflects them.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.FeedbackType

/** The kinds of feedback to choose from, the chosen one marked; a tap goes to the child-click listener. */
class FeedBackTypeAdapter(types: MutableList<FeedbackType>?) :
    BaseQuickAdapter<FeedbackType, BaseViewHolder>(R.layout.item_feedback_type, types) {

    override fun convert(helper: BaseViewHolder, item: FeedbackType) {
        // Text colour and background are both set on every bind, selected or not, so a recycled
        // row never keeps the other state's look.
        helper.setText(R.id.tv_feedback_type, item.value)
            .setTextColor(R.id.tv_feedback_type, mContext.getColor(if (item.isSelect) R.color.white else R.color.textColor_33))
            .setBackgroundRes(R.id.tv_feedback_type, if (item.isSelect) R.color.colorPrimary else R.color.color_F6F5F7)
            .addOnClickListener(R.id.tv_feedback_type)
    }
}
