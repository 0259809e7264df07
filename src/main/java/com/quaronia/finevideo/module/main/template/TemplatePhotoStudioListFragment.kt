/*
 * Shows one photo-studio template class as a staggered list and handles taps on it. initData reads
 * a classify id and the view model's classId from the arguments, observes videosLiveData to build
 * the adapter once and refill it later, then requests that class. reload repeats the request with
 * an extra true flag. A tap opens FaceDetailActivity over the view model's type-3, non-ad template
 * ids, or posts a tab redirect on RxBus. Either way it is then tracked with a VideoEffectTrackInfo
 * built from the item and classId. Found views are cached by id until the view is destroyed.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplatePhotoStudioListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplatePhotoStudioListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplatePhotoStudioListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.DensityUtils
import unnamed.EventPayload
import unnamed.StringCipher
import unnamed.StringHelper
import unnamed.EventTracker
class TemplatePhotoStudioListFragment : BaseVBFragment<FragmentTemplatePhotoStudioListBinding, TemplatePhotoStudioListVM>(),
    BaseQuickAdapter.OnItemClickListener {
    private val viewCache = mutableMapOf<Int, View>()
    private var adapter: TemplatePhotoStudioListAdapter? = null
    private var classifyId: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        // Both values are read before the observer and the request, since the adapter and the
        // request use them; absent arguments leave empty strings.
        classifyId = arguments?.getString(StringCipher.decrypt("", "")) ?: ""
        viewModel.classId = arguments?.getString(StringCipher.decrypt("", "")) ?: ""
        viewModel.videosLiveData.observe(this) { result ->
            if (adapter == null) {
                // Built on the first result only, so the decoration is added once; later results
                // go to setNewData, and every delivery ends by posting event 20019.
                adapter = TemplatePhotoStudioListAdapter(result.toMutableList(), viewModel.classId).apply {
                    setOnItemClickListener(this@TemplatePhotoStudioListFragment)
                }
                val margin =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val headerMargin =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val spaceBetween =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val itemDecoration = StaggeredItemDecoration(margin, headerMargin, spaceBetween)
                itemDecoration.setBottomSpace(DensityUtils.dpToPx(4f))
                binding.rvPhotoStudioList.addItemDecoration(itemDecoration)
                binding.rvPhotoStudioList.adapter = adapter
            } else {
                adapter?.setNewData(result)
            }
            RxBus.getInstance().post(BusEvent<Any?>(20019, null))
        }
        viewModel.getSpecifyClassIdList(classifyId)
    }


    /**
     * Parses redirectUrl as JSON into a TemplateListTabItem; failure or null stops quietly, and
     * the event is posted only for a positive tabId with a non-empty classifyId.
     */
    private fun handleRedirect(redirect: VideoItem) {
        val targetTab = try {
            Gson().fromJson(redirect.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return

        if (targetTab.tabId > 0 && StringHelper.isNotEmpty(targetTab.classifyId)) {
            RxBus.getInstance().post(
                BusEvent(
                    10034,
                    EventPayload(targetTab.tabId, -1, targetTab.classifyId)
                )
            )
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter !is TemplatePhotoStudioListAdapter) {
            return
        }
        // Out-of-range positions and null items return before any navigation or tracking.
        if (position < 0 || position >= adapter.itemCount) {
            return
        }
        val item = adapter.getItem(position) ?: return
        // 45 marks an item that redirects to another template tab
        if (item.itemType != 45) {
            // The start index is the clicked id's place among the filtered template ids: with
            // items [ad, type-3 A, type-2 B, type-3 C], a tap on C gives ids [A, C] and index 1,
            // or -1 if the id is absent. The same filter is built again for the list passed last.
            FaceDetailActivity.start(
                requireContext(),
                viewModel.templateItems.filter {
                    !it.isAdItemType && it.itemType == 3
                }.map { it.templateId }.indexOfFirst {
                    it == item.id
                },
                // 从当前点击进来的分类id
                viewModel.classId,
                // 展示的列表
                viewModel.templateItems.filter {
                    !it.isAdItemType && it.itemType == 3
                }.mapTo(ArrayList()) { it.templateId }
            )
        } else {
            handleRedirect(redirect = item)
        }
        // Runs for every in-range tap, redirect or not; the combined label joins classId and name
        // with a dash, so classId 7 and name Sky give 7-Sky, while a null name is written into it
        // as null.
        EventTracker.trackInfo = VideoEffectTrackInfo(
            item.templateLockType,
            StringCipher.decrypt("", ""),
            viewModel.classId,
            item.name ?: "",
            "${viewModel.classId}-${item.name}",
            item.id ?: ""
        )
        EventTracker.trackEvent(StringCipher.decrypt("", ""), EventTracker.trackInfo!!)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only found views are cached, so an unknown id is searched again on every call, and null
     * comes back while no view exists.
     */
    override fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentTemplatePhotoStudioListBinding {
        return FragmentTemplatePhotoStudioListBinding.inflate(inflater)
    }

    fun reload() {
        // Requests the same classify id as initData, but with true as the second argument.
        viewModel.getSpecifyClassIdList(classifyId, true)
    }

    /**
     * Clearing after super means no view of the destroyed hierarchy is handed out later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {
        fun newInstance(classifyId: String, tabName: String): TemplatePhotoStudioListFragment {
            val bundle = Bundle()
            bundle.putString(StringCipher.decrypt("", ""), classifyId)
            bundle.putString(StringCipher.decrypt("", ""), tabName)
            return TemplatePhotoStudioListFragment().apply {
                arguments = bundle
            }
        }
    }
}
