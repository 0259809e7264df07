/*
 * A FrameLayout that stacks a TextureView, a cover ImageView and a BottomView overlay, and drives
 * an AliyunVodPlayer that renders into the texture. Construction runs init, which adds the three
 * children in that order so the bottom view draws on top, then creates the player and registers
 * its callbacks. Callers prepare a source with prepareUrl or prepareWithAuth. Player callbacks
 * then set the BottomView's PlayState, hide the cover on the first frame and report completion to
 * playerListener. Taps on the bottom view go through togglePlayState, and release tears the player
 * and surfaces down.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunLocalSource.AliyunLocalSourceBuilder
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer.OnFirstFrameStartListener
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState
import com.bumptech.glide.Glide
import com.quaronia.finevideo.ui.widget.paly.BottomView.OnPlayStateClickListener
import com.quaronia.finevideo.ui.widget.paly.BottomView.PlayState
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.AdLog
class HomeListPlayView : FrameLayout {

    var mSurfaceView: TextureView? = null
    private var coverView: ImageView? = null
    private var bottomView: BottomView? = null
    /**
     * Filled lazily by findCachedView and emptied only by clearViewCache.
     */
    private var viewCache = mutableMapOf<Int, View>()
    /**
     * Holds the SurfaceTexture from the first onSurfaceTextureAvailable, so later availabilities
     * reattach it instead of building a new Surface; release frees it.
     */
    var  mCurrSurface:SurfaceTexture?=null
    private var mPlayerSurface: Surface? = null
    private var player:AliyunVodPlayer?=null
    /**
     * Set by prepareWithAuth but not by prepareUrl; while it is null, taps on the bottom view are
     * ignored and no listener callback fires.
     */
    var videoId: String? = null
    private var playAuth: AliyunPlayAuth? = null
    var onFirstFrameStartListener: OnFirstFrameStartListener? = null
    var playerListener: PlayerListener? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
    companion object {
        const val TAG="FullPlayView"
    }
    /**
     * Children are added before the player exists, and the player's callbacks reach bottomView and
     * coverView through nullable references.
     */
    fun init() {
        addTextureView()
        addCoverView()
        addBottomView()
        createPlayer()
    }
    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)

    }
    fun setAutoPlay(autoPlay:Boolean){
        player?.setAutoPlay(autoPlay)
    }
    /**
     * Returns null when the player could not be created or has been released.
     */
    fun  isPlaying():Boolean?{
        return  player?.isPlaying
    }
    fun  setPlayingCache(enable: Boolean,saveDir:String,maxDuration:Int,maxSizeMB:Long){
        player?.setPlayingCache(enable,saveDir,maxDuration,maxSizeMB)
    }
    /**
     * If the constructor throws, the exception is swallowed and player stays null, so every later
     * player?. call does nothing.
     */
    private fun createPlayer() {

        try {
            player= AliyunVodPlayer(context)

        } catch (e: Exception) {

        }
        player?.apply {
            enableNativeLog()
            setOnPreparedListener {
                // Each prepared source starts muted and shows the not-playing state until playback
                // begins.
                player?.setMuteMode(true)
                bottomView?.setPlayState(PlayState.NotPlaying)
            }
            // Buffering start shows Loading and buffering end shows Playing; progress values are
            // ignored.
            setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    bottomView?.setPlayState(PlayState.Loading)
                }

                override fun onLoadEnd() {
                    bottomView?.setPlayState(PlayState.Playing)
                }

                override fun onLoadProgress(p0: Int) {


                }
            })
            setOnAutoPlayListener {
                bottomView?.setPlayState(PlayState.Playing)
            }
            // The cover stays visible until the first frame renders, then it is hidden and the
            // event is forwarded.
            setOnFirstFrameStartListener {
                coverView?.visibility = GONE
                onFirstFrameStartListener?.onFirstFrameStart()
            }
            // Completion is reported only when both playerListener and videoId are set.
            setOnCompletionListener {
                bottomView?.setPlayState(PlayState.NotPlaying)
                playerListener?.let { listener ->
                    videoId?.let { id ->
                        listener.onVideoCompleted(id)
                    }
                }

            }

        }

    }

    /**
     * Builds a local source from the URL and shows Loading until the player calls back; videoId is
     * left unchanged.
     */
    fun prepareUrl(url: String) {
        val localSource = AliyunLocalSourceBuilder().run {
            setSource(url)
            build()
        }
        bottomView?.setPlayState(PlayState.Loading)
        player?.prepareAsync(localSource)
    }
    fun addTextureView() {
        mSurfaceView = TextureView(context.applicationContext).also {
            addFullChild(it)
            it.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    AdLog.log("play  onSurfaceTextureAvailable width${width} height $height")
                    // On the first availability the texture is wrapped in a Surface for the
                    // player. Later availabilities, such as after the view is reattached, put back
                    // the stored texture so the player keeps rendering to the same target.
                    if (mCurrSurface == null) {
                        mPlayerSurface = Surface(surface)
                        player?.setSurface(mPlayerSurface)
                        mCurrSurface = surface

                    } else {
                        // Reattach the surface kept from the first attachment
                        mSurfaceView?.setSurfaceTexture(mCurrSurface!!)

                    }

                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // Tells the player the render target changed size so it can adapt its output.
                    player?.surfaceChanged()
                    AdLog.log("play onSurfaceTextureSizeChanged width${width} height $height")

                }

                // Returning false tells TextureView not to release the texture, which keeps
                // mCurrSurface usable for reattachment; release() frees it instead.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {

                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }

        }


    }


    private fun addFullChild(child: View) {
        addView(child, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun addBottomView() {
        bottomView = BottomView(context).apply {
            // The tap is dropped when videoId is null, for example after a prepareUrl-only setup.
            setOnPlayStateClickListener(object : OnPlayStateClickListener {
                override fun onPlayStateClick() {
          if(videoId==null)
          {
              return
          }
                    togglePlayState()

                }

            })
            addFullChild(this)

        }
    }

    /**
     * Maps the player state to an action: Started pauses and reports onVideoPaused, Completed
     * replays and reports onVideoPlayed, Paused or Prepared resumes and reports onVideoPlayed, and
     * any other state does nothing.
     */
    private fun togglePlayState() {
        val currentState = player?.playerState
        when (currentState) {
            PlayerState.Started -> {
                pausePlayback()

                playerListener?.let { listener ->
                    videoId?.let { id ->
                        listener.onVideoPaused(id)
                    }
                }
            }
            PlayerState.Completed -> {
                replayPlayback()
                playerListener?.let { listener ->
                    videoId?.let { id ->
                        listener.onVideoPlayed(id)
                    }
                }
            }
            PlayerState.Paused, PlayerState.Prepared -> {
                resumePlayer()
                playerListener?.let { listener ->
                    videoId?.let { id ->
                        listener.onVideoPlayed(id)
                    }
                }
            }
            else -> {}

        }
    }

    private fun replayPlayback() {
        bottomView?.setPlayState(PlayState.Loading)
        player?.replay()

    }

    fun pausePlayback() {
        bottomView?.setPlayState(PlayState.NotPlaying)
        // The overlay shows NotPlaying even when the player is not started, and pause is called
        // only if it is started or reports playing.
        if (player?.playerState == PlayerState.Started || player?.isPlaying == true) {

            player?.pause()
        }
    }

    fun isStarted(): Boolean? {
        // Evaluates to false rather than null when the player is absent.
        return player?.playerState == PlayerState.Started
    }

    fun stopPlayback() {
        bottomView?.setPlayState(PlayState.NotPlaying)
        // Calls stop only while the player reports playing; the overlay is reset in every case.
        if (player?.isPlaying == true) {
            player?.stop()
        }


    }

    /**
     * Stops and releases the player before freeing both surfaces, then drops the references so
     * later calls on this view do nothing.
     */
    fun release() {
        stopPlayback()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        mSurfaceView = null
        bottomView = null
        player = null

    }

    fun noOp() {
    }

    fun addCoverView() {
        coverView = ImageView(context).also {
            it.scaleType = ImageView.ScaleType.FIT_XY
            addFullChild(it)

        }

    }

    /**
     * Clears any pending Glide request on the cover before loading, then rounds all corners with a
     * 5dp radius converted to pixels.
     */
    fun setCoverUrl(url: String) {
        coverView?.visibility = View.VISIBLE
        Glide.with(context).clear(coverView!!)
        coverView!!.let {
            ImageLoader.loadRoundedPlain(
                context,
                url,
                it,
                DensityUtils.dp2px(5f),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * This overload rounds only the top corners and passes the radius value 5 without a dp
     * conversion.
     */
    fun setCoverUrl(coverRes: Int) {
        coverView!!.visibility = View.VISIBLE
        Glide.with(context).clear(coverView!!)
        coverView!!.let {
            ImageLoader.loadResourceRoundedOptions(
                context,
                coverRes,
                it,
                5,
                0,
                RoundedCornersTransformation.CornerType.TOP
            )
        }
    }

    /**
     * Inside getOrPut, the bare return leaves findCachedView with null before anything is stored,
     * so an id that is not found is looked up again on the next call. Found views stay cached
     * until clearViewCache.
     */
    fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) {
            findViewById<View>(resId) ?: return null
        }
    }
    fun resumePlayer() {
        bottomView?.setPlayState(PlayState.Playing)
        player?.run {
            // The overlay is set to Playing first; start is called only from Paused or Prepared,
            // or when the player already reports playing.
            if (playerState == PlayerState.Paused || playerState == PlayerState.Prepared || isPlaying==true) {
                start()
            }
        }
    }

    /**
     * Storing the videoId here enables tap handling and the listener callbacks for this source.
     */
    fun prepareWithAuth(aliyunPlayAuth: AliyunPlayAuth) {
        playAuth = aliyunPlayAuth
        videoId = aliyunPlayAuth.videoId
        bottomView?.setPlayState(PlayState.Loading)
        player?.prepareAsync(aliyunPlayAuth)
    }


    /**
     * Each callback receives the videoId current at the time of the event.
     */
    interface PlayerListener {
        fun onVideoCompleted(videoId: String)
        fun onVideoPlayed(videoId: String)
        fun onVideoPaused(videoId: String)
    }
}
