/*
 * Counts the saved draft rows in the LitePal table and shows the number in one label, once at
 * setup and again on each return to the page, so drafts added or removed elsewhere are counted.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import org.litepal.LitePal

/**
 * 草稿 page of the Mine tab: how many templates the user began and saved to finish later.
 */
class DraftFragment : BaseFragment() {

    companion object {
        fun newInstance(): DraftFragment = DraftFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_draft

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun isImmersionEnabled(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) = showCount()

    override fun onSupportVisible() {
        super.onSupportVisible()
        showCount()
    }

    private fun showCount() {
        // While there is no view, the count is skipped.
        view?.findViewById<TextView>(R.id.tv_draft_count)?.text =
            getString(R.string.text_draft_count, LitePal.count(DraftTemplate::class.java))
    }
}
