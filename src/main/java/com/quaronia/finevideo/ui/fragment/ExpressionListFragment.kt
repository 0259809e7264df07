/*
 * Builds a three-column grid for one category, fetches its templates once at setup, and opens the
 * image editor for a tapped template with its id, name, type, size, category name and 1-based
 * place. The category id and name travel in the fragment's arguments under fixed keys that
 * newInstance writes and the fragment reads.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import unnamed.ApiUrls
import unnamed.HttpCallback

/**
 * One tab of the expression collection: the category's expression templates; one opens the
 * image editor.
 */
class ExpressionListFragment : BaseFragment() {

    companion object {
        fun newInstance(categoryId: String, categoryName: String): ExpressionListFragment =
            ExpressionListFragment().apply {
                arguments = Bundle().apply {
                    putString("categoryId", categoryId)
                    putString("categoryName", categoryName)
                }
            }
    }

    /**
     * Read from the arguments on every access, so it is null when the fragment was built without
     * these arguments.
     */
    private val categoryName: String? get() = arguments?.getString("categoryName")

    /**
     * Lazy, so the name is read when the adapter is first used, after the arguments are set.
     */
    private val listAdapter by lazy { VideoListAdapter(R.layout.item_video_list, ArrayList(), categoryName) }

    override fun getLayoutId(): Int = R.layout.fragment_expression_list

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun isImmersionEnabled(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_expression_list)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = listAdapter
        listAdapter.setOnItemClickListener { _, _, position ->
            listAdapter.getItem(position)?.let { openImageEdit(it, position) }
        }
        // Fetched only here, unlike the collect page, so the list is not refreshed when the user
        // returns.
        RetrofitHelper.request(ApiUrls.VIDEO_LIST,
            VideoListRequest(1, 100, arguments?.getString("categoryId"), false),
            object : HttpCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    // Each group's templates are joined in order; null lists count as empty.
                    listAdapter.setNewData(result.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() })
                }
            })
    }

    private fun openImageEdit(item: VideoItem, index: Int) {
        startActivity(Intent(requireContext(), ImageEditActivity::class.java).apply {
            putExtra("videoId", item.id)
            putExtra("videoName", item.name)
            putExtra("templateType", item.templateType)
            putExtra("categoryName", categoryName)
            // 1-based: the first cell sends 1.
            putExtra("templateIndex", index + 1)
            putExtra("imageWidth", item.gifWidth)
            putExtra("imageHeight", item.gifHeight)
        })
    }
}
