/*
 * Fills one text view with a formatted string that names the save folder from FileUtils; it loads
 * nothing else and has no page name or title.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.utils.FileUtils

/**
 * "Can't find my work" help page: where the saved works are on the phone.
 */
class CantFindCreationFragment : BaseFragment() {

    companion object {
        fun newInstance(): CantFindCreationFragment = CantFindCreationFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_cant_find_creation

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The view lookup is null-safe, so nothing is set while there is no view.
        view?.findViewById<TextView>(R.id.tv_save_path)?.text =
            getString(R.string.text_cant_find_creation, FileUtils.getSaveDir())
    }
}
