/*
 * Shows the finished file that the view model resolves from the launch Intent, as a looping video
 * or an image, together with its save path, and records it as a creation. launch packs the
 * making-info JSON and six flags. initIntent hands the Intent to CompletedVM, and initView then
 * reads filePath and isVideo from it. Back home returns to the existing MainActivity and closes
 * this page; share opens the system chooser for the file. The video pauses in onPause and starts
 * again in onResume.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.FileUtils
import unnamed.ImageLoader
import unnamed.ShareHelper
import unnamed.StringDecoder
import unnamed.ToastHelper

/**
 * 作品完成页: shows a saved creation (face swap, image matting, or one from the works list), its
 * path, and lets the user share it or go back to the home page.
 */
class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>(), View.OnClickListener {

    companion object {

        /**
         * infoJson is the making info as JSON, parsed by CompletedVM. Every flag defaults to false
         * except isDirectLaunch, which callers must pass.
         */
        fun launch(
            context: Activity,
            infoJson: String,
            isDirectLaunch: Boolean,
            fromCreation: Boolean = false,
            isImageMatting: Boolean = false,
            isFreeMaterial: Boolean = false,
            isFreeUseConsumed: Boolean = false
        ) {
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), infoJson)
                putExtra(StringDecoder.decode("", ""), isDirectLaunch)
                putExtra(StringDecoder.decode("", ""), fromCreation)
                putExtra(StringDecoder.decode("", ""), isImageMatting)
                putExtra(StringDecoder.decode("", ""), isFreeMaterial)
                putExtra(StringDecoder.decode("", ""), isFreeUseConsumed)
                // An explicit Intent for this activity, started from the caller's activity.
                setClass(context, CompletedActivity::class.java)
            }.also { context.startActivity(it) }
        }
    }

    override fun initIntent() {
        viewModel.loadFromIntent(intent)
    }

    override fun initView() {
        val path = viewModel.filePath
        // A missing file stops setup here. The previews stay hidden, no path is shown and nothing
        // is saved as a creation, though the page stays open.
        if (!FileUtils.fileExists(path)) {
            ToastHelper.showToastRes(R.string.text_no_file, this)
            return
        }
        binding.tvSavePath.text = getString(R.string.text_completed_save_path, path)
        if (viewModel.isVideo) {
            binding.videoPreview.visibility = View.VISIBLE
            binding.videoPreview.setVideoPath(path)
            // Looping is set once the video is prepared, through the MediaPlayer handed to the
            // listener.
            binding.videoPreview.setOnPreparedListener { it.isLooping = true }
            binding.videoPreview.start()
        } else {
            binding.ivPreview.visibility = View.VISIBLE
            ImageLoader.loadImage(this, path, binding.ivPreview)
        }
        // Reached only once the file exists; CompletedVM checks again and skips files already
        // listed.
        viewModel.saveCreation()
    }

    override fun initListener() {
        binding.tvBackHome.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_back_home -> {
                // CLEAR_TOP with SINGLE_TOP brings back the existing MainActivity and closes
                // whatever lies above it, instead of stacking a new one.
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                finish()
            }

            // The file may have gone since the page opened; in that case the tap does nothing.
            R.id.tv_share -> if (FileUtils.fileExists(viewModel.filePath)) {
                ShareHelper.shareFileWithChooser(this, viewModel.filePath, getString(R.string.text_share))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paused with the page, so the video doesn't play in the background.
        binding.videoPreview.pause()
    }

    override fun onResume() {
        super.onResume()
        // Only a video starts again; on first opening, this follows the start already made in
        // initView.
        if (viewModel.isVideo) binding.videoPreview.start()
    }
}
