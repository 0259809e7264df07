/*
 * Shows one classify's hair-style templates in a 4-column grid and turns a tap into a face-fusion
 * result on the editor's shared view model. The list comes from a single video-list request, with
 * all the videos' templates flattened into one list. The editor's selected id marks the starting
 * item. A tap is dropped while the view model is loading, and it sends locked templates to the VIP
 * plan dialog for non-VIP users. Any other tap marks the item and calls applyStyle, which reuses a
 * cached result for the template's face id or fuses the stored photo, then caches and selects it.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.scopeNetLife
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentAiEffectHairStyleChildBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleChildListAdapter
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AccountSession
import unnamed.ApiUrls
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.StringDecoder

/**
 * One tab of the hair-style editor: the classify's hair-style templates; picking one fuses the
 * user's photo into it (VIP templates ask for the plan first) and shows the result in the editor.
 */
class AIEffectHairStyleChildFragment : BaseVBFragment<FragmentAiEffectHairStyleChildBinding, AIEffectHairStyleVM>() {

    companion object {
        /**
         * Packs the classify, the editor's selected id, the source page, the face shape and
         * whether this is the last tab into the arguments; initData reads back only the classify
         * id.
         */
        fun newInstance(classifyId: String, selectedId: String, fromPage: String, faceShape: Int, isLast: Boolean) =
            AIEffectHairStyleChildFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), classifyId)
                    putString(StringDecoder.decode("", ""), selectedId)
                    putString(StringDecoder.decode("", ""), fromPage)
                    putInt(StringDecoder.decode("", ""), faceShape)
                    putBoolean(StringDecoder.decode("", ""), isLast)
                }
            }
    }

    /** The editor's view model, shared by all tabs. */
    private val editVM by lazy { getActivityViewModel(AIEffectHairStyleVM::class.java) }
    /**
     * Each tab has its own adapter, while the selected id and the image live on editVM.
     */
    private val listAdapter = AIEffectHairStyleChildListAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAiEffectHairStyleChildBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        val classifyId = arguments?.getString(StringDecoder.decode("", "")).orEmpty()
        binding.rvStyleList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvStyleList.adapter = listAdapter
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position) ?: return@setOnItemClickListener
            // Only one fusion runs at a time: taps are ignored while the view model is loading.
            if (editVM.isLoading()) return@setOnItemClickListener
            // Lock types 2 and 4 need an active VIP. For anyone else the plan dialog opens and the
            // tapped item is neither selected nor applied, so after buying, the user has to tap
            // again.
            if ((item.lockType == 2 || item.lockType == 4) && !AccountSession.isVipActive()) {
                VipSubscribePlanDialog.createDialogDefault(item.lockType, EventTracker.currentTrackInfo(), productType = 7)
                    .show(childFragmentManager, StringDecoder.decode("", ""))
                return@setOnItemClickListener
            }
            // Marked before the fusion starts, so the grid shows the pick while it loads and even
            // if it fails.
            listAdapter.setSelectedPosition(position)
            applyStyle(item)
        }
        RetrofitHelper.request(ApiUrls.VIDEO_LIST, VideoListRequest(1, 100, classifyId, false),
            object : HttpCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    // Every video's templates are joined in order; a video without templates adds
                    // nothing.
                    val items = result.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                    listAdapter.setNewData(items)
                    // indexOfFirst gives -1 when no template here has the editor's selected id,
                    // for example when that id belongs to another tab.
                    listAdapter.setSelectedPosition(items.indexOfFirst { it.id == editVM.selectedId })
                }
            })
    }

    /** Shows the photo in the picked style: fused once per template face, then from the cache. */
    private fun applyStyle(item: VideoItem) {
        // The face id is the first entry of the JSON list in extraJsonUrl. Null text, bad JSON or
        // an empty list all throw, and the catch turns them into an empty id.
        val faceId = try {
            Gson().fromJson<List<FuseFaceTemplateInfoItem>>(
                item.extraJsonUrl, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            )[0].faceId.orEmpty()
        } catch (e: Exception) {
            ""
        }
        // Results are cached per face id. The first tap on a template calls the fusion service; a
        // later tap on it only reposts the cached image and selects it again.
        val cached = editVM.getBase64(faceId)
        if (cached.isNotEmpty()) {
            editVM.postImagePath(cached)
            editVM.selectTemplate(faceId, item)
            return
        }
        // Loading is switched on before the request, which also blocks further taps until finally
        // switches it off.
        editVM.setLoading(true)
        // The scope is stored on the shared view model, not tied to this fragment. Exceptions go
        // to handleError, and finally clears loading whatever the outcome.
        editVM.scope = editVM.scopeNetLife {
            // The user's photo, as Base64, sits in the same cache under LOCAL_KEY.
            val photo = editVM.getBase64(AIEffectHairStyleVM.LOCAL_KEY)
            val response = TCNetHelper.requestImageFaceFusionService(
                listOf(MergeInfo(faceId, photo)), item.uiJsonUrl.orEmpty(), item.configJsonUrl.orEmpty()
            ).response
            val fused = response.fusedImage
            // With no fused image, the service's error message (or an empty one) is posted, and
            // nothing is cached or selected.
            if (fused == null) {
                editVM.postMessage(response.error?.message.orEmpty())
            } else {
                // Cached before it is shown, so the next tap on this template takes the cached
                // path.
                editVM.cacheBase64(faceId, fused)
                editVM.postImagePath(fused)
                editVM.selectTemplate(faceId, item)
            }
        }.catch { editVM.handleError(it) }.finally { editVM.setLoading(false) }
    }
}
