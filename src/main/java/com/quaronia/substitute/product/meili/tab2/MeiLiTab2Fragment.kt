/*
 * Shows three image lists from DataParseModel: a three-column hot grid, a horizontal like row, and
 * a three-column grid filled from dynamicExpressionPack. Tapping an image opens an EmojiDialog for
 * it. initData starts loading and observes dataLoaded; each true value copies the model's lists
 * into the fragment's own lists, which the adapters built in initView read from. Each dialog also
 * gets the model's collectList so it can mark the image as already collected.
 */
package com.quaronia.substitute.product.meili.tab2

import android.view.LayoutInflater
import com.quaronia.substitute.product.meili.tab3.DataParseModel
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.quaronia.substitute.databinding.MeiliFragmentTab2Binding

class MeiLiTab2Fragment : BaseSubstituteFragment<MeiliFragmentTab2Binding>() {

    /**
     * Each list is handed to its adapter in initView, so it must be changed in place, never
     * reassigned.
     */
    private val hotList: MutableList<String> = ArrayList()
    private var hotAdapter: StoreImgListAdapter? = null

    private val likeList: MutableList<String> = ArrayList()
    private var likeAdapter: StoreImgListAdapter? = null

    private val staticEmojiList: MutableList<String> = ArrayList()
    private var staticEmojiAdapter: StoreImgListAdapter? = null

    /**
     * The view model is created on first use, when initData or a click first reads model.
     */
    private val model by lazy {
        createViewModel(DataParseModel::class.java)
    }

    /**
     * A false value is ignored, leaving whatever the lists already show. Each list is cleared
     * before it is refilled, so repeated loads replace entries rather than append them.
     */
    private fun onDataLoaded(isload: Boolean) {
        if (isload.not()) {
            return
        }
        hotList.clear()
        hotList.addAll(model.listDate.hot)
        hotAdapter?.notifyDataSetChanged()
        likeList.clear()
        likeList.addAll(model.listDate.like)
        likeAdapter?.notifyDataSetChanged()
        staticEmojiList.clear()
        // This grid's list is filled from dynamicExpressionPack.
        staticEmojiList.addAll(model.listDate.dynamicExpressionPack)
        staticEmojiAdapter?.notifyDataSetChanged()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeiliFragmentTab2Binding {
        return MeiliFragmentTab2Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        model.loadData(requireContext())
        // The fragment is the lifecycle owner, so updates only arrive while it is active.
        model.dataLoaded.observe(this) {
            onDataLoaded(it)
        }
    }

    override fun initView() {
        // Any exception during setup is printed and swallowed, and adapters not yet built stay
        // null, which the safe calls in onDataLoaded tolerate.
        try {
            hotAdapter = StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, hotList)
            binding.hotImgList.layoutManager = GridLayoutManager(context, 3)
            binding.hotImgList.adapter = hotAdapter
            hotAdapter?.setOnItemClickListener { adapter, v, i -> onHotItemClick(adapter, v, i) }

            likeAdapter = StoreImgListAdapter(
                R.layout.meili_item2_list_info_view_h_layout,
                likeList
            )
            binding.likeImgList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.likeImgList.adapter = likeAdapter
            likeAdapter?.setOnItemClickListener { adapter, v, i -> onLikeItemClick(adapter, v, i) }

            staticEmojiAdapter = StoreImgListAdapter(
                R.layout.meili_item2_list_info_view_v_layout,
                staticEmojiList
            )
            binding.staticEmojiList.layoutManager = GridLayoutManager(context, 3)
            binding.staticEmojiList.adapter = staticEmojiAdapter
            staticEmojiAdapter?.setOnItemClickListener { adapter, v, i -> onEmojiItemClick(adapter, v, i) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>, v: View, i: Int) {
        // The position indexes the list backing the clicked adapter. collectList decides the
        // initial collect label.
        EmojiDialog(requireContext(), hotList[i], model.collectList).show()
    }

    private fun onLikeItemClick(adapter: BaseQuickAdapter<*, *>, v: View, i: Int) {
        EmojiDialog(requireContext(), likeList[i], model.collectList).show()
    }

    private fun onEmojiItemClick(adapter: BaseQuickAdapter<*, *>, v: View, i: Int) {
        EmojiDialog(requireContext(), staticEmojiList[i], model.collectList).show()
    }
}
