/*
 * Builds one template detail page from its arguments and a VideoDetailVM. newInstance packs the
 * preview url, the two indices and the template id into the arguments, and initData copies them
 * into the view model. initData also wires the collect and make buttons and observes the collect
 * and download results. A detail given through updateDetail is kept in the view model and shown at
 * once if the binding exists, or else at the end of initData. The view model's netScope marks a
 * running download, so a second tap on make starts nothing until downloadDone clears it.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.isNotEmpty

/**
 * One page of the video-template detail pager: the template's cover and video, its collect state,
 * and "make the same", which downloads the template's material.
 */
class VideoDetailFragment : BaseVBFragment<FragmentVideoDetailBinding, VideoDetailVM>() {

    companion object {
        fun newInstance(previewUrl: String?, currentIndex: Int, position: Int, templateId: String?): VideoDetailFragment =
            VideoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), previewUrl)
                    putInt(StringDecoder.decode("", ""), currentIndex)
                    putInt(StringDecoder.decode("", ""), position)
                    putString(StringDecoder.decode("", ""), templateId)
                }
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVideoDetailBinding =
        FragmentVideoDetailBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            viewModel.previewUrl = it.getString(StringDecoder.decode("", ""))
            // currentIndex falls back to -1 when absent, while position falls back to 0.
            viewModel.currentIndex = it.getInt(StringDecoder.decode("", ""), -1)
            viewModel.position = it.getInt(StringDecoder.decode("", ""), 0)
            viewModel.templateId = it.getString(StringDecoder.decode("", ""))
        }
        // Starts with the uncollected icon; show() sets the real state once a detail is known.
        showCollect(false)
        binding.ivCollect.setOnClickListener {
            val detail = viewModel.detail ?: return@setOnClickListener
            // Sends 0 to undo a collect and 1 to collect, chosen from the current favorite flag; a
            // detail without a videoTemplateId sends nothing.
            viewModel.collectVideo(detail.videoTemplateId ?: return@setOnClickListener, if (viewModel.favorite) 0 else 1)
        }
        binding.tvMake.setOnClickListener {
            // Starts a download only when there is a material url and no download is running; the
            // returned scope is kept until downloadDone arrives.
            if (viewModel.materialUrl.isNotEmpty() && viewModel.netScope == null) {
                viewModel.netScope = viewModel.downloadMaterial()
            }
        }
        viewModel.collectResult.observe(this) {
            // The emitted value is not read: every collect result flips favorite and the icon,
            // matching the request the click sent.
            viewModel.favorite = !viewModel.favorite
            showCollect(viewModel.favorite)
        }
        viewModel.downloadProgress.observe(this) {
            binding.tvMake.text = getString(R.string.text_material_downloading, it)
        }
        viewModel.downloadDone.observe(this) { done ->
            viewModel.netScope = null
            binding.tvMake.setText(R.string.text_make_same)
            if (done) showToastRes(R.string.toast_material_ready)
        }
        // A detail handed in before the views existed is shown now.
        viewModel.ready = true
        viewModel.detail?.let { show(it) }
    }

    /** Whether the page's views exist, so that a detail can be shown now. */
    fun isReady(): Boolean = viewModel.ready

    fun updateDetail(templateId: String?, detail: VideoDetailResponse?) {
        detail ?: return
        viewModel.detail = detail
        // The passed id wins; without one, the detail's own videoTemplateId is used.
        viewModel.templateId = templateId ?: detail.videoTemplateId
        // Before the binding exists, the detail waits in the view model for initData.
        if (isBindingInitialized()) show(detail)
    }

    private fun show(detail: VideoDetailResponse) {
        viewModel.materialUrl = detail.materialUrl
        viewModel.favorite = detail.isCollect
        binding.tvName.text = detail.name
        showCollect(detail.isCollect)
        ImageLoader.loadImage(requireContext(), detail.coverUrl, binding.ivCover)
        if (detail.videoUrl.isNotEmpty()) {
            binding.videoView.visibility = View.VISIBLE
            binding.videoView.setVideoPath(detail.videoUrl)
            // The video loops once prepared, but playback starts only when the view model's
            // autoPlay is set.
            binding.videoView.setOnPreparedListener { it.isLooping = true }
            if (viewModel.autoPlay) binding.videoView.start()
        }
    }

    private fun showCollect(collected: Boolean) = binding.ivCollect.setImageResource(
        if (collected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
    )

    /** The back key first stops a playing video; true when it did. */
    fun isVideoPlaying(): Boolean {
        if (!isBindingInitialized() || !binding.videoView.isPlaying) return false
        binding.videoView.pause()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when isBindingInitialized says the binding exists.
        if (isBindingInitialized()) binding.videoView.pause()
    }
}
