/*
 * Shows DataParseModel's collectList in a three-column grid and opens EmojiSaveDialog for a tapped
 * item. items is a separate list that the adapter displays. It is refilled from collectList when
 * loading succeeds and again when the dialog reports a save. The dialog receives collectList
 * itself, so the grid is refreshed only through onSaved.
 */
package com.quaronia.substitute.product.meili.tab3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragment3TabCollectBinding
import unnamed.EmojiSaveDialog

class Tab3CollectFragment : BaseSubstituteFragment<MeiliFragment3TabCollectBinding>() {

    var adapter: StoreImgListAdapter? = null

    private val viewModel by lazy {
        createViewModel(DataParseModel::class.java) as DataParseModel
    }

    /**
     * This list is given to the adapter in initView, so it is cleared and refilled in place rather
     * than replaced.
     */
    var items = mutableListOf<String>()


    override fun initData() {
        viewModel.loadData(requireContext())
        viewModel.dataLoaded.observe(this) {
            onDataLoaded(it)
        }
    }

    private fun onDataLoaded(success: Boolean) {
        // A failed load leaves the current grid unchanged.
        if (!success) return

        items.clear()
        items.addAll(viewModel.collectList)
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        try {
            adapter = StoreImgListAdapter(R.layout.meili_item3_collect_list_info_view_layout, items)
            binding.collectList.layoutManager = GridLayoutManager(context, 3)
            binding.collectList.adapter = adapter
            // The position indexes items, which matches the adapter's data because both use the
            // same list.
            adapter?.setOnItemClickListener { _, _: View?, position: Int ->
                val dialog = EmojiSaveDialog(
                    requireContext(),
                    items[position],
                    viewModel.collectList,
                )
                dialog.show()
                // After a save, the grid is rebuilt from the current collectList.
                dialog.setOnSaveListener(object : EmojiSaveDialog.OnSaveListener {
                    override fun onSaved() {
                        items.clear()
                        items.addAll(viewModel.collectList)
                        adapter?.notifyDataSetChanged()
                    }
                })
            }
        } catch (e: Exception) {
            // A setup exception is only printed, which can leave the grid without an adapter or
            // click handling.
            e.printStackTrace()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragment3TabCollectBinding {
        return MeiliFragment3TabCollectBinding.inflate(inflater, container, false)
    }
}
