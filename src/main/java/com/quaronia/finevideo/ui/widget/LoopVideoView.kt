/*
 * Tracks two flags. prepared is set by the prepared listener and cleared when a new path is set or
 * playback is released; autoPlay is set by the caller. Playback starts only when both are true, on
 * whichever turns true last.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** A video view that plays its video over and over, starting by itself once it is set to. */
class LoopVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    private var autoPlay = false
    private var prepared = false

    init {
        setOnPreparedListener {
            it.isLooping = true
            prepared = true
            if (autoPlay) start()
        }
    }

    override fun setVideoPath(path: String?) {
        prepared = false
        super.setVideoPath(path)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        if (autoPlay && prepared) start()
    }

    fun pausePlayer() {
        // Pausing leaves autoPlay set, so resumePlayer can start it again.
        if (isPlaying) pause()
    }

    fun resumePlayer() {
        if (prepared && autoPlay) start()
    }

    fun releasePlayer() {
        prepared = false
        stopPlayback()
    }
}
