/*
 * Sets up a two-column grid once, then refetches the collected list each time the page becomes
 * visible, so changes made on other screens show on return. Each reply is flattened into one list
 * of templates, and a tap opens either the face detail screen or the video detail screen,
 * depending on the template's type.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import unnamed.ApiUrls
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * 收藏 page of the Mine tab: the templates the user collected; one opens its detail page.
 */
class CollectFragment : BaseFragment() {

    companion object {
        fun newInstance(): CollectFragment = CollectFragment()
    }

    /**
     * Created on first use; the null third argument leaves it without a category name.
     */
    private val listAdapter by lazy { VideoListAdapter(R.layout.item_video_list, ArrayList(), null) }

    override fun getLayoutId(): Int = R.layout.fragment_collect

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun isImmersionEnabled(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_collect)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = listAdapter
        listAdapter.setOnItemClickListener { _, _, position -> listAdapter.getItem(position)?.let(::openDetail) }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        RetrofitHelper.request(ApiUrls.COLLECT_LIST, VideoListRequest(1, 100, null, false),
            object : HttpCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    // Joins every group's templates in order, with a null group list or template
                    // list counting as empty: groups of 2 and 3 give 5 cells.
                    val items = result.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                    listAdapter.setNewData(items)
                    // The empty label follows the fetched list and shows when no template came
                    // back.
                    view?.findViewById<View>(R.id.tv_empty)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }

    private fun openDetail(item: VideoItem) {
        // A template with no id opens nothing.
        val id = item.id ?: return
        // Types 2 to 4 go to the face detail screen with a one-id list; all other types build a
        // one-item template list for the video detail screen.
        if (item.videoType in 2..4) {
            FaceDetailActivity.start(requireContext(), 0, null, arrayListOf(id))
            return
        }
        val template = VideoTemplateItem().apply {
            templateId = id
            templateName = item.name
        }
        startActivity(Intent(requireContext(), VideoDetailActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""), arrayListOf(template))
            putExtra(StringDecoder.decode("", ""), 0)
        })
    }
}
