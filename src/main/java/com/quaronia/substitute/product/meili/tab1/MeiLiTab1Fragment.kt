/*
 * Shows three image lists from DataParseModel: a three-column "hot" grid, a horizontal "like" row
 * and a three-column static grid. initData starts the load and observes dataLoaded. When it emits
 * true, each result list is copied into the matching fragment-owned list and its adapter is
 * notified. Each adapter holds the same list instance it was built with, so the lists must be
 * refilled in place rather than reassigned. Tapping an item opens an EmojiDialog for that URL
 * together with the view model's current collectList.
 */
package com.quaronia.substitute.product.meili.tab1

import android.view.LayoutInflater
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragmentTab1Binding

class MeiLiTab1Fragment : BaseSubstituteFragment<MeiliFragmentTab1Binding>() {
    /**
     * Lazy, so the view model is created the first time initData uses it.
     */
    val viewModel by lazy {
        createViewModel(DataParseModel::class.java)
    }
    var hotAdapter: StoreImgListAdapter? = null
    /**
     * This instance is handed to hotAdapter. clear/addAll keeps the adapter and the click handler
     * indexing the same data.
     */
    val hotList: MutableList<String> = ArrayList()
    var likeAdapter: StoreImgListAdapter? = null
    val likeList: MutableList<String> = ArrayList()
    var staticAdapter: StoreImgListAdapter? = null
    val staticList: MutableList<String> = ArrayList()

    override fun initData() {
        viewModel.loadData(requireContext())
        // Observed with the fragment as lifecycle owner. A false emission leaves all three lists
        // unchanged.
        viewModel.dataLoaded.observe(this) { isDataChanged ->
            if (!isDataChanged) return@observe
            hotList.clear()
            hotList.addAll(viewModel.getListDate().hot)
            // The safe call tolerates dataLoaded emitting before initView has created the adapter.
            // The list is still filled, so it appears once the adapter is attached.
            hotAdapter?.notifyDataSetChanged()
            likeList.clear()
            likeList.addAll(viewModel.getListDate().like)
            likeAdapter?.notifyDataSetChanged()
            staticList.clear()
            staticList.addAll(viewModel.getListDate().staticExpressionPack)
            staticAdapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // Any exception during setup is only printed. Lists after the failing step are left
        // without an adapter or click handler.
        try {
            hotAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, hotList)
            binding.hotImgList.setLayoutManager(GridLayoutManager(context, 3))
            binding.hotImgList.setAdapter(hotAdapter)
            // position indexes hotList directly, which is valid because the adapter displays this
            // same list.
            hotAdapter?.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                val dialog = EmojiDialog(
                    requireContext(), hotList[position], viewModel.collectList
                )
                dialog.show()
            }
            likeAdapter =
                StoreImgListAdapter(R.layout.meili_item1_list_info_view_h_layout, likeList)
            binding.likeImgList.setLayoutManager(
                LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
            )
            binding.likeImgList.setAdapter(likeAdapter)
            likeAdapter?.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                val dialog = EmojiDialog(
                    requireContext(), likeList[position], viewModel.collectList
                )
                dialog.show()
            }
            staticAdapter =
                StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, staticList)
            binding.staticEmojiList.setLayoutManager(GridLayoutManager(context, 3))
            binding.staticEmojiList.setAdapter(staticAdapter)
            // No update listener is set on these dialogs, so deleting from one does not refresh
            // these lists.
            staticAdapter?.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                val dialog = EmojiDialog(
                    requireContext(), staticList[position], viewModel.collectList
                )
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): MeiliFragmentTab1Binding {
        // attachToParent is false because the fragment's container attaches the root itself.
        return MeiliFragmentTab1Binding.inflate(inflater, container, false)
    }
}
