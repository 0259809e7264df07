/*
 * Plays video in a FrameLayout that stacks a full-size TextureView under an Aliyun VOD player and
 * a loading spinner that is added on first use. A source goes in through prepareLocal or
 * prepareWithAuth, and the prepared callback then applies the mute flag, reports the video size
 * and sets crop scaling. The first SurfaceTexture is wrapped in a Surface and given to the player
 * once, and later textures are swapped back to that stored one. Buffering shows the spinner only
 * after a delay, and completion goes straight to replay. All player calls are null-guarded, so
 * they do nothing if creation failed or after release.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnFirstFrameStartListener
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.quaronia.finevideo.R

import unnamed.AdLog
import unnamed.EventTracker
import unnamed.SizeChangeListener2
import unnamed.ThreadUtil
import unnamed.dpIntToPx

/**
 * The init block runs during construction, so the TextureView and the player exist before any
 * caller can use the view.
 */
class CommonVideoView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These callbacks fire only from togglePlayback, and only when videoId is set.
     */
    interface PlayerListener {
        fun onPlayStarted(videoId: String)
        fun onPlayPaused(videoId: String)
        fun onPlayEnded(videoId: String)
    }

    companion object {
        private const val TAG = "FullPlayView"
    }

    var playerListener: PlayerListener? = null

    /**
     * Stays null if the constructor threw, and is set back to null by release.
     */
    private var player: AliyunVodPlayer? = null

    var mSurfaceView: TextureView? = null

    var mVideoSizeListener: SizeChangeListener2? = null

    private var playAuth: AliyunPlayAuth? = null

    var onFirstFrameStartListener: OnFirstFrameStartListener? = null

    /**
     * Set to true on completion and back to false when the next first frame renders.
     */
    var isCompleted: Boolean = false

    /**
     * Only prepareWithAuth sets this, so after prepareLocal the PlayerListener calls are skipped.
     */
    private var videoId: String? = null

    /**
     * Keeps the first texture so a re-created TextureView can be pointed back at it instead of
     * giving the player a new Surface.
     */
    var mCurrSurface: SurfaceTexture? = null
    private var mPlayerSurface: Surface? = null

    // 加载动画与视图（菊花样式）
    private var loadingAnimator: ObjectAnimator? = null
    private var loadingView: View? = null

    /**
     * Holds findViewById results until clearViewCache is called, so entries can go stale if
     * children are replaced.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Read only when the player reports prepared, so a change takes effect on the next prepare.
     */
    var muteMode = true
    /**
     * Checked when buffering ends, which pauses a player that was blocked from playing.
     */
    var canPlay = true

    init {
        setup()
    }

    private fun setup() {
        createSurfaceView()
        initPlayer()
    }

    private fun initPlayer() {
        // A failed construction is swallowed, and every later method then does nothing.
        try {
            player = AliyunVodPlayer(context)
        } catch (e: Exception) {
        }

        player?.run {
            enableNativeLog()
            setOnPreparedListener {
                onVideoPrepared(this)
            }
            setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    // Delayed by 2000 ms so loads shorter than two seconds never show the spinner,
                    // because onLoadEnd removes the task first.
                    ThreadUtil.postDelayed(showLoadingTask, 2000L)
                    AdLog.log("lzrtest", "onLoadStart")
                }

                // 进度百分比
                override fun onLoadProgress(percent: Int) {
                }

                // 加载结束
                override fun onLoadEnd() {
                    ThreadUtil.removeCallbacks(showLoadingTask)
                    setLoadingVisible(false)
                    if (!canPlay) pause()
                    AdLog.log("lzrtest", "onLoadEnd")
                }
            })
            setOnFirstFrameStartListener {
                notifyFirstFrame()
            }
            setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener {
                onPlayCompleted()
            })
        }
    }

    /**
     * Declared after the init block, but the loading listener reads it only when loading starts,
     * which is after construction has finished. It must be this same Runnable instance so that
     * removeCallbacks matches the posted one.
     */
    private val showLoadingTask = Runnable {
      showLoading()
    }

    private fun showLoading() {
        setLoadingVisible(true)
    }

    private fun onVideoPrepared(vodPlayer: AliyunVodPlayer) {
        player?.setMuteMode(muteMode)
        mVideoSizeListener?.onSizeChanged(vodPlayer.videoWidth, vodPlayer.videoHeight)
        vodPlayer.setVideoScalingMode(
            IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        )
    }


    private fun onPlayCompleted() {
        isCompleted = true
        // Completion hands off to replay right away.
        replay()
    }

    private fun notifyFirstFrame() {
        isCompleted = false
        onFirstFrameStartListener?.onFirstFrameStart()
    }

    private fun createSurfaceView() {
        // Uses the application context so the TextureView does not hold the hosting context.
        mSurfaceView = TextureView(context.applicationContext)
        addFullScreenView(mSurfaceView!!)
        mSurfaceView!!.surfaceTextureListener  = object : TextureView.SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                AdLog.debug("play  onSurfaceTextureAvailable width$width height $height")

                // Only the first available texture becomes the player's Surface, and later
                // callbacks reattach the stored texture.
                if (mCurrSurface == null) {
                    mPlayerSurface = Surface(surface)
                    player?.setSurface(mPlayerSurface)
                    mCurrSurface = surface
                } else {
                    mSurfaceView?.setSurfaceTexture(mCurrSurface!!)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                player?.surfaceChanged()
                AdLog.debug("play onSurfaceTextureSizeChanged width$width height $height")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false keeps the TextureView from releasing the texture, which leaves
                // it reusable until release frees it.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

        }
    }

    private fun addFullScreenView(videoView: View) {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun setLoadingVisible(show: Boolean) {
        if (loadingView == null) {
            // Inflated lazily by the first show or hide call, then reused.
            loadingView = LayoutInflater.from(context).inflate(R.layout.layout_face_detail_video_loading_tip, null)
            // 居中放置
            val width = 148.dpIntToPx(context)
            val height = 118.dpIntToPx(context)
            val lp = LayoutParams(width, height).apply {
                gravity = android.view.Gravity.CENTER
            }
            addView(loadingView, lp)
        }

        if (loadingAnimator == null) {
            // The search runs on this container, so it finds the ring inside the loadingView that
            // was just added.
            val v = findViewById<View>(R.id.iv_loading_ring)
            setupLoadingAnimator(v)
        }

        if (show) {
            loadingAnimator?.start()
            loadingView?.visibility = VISIBLE
        } else {
            loadingAnimator?.cancel()
            loadingView?.visibility = GONE
        }
    }

    private fun setupLoadingAnimator(target: View) {
        loadingAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        // 容器解绑时取消动画
        if (ViewCompat.isAttachedToWindow(this)) {
            addOnAttachStateChangeListener(LoadingDetachListener(this, this))
        } else {
            // 若未附着，直接取消
            loadingAnimator?.cancel()
            // When the view is not attached, the animator is dropped and rebuilt on the next call,
            // so the spinner appears without rotating.
            loadingAnimator = null
        }
    }

    /**
     * Starts only from Paused or Prepared, or when the player is already playing; any other state
     * is ignored.
     */
    fun startPlayback() {
        player?.let { p ->
            if (p.playerState == PlayerState.Paused || p.playerState == PlayerState.Prepared || p.isPlaying) {
                player?.start()
            }
        }
    }

    /**
     * Pauses when the state is Started or the player reports playing.
     */
    fun pausePlayback() {
        player?.let { p ->
            if (p.playerState == PlayerState.Started || p.isPlaying) {
                player?.pause()
            }
        }
    }

    /**
     * Stops only while playing, so a paused player is left as it is.
     */
    fun stopPlayback() {
        player?.let { p ->
            if (p.isPlaying) {
                player?.stop()
            }
        }
    }

    fun setAutoPlay(autoPlay: Boolean){
        player?.setAutoPlay(autoPlay)
    }

    /**
     * Started pauses and reports onPlayPaused, Paused or Prepared starts and reports
     * onPlayStarted, Completed replays and reports onPlayStarted, and any other state does
     * nothing.
     */
    fun togglePlayback() {
        val state = player?.playerState
        if (state == PlayerState.Started) {
            pausePlayback()
            playerListener?.let { listener ->
                videoId?.let { id -> listener.onPlayPaused(id) }
            }
        } else if (state == PlayerState.Paused || state == PlayerState.Prepared) {
            startPlayback()
            playerListener?.let { listener ->
                videoId?.let { id -> listener.onPlayStarted(id) }
            }
        } else if (state == PlayerState.Completed){
            replay()
            playerListener?.let { listener ->
                videoId?.let { id -> listener.onPlayStarted(id) }
            }
        }
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Never actually null, because with no player the comparison yields false.
     */
    fun isPlayerStarted(): Boolean? = player?.playerState == PlayerState.Started

    /**
     * The first lookup of an id searches the view tree and stores a hit, and later lookups return
     * the stored view. Misses are not stored.
     */
    fun findCachedViewById(id: Int): View? {
        var v = viewCache[id]
        if (null == v) {
            v = findViewById(id)
            if (null != v) {
                viewCache[id] = v
            }
        }
        return v
    }

    /**
     * Wraps a plain URL or path as a local source for asynchronous preparation.
     */
    fun prepareLocal(url: String) {
        val builder = AliyunLocalSource.AliyunLocalSourceBuilder()
        builder.setSource(url)
        val infoBean = builder.build()
        player?.prepareAsync(infoBean)
    }

    /**
     * Stores the auth and its videoId before preparing, so PlayerListener callbacks can name the
     * video.
     */
    fun prepareWithAuth(aliyunPlayAuth: AliyunPlayAuth) {
        playAuth = aliyunPlayAuth
        videoId = aliyunPlayAuth.videoId
        player?.prepareAsync(aliyunPlayAuth)
    }

    /**
     * Stops and releases the player before freeing the Surface and the texture it draws into.
     * Afterward every control method does nothing, and the TextureView stays as a child.
     */
    fun release() {
        stopPlayback()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        mSurfaceView = null
        player = null
    }

    fun setPlayingCache(
        enable: Boolean,
        saveDir: String,
        avFormat: Int,
        maxDuration: Long
    ) {
        player?.setPlayingCache(enable, saveDir, avFormat, maxDuration)
    }

    fun replay() {
        player?.replay()
    }

    /**
     * Null when there is no player.
     */
    fun isPlaying(): Boolean? {
        return player?.isPlaying
    }

    // 加载动画生命周期视图监听
    private class LoadingDetachListener(
        private val v: View,
        private val owner: CommonVideoView
    ) : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
        }

        /**
         * Unregisters itself and clears the animator, so the next show builds a fresh one and adds
         * a new listener.
         */
        override fun onViewDetachedFromWindow(view: View) {
            v.removeOnAttachStateChangeListener(this)
            owner.loadingAnimator?.cancel()
            owner.loadingAnimator = null
        }
    }
}
