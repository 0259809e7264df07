/*
 * Shows tab names in a part-shadow popup attached to an anchor view, reports the tapped index to
 * an optional TabSelectListener, and then closes. show loads the lazily created adapter before
 * building the XPopup, and onCreate binds the layout and attaches that adapter. A separate map
 * caches views looked up by id.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.PartShadowPopupView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTabListBinding
import com.quaronia.finevideo.ui.adapter.TabListAdapter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.lxj.xpopup.XPopup
import unnamed.dpIntToPx

/**
 * 列表列表dialog
 */
class TabListDialog(context: Context, listener: TabSelectListener?) : PartShadowPopupView(context) {

    private lateinit var mBinding: DialogTabListBinding
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val listener: TabSelectListener? = listener

    private val mAdapter: TabListAdapter by lazy {
        TabListAdapter()
    }

    interface TabSelectListener {
        fun onTabSelected2(position: Int)
    }

    /**
     * The adapter gets the tabs and the current index before XPopup builds the popup.
     */
    fun show(anchorView: View, tabList: List<String>, current: Int) {
        mAdapter.setTabList(tabList, current)
        XPopup.Builder(context)
            .atView(anchorView)
            .hasShadowBg(false)
            .asCustom(this@TabListDialog)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        val contentPadding = dpIntToPx(5, context)
        mBinding = DialogTabListBinding.bind(popupImplView)
        mAdapter.setOnItemClickListener { adapter, view, i ->
            if (mAdapter.getItem(i) != null) {
                listener?.onTabSelected2(i)
                dismiss()
            }
        }
        val spaceDecoration = SpacesItemDecoration(contentPadding)
        spaceDecoration.setBottomSpace(contentPadding)
        mBinding.rvTabList.addItemDecoration(spaceDecoration)
        mBinding.rvTabList.adapter = mAdapter
        mBinding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tab_list
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks viewCache first and falls back to findViewById. Only non-null results are stored, so
     * a view that is not found is searched for again on every call.
     */
    fun getCachedView(viewID: Int): View? {
        var cachedView = viewCache[viewID]
        if (cachedView == null) {
            cachedView = findViewById(viewID)
            cachedView?.let {
                viewCache[viewID] = it
            }
        }
        return cachedView
    }
}
