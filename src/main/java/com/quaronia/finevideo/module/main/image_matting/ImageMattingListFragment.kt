/*
 * Shows a paged, staggered list of video items for one category inside a parent
 * ImageMattingFragment, and sends each tap to a guide screen, a detail screen or a tab-switch bus
 * event. initData copies the fragment arguments into the view model and builds the adapter. It
 * then wires load-more to bump the page, observes videosLiveData and finally starts the first
 * load. Each emission replaces the list on page 1 and appends on later pages. On the first page of
 * position 0 it may post the screen bounds of the first card over RxBus. View lookups are memoised
 * in viewCache, which is emptied when the view is destroyed.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingListBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.BusEvent
import unnamed.EventPayload
import unnamed.RxBus
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.dpIntToPx
import unnamed.dpToPx
import unnamed.isNotEmpty

class ImageMattingListFragment : BaseVBFragment<FragmentImageMattingListBinding, ImageMattingListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Memo for getCachedView, keyed by view id; it only holds views from the current view
     * hierarchy because onDestroyView clears it.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    private var adapter: ImageMattingListAdapter? = null
    
    override fun initData(savedInstanceState: Bundle?) {
        viewModel.keyword = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        viewModel.category = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        // Nullable: null when there are no arguments, -1 when the key is absent; only 0 lets the
        // guide below run.
        val position = arguments?.getInt(ARG_POSITION, -1)

        // The adapter takes the category at construction, so the arguments must be read into the
        // view model before this line.
        adapter = ImageMattingListAdapter(ArrayList(), viewModel.category).apply {
            setOnItemClickListener(this@ImageMattingListFragment)
        }

        // The page is incremented before loading, so the observer sees page > 1 and appends rather
        // than replaces.
        adapter?.setOnLoadMoreListener({
            viewModel.page++
            viewModel.loadVideos()
        }, binding.rvList)
        adapter?.setEnableLoadMore(true)
        // Load-more fires once scrolling gets within 15 items of the end of the list, not only at
        // the very end.
        adapter?.setPreLoadNumber(15)
        
        val decoration = StaggeredItemDecoration(
            resources.getDimension(R.dimen.dist_10).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(),
            resources.getDimension(R.dimen.dist_12).toInt(),
        )
        // bottomSpace is set separately from the constructor dimensions, converted from 4dp to
        // pixels.
        decoration.bottomSpace = 4f.dpToPx()
        binding.rvList.addItemDecoration(decoration)
        binding.rvList.adapter = adapter
        
        // Every emission, first page or not, calls refreshParent so the parent can finish its
        // refresh state.
        viewModel.videosLiveData.observe(viewLifecycleOwner) { videos ->
            refreshParent()

            val isLoadMore = viewModel.page > 1
            if (isLoadMore) {
                adapter?.addData(videos)
            } else {
                adapter?.setNewData(videos)
            }
            
            // A full page means more may exist; a short page ends load-more. For example, if
            // pageSize were 20, a 12-item page calls loadMoreEnd(true) and no further page is
            // requested.
            if (videos.size >= viewModel.pageSize) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd(true)
            }

            // 引导
            if (!isLoadMore && position == 0 && !PreferenceStore.getBoolean(
                    StringDecoder.decode("", ""),
                    false
                )
            ) {
                // The one-second delay lets the RecyclerView lay out its first child, so its
                // measured size and screen location are valid when read.
                binding.rvList.postDelayed({
                    if (binding.rvList.childCount > 0) {
                        val view = binding.rvList.getChildAt(0) ?: return@postDelayed
                        val item = videos[0]
                        val gifUrl = if (item.coverGifUrl.isNotEmpty()) {
                            item.coverGifUrl!!
                        } else {
                            item.coverUrl ?: ""
                        }
                        // The highlight is 16dp larger than the card and shifted 8dp up and left,
                        // so it overhangs each edge by 8dp. For example, a 300x400 px card at
                        // (20,100) at density 2 gives 332x432 at (4,84).
                        val width = view.measuredWidth + 16.dpIntToPx(Utils.getApp())
                        val height = view.measuredHeight + 16.dpIntToPx(Utils.getApp())
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)

                        val x = location[0] - 8.dpIntToPx(Utils.getApp())
                        val y = location[1] - 8.dpIntToPx(Utils.getApp())
                        val videoId = item.ringAdId ?: ""
                        val name = item.name ?: ""
                        val coverUrl = if (item.coverGifUrl.isNotEmpty()) {
                            item.coverGifUrl!!
                        } else {
                            item.coverUrl ?: ""
                        }
                        // Posts code 10035 with the highlight bounds and the first item's id, name
                        // and cover; the same preferred cover URL fills both the gif and cover
                        // fields.
                        RxBus.getInstance().post(
                            BusEvent(
                                10035,
                                ImageMattingGuidePosition(
                                    x,
                                    y,
                                    width,
                                    height,
                                    gifUrl,
                                    "",
                                    videoId,
                                    name,
                                    coverUrl
                                )
                            )
                        )
                    }
                }, 1000)
            }
        }
        viewModel.loadVideos()
    }

    fun refreshParent(){
        try {
            // A parent of another type throws ClassCastException, which is caught and printed; a
            // null parent just skips the call.
            val fragment = parentFragment as ImageMattingFragment?
            fragment?.finishRefresh()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The range check guards against stale positions, and getItem can still yield null, which
        // ends the handler.
        if (adapter is ImageMattingListAdapter && position in 0..<adapter.itemCount) {
            val item = adapter.getItem(position) ?: return
            // Branch order matters: videoType 2 is tested before itemType 45, so an item matching
            // both opens the guide screen.
            when {
                item.videoType == 2 -> {
                    // Prefers the animated cover, then the static cover, then an empty string.
                    val gifUrl =
                        if (item.coverGifUrl.isNotEmpty()) {
                            item.coverGifUrl!!
                        } else {
                            item.coverUrl ?: ""
                        }
                    ImageMattingGuideActivity.start(
                        requireActivity(),
                        item.ringAdId.toString(),
                        item.name.toString(),
                        viewModel.category,
                        gifUrl
                    )
                    EventTracker.trackEvent(StringDecoder.decode("", ""))
                }

                item.itemType == 45 -> {
                    handleTemplateItem(item)
                }

                else -> {
                    val categoryName = arguments?.getString(StringDecoder.decode("", "")) ?: ""
                    ImageMattingDetailActivity.startWithExtras(requireActivity(),
                        viewModel.category,
                        item.id,
                        categoryName,
                        item.coverUrl,
                        item.videoUrl,
                        item.uiJsonUrl,
                        item.extraJsonUrl)

                    // The track info is stored on EventTracker first, then read back and sent only
                    // when it is non-null.
                    EventTracker.trackInfo = VideoEffectTrackInfo.create(
                        item,
                        viewModel.category,
                        StringDecoder.decode("", "")
                    )
                    val trackInfo = EventTracker.trackInfo
                    if (trackInfo != null) {
                        EventTracker.track(StringDecoder.decode("", ""), trackInfo)
                    }
                }
            }
        }
    }

    /**
     * redirectUrl is parsed as JSON into TemplateListTabItem; malformed JSON is printed and
     * ignored. Code 10034 is posted only with a positive tabId and a non-empty classifyId, with -1
     * as the middle payload field.
     */
    fun handleTemplateItem(item: VideoItem) {
        val params = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (params != null && params.tabId > 0 && params.classifyId.isNotEmpty() == true) {
            RxBus.getInstance().post(
                BusEvent(
                    10034,
                    EventPayload(
                        params.tabId,
                        -1,
                        params.classifyId
                    )
                )
            )
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, otherwise looks the id up in the current view and caches a hit.
     * Misses are not cached, so later calls retry. Returns null once the view is gone.
     */
    override fun getCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    fun reloadData() {
        // Reload goes through the view model; any new data reaches the adapter only via the
        // videosLiveData observer set up in initData.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super.onDestroyView drops references to the old hierarchy, so a recreated
        // view never gets stale views from getCachedView.
        clearViews()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingListBinding {
        // Inflated without the container, so the root's layout params are not resolved against the
        // parent.
        return FragmentImageMattingListBinding.inflate(inflater)
    }

    companion object {
        @JvmField
        val ARG_POSITION: String = StringDecoder.decode("", "")
        
        /**
         * Puts the classify id, tab name and position into the arguments bundle, so they survive
         * fragment recreation and are read back in initData.
         */
        fun newInstance(classifyId: String, tabName: String, position: Int): ImageMattingListFragment {
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), classifyId)
            args.putString(StringDecoder.decode("", ""), tabName)
            args.putInt(StringDecoder.decode("", ""), position)
            return ImageMattingListFragment().apply {
                arguments = args
            }
        }
    }
}
