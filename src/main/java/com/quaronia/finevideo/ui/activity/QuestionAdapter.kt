/*
 * Renders each dictionary entry as one row showing its value. The row's text view is registered
 * for child clicks, which is how FeedbackTypeActivity learns which entry was tapped.
 */
package com.quaronia.finevideo.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.DictResponse

class QuestionAdapter : BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder> {

    constructor(data: ArrayList<DictResponse.DictListBean>?) : super(R.layout.layout_question_list_item, data)

    override fun convert(helper: BaseViewHolder, item: DictResponse.DictListBean?) {
        helper.setText(R.id.tv_question, item?.value)
        // Without this registration, the activity's setOnItemChildClickListener would never be
        // triggered.
        helper.addOnClickListener(R.id.tv_question)
    }

}
