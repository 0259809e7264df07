/*
 * Plays a local video muted on a full-size TextureView, with a full-size ImageView cover that is
 * added afterwards and so drawn on top. The cover shows whenever playback is not running.
 * prepareVideo must come first: the prepared and pause paths read videoPath with !!, and they
 * refill the cover with a frame taken by MediaMetadataRetriever. The player callbacks, play, pause
 * and togglePlayback switch the cover's visibility and report the play state to clickListener with
 * groupIndex. Touch handling records where a press starts and, on release, calls a move under 5 px
 * a click and anything longer a swipe.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunVodPlayer
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.MaterialClickListener
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 带封面的视频素材View
 */
class VideoMaterialView : android.widget.FrameLayout, View.OnClickListener {

    private lateinit var mTextureView: TextureView
    private lateinit var mAliyunVodPlayer: AliyunVodPlayer

    /**
     * Holds the first SurfaceTexture the player was bound to, so a later texture can be swapped
     * back to it instead of creating a new player surface.
     */
    private var surfaceTexture: SurfaceTexture? = null

    private lateinit var mediaMetadataRetriever: MediaMetadataRetriever

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The texture view is added before the cover so the cover sits above it. The player can be
        // created after the listener is set because the listener only runs once the view is
        // attached.
        initTextureView()
        initCoverView()
        initPlayer()
        mediaMetadataRetriever = MediaMetadataRetriever()
    }


    // 封面
    private lateinit var mCoverImageView: ImageView

    var clickListener: MaterialClickListener? = null

    var videoPath: String? = null

    private var minScrollX: Int = 0
    private var maxScrollX: Int = 0

    private var minScrollY: Int = 0
    private var maxScrollY: Int = 0

    var groupIndex: Long = 0

    var isChooseVideo = false


    fun initCoverView() {
        mCoverImageView = ImageView(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        mCoverImageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(mCoverImageView, layoutParams)
    }

    /**
     * Only hits are cached, so a missing id is looked up again on each call. Call clearViewCache
     * when the children change, or a removed view can still be returned.
     */
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private var viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 获取视频某个时间的视频帧
     * videoPath: 视频绝对路径
     * timeMs： 要获取视频第几毫秒的帧
     */
    fun extractFrame(videoPath: String, timeMs: Long): Bitmap {
        // Sets the data source again on every call, so each frame grab reopens the file.
        mediaMetadataRetriever.setDataSource(videoPath)
        // Converts milliseconds to the microseconds the retriever expects, so 1500 ms becomes
        // 1,500,000 µs. It tries the nearest sync frame first, then the nearest frame of any kind.
        // If both return null, the !! throws.
        return mediaMetadataRetriever.getFrameAtTime(
            timeMs * 1000,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        ) ?: mediaMetadataRetriever.getFrameAtTime(
            timeMs * 1000,
            MediaMetadataRetriever.OPTION_CLOSEST
        )!!
    }

    fun initTextureView() {
        mTextureView = TextureView(context)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )

        addView(mTextureView, layoutParams)
        mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // On first availability the texture is wrapped in a Surface for the player and
                // kept. On later calls the saved texture is put back into the TextureView, so the
                // player keeps drawing to the surface it already has.
                if (surfaceTexture == null) {
                    mAliyunVodPlayer.setSurface(Surface(surface))
                    surfaceTexture = surface
                } else {
                    mTextureView.surfaceTexture = surfaceTexture!!
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Lets the player adjust its output to the new texture size.
                mAliyunVodPlayer.surfaceChanged()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false keeps the TextureView from releasing the texture, so the saved
                // surfaceTexture stays usable when it is reattached.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

        }
        mTextureView.setOnClickListener(this)
    }

    fun initPlayer() {
        mAliyunVodPlayer = com.aliyun.vodplayer.media.AliyunVodPlayer(context)
        mAliyunVodPlayer.setMuteMode(true)
        mAliyunVodPlayer.enableNativeLog()
        // Each listener passes this view into the handlers below.
        mAliyunVodPlayer.setOnPreparedListener { onPrepared(this) }
        mAliyunVodPlayer.setOnFirstFrameStartListener { onFirstFrameStart(this) }
        mAliyunVodPlayer.setOnCompletionListener { onCompletion(this) }
    }

    private fun onPrepared(vodPlayer: VideoMaterialView) {
        // Rewinds to the start and shows the frame at 0 ms as the cover before anything plays.
        // This relies on prepareVideo having set videoPath before prepareAsync.
        vodPlayer.mAliyunVodPlayer.seekTo(0)
        vodPlayer.mCoverImageView.setImageBitmap(vodPlayer.extractFrame(vodPlayer.videoPath!!, 0))
    }

    private fun onFirstFrameStart(vodPlayer: VideoMaterialView) {
        // The cover is hidden only once a real frame is on screen, which avoids a blank gap.
        vodPlayer.mCoverImageView.visibility = GONE
        vodPlayer.clickListener?.onPlayStateChanged(vodPlayer.groupIndex, true)
    }

    private fun onCompletion(vodPlayer: VideoMaterialView) {
        vodPlayer.mCoverImageView.visibility = VISIBLE
        vodPlayer.clickListener?.onPlayStateChanged(vodPlayer.groupIndex, false)
    }

    /**
     * 加载视频
     */
    fun prepareVideo(videoPath: String) {
        this.videoPath = videoPath
        // Builds a local-file source from the path and prepares it asynchronously; onPrepared runs
        // when that finishes.
        val aliyunLocalSourceBuilder = com.aliyun.vodplayer.media.AliyunLocalSource.AliyunLocalSourceBuilder()
        aliyunLocalSourceBuilder.setSource(videoPath)
        val localSource = aliyunLocalSourceBuilder.build()
        mAliyunVodPlayer.prepareAsync(localSource)
    }

    /**
     * 重新播放
     */
    fun replay() {
        try {
            mAliyunVodPlayer.replay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 播放
     */
    fun play() {
        // Starts only from Paused, from Prepared, or while already playing; any other state is
        // ignored.
        if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Paused ||
            mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Prepared ||
            mAliyunVodPlayer.isPlaying
        ) {
            mAliyunVodPlayer.start()
            mCoverImageView.visibility = GONE
            clickListener?.onPlayStateChanged(groupIndex, true)

        }
    }

    fun stopPlayback() {
        mAliyunVodPlayer.stop()
    }

    /**
     * 暂停
     */
    fun pause() {
        if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Started ||
            mAliyunVodPlayer.isPlaying
        ) {
            mAliyunVodPlayer.pause()
            // Replaces the cover with the frame at the player's current position, so the paused
            // picture matches where playback stopped.
            mCoverImageView.setImageBitmap(
                extractFrame(
                    videoPath!!,
                    mAliyunVodPlayer.currentPosition
                )
            )
            mCoverImageView.visibility = VISIBLE
            clickListener?.onPlayStateChanged(groupIndex, false)
        }
    }

    /**
     * 播放 或者  暂停
     */
    fun togglePlayback() {
        // Started pauses, Paused or Prepared plays, and Completed replays; every other state does
        // nothing.
        if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Started) {
            pause()
        } else if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Paused ||
            mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Prepared
        ) {
            play()
        } else if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Completed) {
            replay()
        }
    }

    fun release() {
        // Stops before releasing the player.
        stopPlayback()
        mAliyunVodPlayer.release()
    }

    override fun onClick(v: View) {
        if (v == mTextureView) {
            // A tap on the video while it is playing pauses it and records a tracking event. In
            // any other state the tap is forwarded as a material click.
            if (mAliyunVodPlayer.playerState == com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState.Started) {
                pause()
                EventTracker.instance.trackLogin(
                    "制作页",
                    "播放/暂停",
                    ""
                )
            } else {
                clickListener?.onMaterialClick(this@VideoMaterialView, isChooseVideo)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sets the bounds from the measured size minus a 50 dp margin. For example, with a width
        // of 300 px and 50 dp equal to 150 px, minScrollX is -150 and maxScrollX is 450.
        minScrollX = -measuredWidth + DensityUtils.dp(50f)
        maxScrollX = measuredWidth * 2 - DensityUtils.dp(50f)
        minScrollY = -measuredHeight + DensityUtils.dp(50f)
        maxScrollY = measuredHeight * 2 - DensityUtils.dp(50f)
    }

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The super call still runs, keeping the view's own click and pressed handling.
        super.onTouchEvent(event)
        if (isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    downRawX = event.rawX
                    downRawY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val x: Float = event.rawX
                    val y: Float = event.rawY
                    // Measures the straight-line distance between the press and the release in
                    // screen coordinates. A move of 3 px by 4 px gives exactly 5, which counts as
                    // a swipe; a move of 2 px by 2 px gives about 2.83, which counts as a click.
                    val offset = sqrt(
                        (downRawX - x).toDouble()
                            .pow(2.0) + (downRawY - y).toDouble().pow(2.0)
                    )
                    if (clickListener != null) {
                        if (offset < 5) {
                            clickListener?.onMaterialClick(this@VideoMaterialView, isChooseVideo)

                        } else {
                            clickListener?.onMaterialSwipe(groupIndex)
                        }
                    }
                    // Clears the pressed state after either outcome.
                    isPressed = false
                }
            }
            // While enabled, every event is consumed, so the press sequence continues to this
            // view.
            return true
        }
        // When disabled, the event is left unconsumed for the parent to handle.
        return false
    }

}
