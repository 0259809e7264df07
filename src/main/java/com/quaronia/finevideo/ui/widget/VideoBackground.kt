/*
 * SurfaceView that plays a raw video resource in a loop as a background. setBackgroundVideo stores
 * the resource id. The surface callbacks registered in the constructors create a MediaPlayer when
 * the surface appears and release it when it goes away. Because surfaceDestroyed keeps the id, a
 * recreated surface starts playback again, while releasePlayer clears the id so it does not. The
 * id has to be set before the surface is created, since nothing else starts the player.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import java.io.IOException

/***
 *  description:SurfaceView做背景视频播放
 */
class VideoBackground : SurfaceView, SurfaceHolder.Callback {
    //播放器
    private var mediaPlayer: MediaPlayer? = null
    //播放视频资源
    private var videoResId = 0

    fun releasePlayer() {
        // Only acts when a video was set and a player exists; resetting the id stops later
        // surfaceCreated calls from starting a new player.
        if (videoResId != 0 && mediaPlayer != null) {
            videoResId = 0
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * 根据视频的宽高比调整布局
     */
    private fun updateAspectRatio() {
        mediaPlayer?.let { mediaPlayer ->
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight
            val viewHeight = height

            //获取布局参数
            val params = layoutParams
            params.height = viewHeight
            // Width keeps the video's aspect at the current view height, e.g. a 1920x1080 video in
            // a 540 px tall view gets 1920 / 1080 * 540 = 960 px.
            params.width = (videoWidth.toFloat() / videoHeight * viewHeight).toInt()
            layoutParams = params
        }
    }


    override fun surfaceCreated(holder: SurfaceHolder) {
        videoResId?.takeIf {
            it != 0
        }?.let { videoResId ->
            mediaPlayer = MediaPlayer()
            val afd = context.resources.openRawResourceFd(this.videoResId)
            try {
                mediaPlayer?.setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.declaredLength
                )
                // Preparation is asynchronous; playback starts in the prepared listener below.
                mediaPlayer?.prepareAsync()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            mediaPlayer?.setDisplay(holder)
            mediaPlayer?.isLooping = true
            //提前监听数据加载完成
            mediaPlayer?.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.start()
            }
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mediaPlayer?.let { player ->
            player.release()
            mediaPlayer = null
        }
    }

    constructor(context: Context) : super(context) {
        registerSurfaceCallback(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        registerSurfaceCallback(context)
    }

    private fun registerSurfaceCallback(context: Context) {
        holder.addCallback(this)
    }

    /**
     * A zero id is ignored, keeping any earlier video.
     */
    fun setBackgroundVideo(videoResId: Int) {
        if (videoResId != 0) {
            this.videoResId = videoResId
        }
    }

    /**
     * Size changes are ignored; the player keeps the holder it got in surfaceCreated.
     */
    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


}
