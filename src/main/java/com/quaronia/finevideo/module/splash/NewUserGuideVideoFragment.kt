/*
 * Plays a looping background video whose file is chosen by a gender flag from the fragment
 * arguments. initData reads the flag and calls playVideo, which asks the view model for a file
 * name and builds a path under FileUtils.getFilePath(). If that file is missing, an asset is
 * copied into the target directory first. It then sets the path on the video view, starts it and
 * restarts it on each completion. A lazily created lifecycle observer, added when playback is set
 * up, saves playPosition on pause, seeks back to it on resume and suspends the view on destroy.
 */
package com.quaronia.finevideo.module.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentNewUserGuideVideoBinding
import com.quaronia.finevideo.module.splash.vm.NewUserGuideVideoVM
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AppDispatchers
import unnamed.EventTracker
import unnamed.StringDecryptor

class NewUserGuideVideoFragment : BaseVBFragment<FragmentNewUserGuideVideoBinding, NewUserGuideVideoVM>() {

    companion object {
        private val TAG = StringDecryptor.decrypt("", "")
        private val ARG_IS_WOMAN = StringDecryptor.decrypt("", "")
        fun newInstance(isWoman: Boolean) = NewUserGuideVideoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(StringDecryptor.decrypt("", ""), isWoman)
            }
        }
    }

    /**
     * Playback offset that the VideoView reports in milliseconds. It starts at 0, so the first
     * resume plays from the beginning.
     */
    private var playPosition: Int = 0

    @Suppress("DialogFragmentCallbacksDetector")
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.run {
                        seekTo(playPosition)
                        start()
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.run {
                        // The position is read before pause() so that the next ON_RESUME seeks
                        // back to the same frame.
                        playPosition = currentPosition
                        pause()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.run {
                        // Suspending the view and clearing the completion listener ends the
                        // restart loop set in playVideo.
                        suspend()
                        setOnCompletionListener(null)
                    }
                }
                else -> {}
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNewUserGuideVideoBinding {
        return FragmentNewUserGuideVideoBinding.inflate(inflater, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments bundle, the flag falls back to true.
        playVideo(arguments?.getBoolean(ARG_IS_WOMAN) ?: true)
    }

    private fun playVideo(isWoman: Boolean) {
        AdLog.log(TAG, StringDecryptor.decrypt("", "") +
                (arguments?.getBoolean(ARG_IS_WOMAN) ?: true) +
                StringDecryptor.decrypt("", ""))
        lifecycleScope.launch {
            val fileName = viewModel.getGuideTextForGender(isWoman)
            val filePath = "${FileUtils.getFilePath()}${File.separator}${StringDecryptor.decrypt("", "")}${fileName}"
            // The copy runs only when the target file is absent, so later visits reuse the file on
            // disk.
            if (!File(filePath).exists()) {
                // Copy the bundled video out of the assets when it is not on disk yet
                val copyResult =  withContext(AppDispatchers.mainDispatcher) {
                    val targetDir = File("${FileUtils.getFilePath()}${File.separator}${StringDecryptor.decrypt("", "")}")
                    if (!targetDir.exists()) {
                        // mkdir creates only the final directory level under
                        // FileUtils.getFilePath().
                        targetDir.mkdir()
                    }
                    ResourceUtils.copyFileFromAssets(StringDecryptor.decrypt("", ""), "${targetDir.absolutePath}")
                }
                // When the copy fails, the coroutine returns before the observer is added, and
                // nothing plays.
                if (!copyResult) {
                    return@launch
                }
            }
            withContext(AppDispatchers.defaultScope) {
                binding.vvBg.run {
                    this@NewUserGuideVideoFragment.lifecycle.addObserver(playerLifecycleObserver)
                    setVideoPath(filePath)
                    start()

                    // Each completion calls start() again, which makes the video loop until the
                    // listener is cleared on destroy.
                    setOnCompletionListener { start() }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AdLog.log(TAG, StringDecryptor.decrypt("", "") +
                (arguments?.getBoolean(ARG_IS_WOMAN) ?: true) +
                StringDecryptor.decrypt("", ""))
    }

    override fun onResume() {
        super.onResume()
        AdLog.log(TAG, StringDecryptor.decrypt("", "") +
                (arguments?.getBoolean(ARG_IS_WOMAN) ?: true) +
                StringDecryptor.decrypt("", ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
