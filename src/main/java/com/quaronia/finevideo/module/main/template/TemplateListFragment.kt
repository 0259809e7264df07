/*
 * Shows one template category as a staggered list and handles taps on it. initData stores the
 * action type and classify id from the arguments, observes the view model's classifyLiveData and
 * then requests the list. The adapter is built on the first result and refilled on later ones, and
 * reload repeats the same request. A tap opens the preview over viewModel.classifyItems or posts a
 * tab redirect on RxBus, then is tracked. Found views are cached by id until the view is
 * destroyed.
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
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.RxBus
import unnamed.BusEvent
import unnamed.DensityUtils
import unnamed.EventPayload
import unnamed.StringCipher
import unnamed.StringHelper
import unnamed.EventTracker
class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {
    private var actionType = 0
    private val viewCache = mutableMapOf<Int, View>()
    private var adapter: TemplateListAdapter? = null
    private var classifyId: String = ""

    override fun initData(savedInstanceState: Bundle?) {
        // The observer is registered before the request below, so the first result reaches it;
        // every delivery, building or refreshing, ends by posting event 20019 with no payload.
        viewModel.classifyLiveData.observe(this) { result ->
            if (adapter == null) {
                // Set up only on the first result, so later deliveries do not add another
                // decoration to the RecyclerView.
                adapter = TemplateListAdapter(result.toMutableList()).apply {
                    setOnItemClickListener(this@TemplateListFragment)
                }
                val margin =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val headerMargin =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val spaceBetween =
                    resources.getDimension(R.dimen.dist_16).toInt()
                val itemDecoration = StaggeredItemDecoration(margin, headerMargin, spaceBetween)
                itemDecoration.setBottomSpace(DensityUtils.dpToPx(4f))
                binding.rvList.addItemDecoration(itemDecoration)
                binding.rvList.adapter = adapter
            } else {
                adapter?.setNewData(result)
            }
            RxBus.getInstance().post(BusEvent<Any?>(20019, null))
        }
        // Missing arguments fall back to 0 and an empty id; both are kept for reload.
        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""
        viewModel.getTemplateList(actionType, classifyId)
    }

    /**
     * A parse exception or a null result ends the method quietly; the event is posted only for a
     * positive tabId with a non-empty classifyId.
     */
    private fun handleRedirect(redirect: AIEffectClassifyInfoItem) {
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
        if (adapter !is TemplateListAdapter) {
            return
        }
        // Out-of-range positions and null items return before tracking.
        if (position < 0 || position >= adapter.itemCount) {
            return
        }
        val item = adapter.getItem(position) ?: return
        // The preview start index is found by id, and is -1 when no entry of classifyItems
        // matches; item types other than 0, 46 and 45 open nothing.
        when (item.itemType) {
            // open the preview, starting at the clicked item
            0, 46 -> AIEffectPreviewDetailActivity.launch(
                requireContext(),
                viewModel.classifyItems,
                viewModel.classifyItems.indexOfFirst { it.id == item.id }
            )
            // item that redirects to another template tab
            45 ->
                handleRedirect(redirect = item)
        }
        // Runs for every in-range item, whatever its type; the event is sent only when fromItem
        // gives a non-null info.
        EventTracker.trackInfo = VideoEffectTrackInfo.fromItem(item)
        val trackInfo = EventTracker.trackInfo
        if (trackInfo != null) {
            EventTracker.trackEvent(StringCipher.decrypt("", ""), trackInfo)
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only hits are cached, so an id that is not found is searched again on every call, and null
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
    ): FragmentTemplateListBinding {
        return FragmentTemplateListBinding.inflate(inflater)
    }

    fun reload() {
        viewModel.getTemplateList(actionType, classifyId)
    }

    /**
     * Clearing drops cached views of the destroyed hierarchy, so the next hierarchy is searched
     * afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {
        @JvmField
        val ARG_ACTION_TYPE: String = StringCipher.decrypt("", "")

        @JvmField
        val ARG_CLASSIFY_ID: String = StringCipher.decrypt("", "")

        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            val bundle = Bundle()
            bundle.putInt(StringCipher.decrypt("", ""), actionType)
            bundle.putString(StringCipher.decrypt("", ""), classifyId)
            return TemplateListFragment().apply {
                arguments = bundle
            }
        }
    }
}
