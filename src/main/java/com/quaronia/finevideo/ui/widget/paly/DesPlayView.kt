/*
 * Wraps an Aliyun VOD player in a FrameLayout that stacks, in this order, a TextureView, a cover
 * image, top and middle overlays, a watermark, the bottom control bar and a thin bottom progress
 * line, all built during construction. Taps, the middle play button, the bottom seek bar and the
 * full-screen and back buttons all lead into togglePlayPause, seekAndPlay or toggleFullScreen,
 * which drive the player and keep the middle view's play state in step with it. Player callbacks
 * update the same state: the first frame hides the cover and starts a one-second progress loop
 * through a weakly referenced Handler, and completion stops that loop and calls replay. Full
 * screen moves this view from the parent given to setParentView into the Activity content root and
 * back. After construction a caller prepares a source with prepareWithAuth or prepareUrl, and
 * calls release to free the player and its surfaces.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import java.lang.ref.WeakReference
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.GestureControl
import unnamed.ImageLoader
import unnamed.AdLog
import unnamed.NetworkUtils

class DesPlayView : FrameLayout {

     /**
      * Says whether the bottom control bar is shown; setCurrVisibleType sets it and showControls
      * reads it to choose between showing the bar and toggling playback.
      */
     enum class VisibilityMode {
        GONE,
        VISIBLE
    }
    var mDesTopView: DesTopView? = null
    var mBottomView: DesBottomView? = null

    private var middleView: DesMiddleView? = null
    private var rightView: DesRightView? = null
    private var textureView: TextureView? = null
    var mCoverView: ImageView? = null
    var mBottomProgress: ProgressBar? = null
    private var waterMarkView: ImageView? = null
    /**
     * Assigned in initGesture during construction, so it is initialized once any constructor
     * returns.
     */
    lateinit var mGestureControl: GestureControl
    private var player: AliyunVodPlayer? = null
    private var mediaInfo: AliyunMediaInfo? = null
    var mCurrentScreenMode = ScreenMode.Small
    var weChartShartListener: OnClickListener? = null
    /**
     * Set when a seek-bar drag starts and cleared by the seek-complete or first-frame callback;
     * while it is true, updateProgress leaves the bottom view alone so the periodic tick does not
     * move the thumb under the user's finger.
     */
    private var isSeeking = false
    var isCompleted = false //播放是否完成
    var currAliyunPlayAuth: AliyunPlayAuth? = null
    /**
     * The first SurfaceTexture handed to the player, kept so a TextureView that becomes available
     * again reuses it instead of giving the player a new surface.
     */
    var mCurrSurface: SurfaceTexture? = null
    private var mPlayerSurface: Surface? = null
    var mCollectionListener: OnClickListener? = null
    /**
     * Captured when entering full screen so the view can return to its parent with the same size.
     */
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    private var parentViewGroup: ViewGroup? = null

    private var visibilityMode = VisibilityMode.GONE
    private val hideDelay = 3000L
    /**
     * Posted with postDelayed by showControls and toggleFullScreen, and cancelled with
     * removeCallbacks, to hide the controls once hideDelay has passed.
     */
    val mFadeOut = Runnable { setCurrVisibleType(VisibilityMode.GONE) }

    private var onRePlay: OnRePlayListener? = null

    /**
     * Nullable so release can drop it; once it is null, scheduleProgressUpdate posts nothing and
     * the progress loop ends.
     */
    private var handler: PlayHandler? = PlayHandler(this)

    /**
     * Holds the view weakly, so a pending delayed message does not keep a detached view alive; the
     * no-argument Handler binds to the Looper of the constructing thread.
     */
    private class PlayHandler internal constructor(aliyunVodPlayerView: DesPlayView) : Handler() {
        private val viewRef: WeakReference<DesPlayView> = WeakReference(aliyunVodPlayerView)

        override fun handleMessage(msg: Message) {
            val playView = viewRef.get()
            playView?.updateProgress(msg)
            super.handleMessage(msg)
        }
    }

    /**
     * With layout style 1 the bar's visibility is switched as well as its fade animation. The thin
     * progress line is shown exactly when the bar is hidden, so one progress display is always on
     * screen.
     */
    private fun setCurrVisibleType(visibilityMode: VisibilityMode) {
        this.visibilityMode = visibilityMode

        if (visibilityMode == VisibilityMode.GONE) {
            if (layoutStyle == 1) {
                mBottomView?.visibility = View.GONE
            }
            mBottomView?.playAnimation(hideAnim, true)
            mBottomProgress?.visibility = View.VISIBLE
        } else {
            if (layoutStyle == 1) {
                mBottomView?.visibility = View.VISIBLE
            }
            mBottomView?.playAnimation(showAnim, false)
            mBottomProgress?.visibility = View.GONE
        }
    }

    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * this default, the animations and the handler already exist when readAttributes runs the init
     * steps.
     */
    private var layoutStyle = 1
    private var waterMarkEnabled = false

    private val showAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_in)
    private val hideAnim = AnimationUtils.loadAnimation(context, R.anim.dkplayer_anim_alpha_out)


    /**
     * The first tap only reveals the controls, and a tap while they are visible toggles playback;
     * each tap restarts the 3000 ms hide timer.
     */
    private fun showControls(){
        if (visibilityMode == VisibilityMode.GONE) {
            setCurrVisibleType(VisibilityMode.VISIBLE)
        } else {
            togglePlayPause()
        }
        //重置任务
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, hideDelay)
    }

    fun setWaterMarkSize(width: Int, height: Int) {
        val lp = waterMarkView?.layoutParams
        lp?.width = width
        lp?.height = height
        waterMarkView?.layoutParams = lp
    }

    fun setLoop(enable: Boolean) {
        player?.setCirclePlay(enable)
    }

    /**
     * The middle view shows NotPlaying in every case, but the player is paused only when its state
     * is Started or isPlaying reports true.
     */
    fun pause() {
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
        if (player?.playerState != IAliyunVodPlayer.PlayerState.Started && player?.isPlaying != true) {
            return
        }
        player?.pause()
    }

    /**
     * The middle view switches to Playing first; start is issued only from Paused or Prepared or
     * while already playing, and in any other state only the middle view changes.
     */
    fun play() {
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
        if (player?.playerState != IAliyunVodPlayer.PlayerState.Paused
            && player?.playerState != IAliyunVodPlayer.PlayerState.Prepared
            && player?.isPlaying != true
        ) {
            return
        }
        player?.start()
    }

    fun stopPlayback() {
        player?.stop()
        middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
    }

    /**
     * Shows loading and hides the replay button before restarting; an exception from player.replay
     * is printed and swallowed, so the middle view then stays in Loading.
     */
    fun replay() {
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        middleView?.setReplayVisibility(View.GONE)
        try {
            player?.replay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setAutoPlay(autoPlay: Boolean) {
        player?.setAutoPlay(autoPlay)
    }

    fun isPlaying(): Boolean {
        return player?.playerState == IAliyunVodPlayer.PlayerState.Started || player?.isPlaying == true
    }

    /**
     * The cover view is created by initCover during construction, so the non-null assertion holds
     * afterwards.
     */
    fun setCoverUrl(url: String?) {
        ImageLoader.loadResourcePlaceholders(
            context,
            url,
            mCoverView!!,
            0,
            R.color.color_9e9e9e
        )
    }


    /**
     * Does nothing unless the context is an Activity. Entering full screen also needs
     * parentViewGroup; the early return at 186 leaves the function before mCurrentScreenMode is
     * assigned, so the mode stays Small.
     */
    fun toggleFullScreen() {
        if (context !is Activity) return
        mCurrentScreenMode = if (mCurrentScreenMode == ScreenMode.Small) {
            if (parentViewGroup == null) return
            //全屏
            originalLayoutParams = layoutParams
            // A View can have only one parent, so it must be detached here before the content root
            // can add it.
            parentViewGroup?.removeView(this)
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            val param = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
                .addView(this, param)
            // In full screen the top view is shown, the auto-hide task is cancelled so the
            // controls stay visible, and the watermark is hidden.
            mDesTopView?.configUIHide(false)
            removeCallbacks(mFadeOut)//移除后台任务
            if (waterMarkEnabled) {
                waterMarkView?.visibility = View.GONE
            }
            ScreenMode.Full
        } else {
            //加入横向小屏幕
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
                .removeView(this)
            // Falls back to MATCH_PARENT when no layout params were saved on the way in.
            val params = originalLayoutParams
            if (params == null) {
                val matchParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                parentViewGroup?.addView(this, matchParams)
            } else {
                parentViewGroup?.addView(this, params)
            }
            mBottomView?.mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
            // Back in the small layout the top view is hidden, auto-hide restarts and the
            // watermark returns if it is enabled.
            mDesTopView?.configUIHide(true)
            postDelayed(mFadeOut, hideDelay)
            if (waterMarkEnabled) {
                waterMarkView?.visibility = View.VISIBLE
            }
            ScreenMode.Small
        }
        // Runs after the if-expression has assigned the new mode, so the bottom view receives the
        // mode just entered.
        mBottomView?.updateScreenMode(mCurrentScreenMode)
    }

    /**
     * Returns true when the back press was used to leave full screen, so the host should not
     * handle it further.
     */
    fun handleBack(): Boolean {
        if (mCurrentScreenMode == ScreenMode.Full) {
            toggleFullScreen()
            return true
        }
        return false
    }

    /**
     * Stops and releases the player before its surfaces. Clearing handler ends the progress loop,
     * and with player set to null the later public calls that go through player?. do nothing.
     */
    fun release() {
        stopPlayback()
        player?.release()
        mPlayerSurface?.release()
        mPlayerSurface = null
        mCurrSurface?.release()
        mCurrSurface = null
        removeProgressUpdate()
        handler = null
        textureView = null
        mBottomView = null
        player = null
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, and readAttributes both reads the style and builds all child
     * views and the player.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * The index loop visits only attributes actually set in XML, so layoutStyle keeps 1 otherwise.
     * Each later addView stacks above the earlier ones. The player is created last; the surface
     * callback comes only after the view is attached to a window, so the player already exists by
     * then.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DesPlayView)
        val indexCount = a.indexCount
        for (i in 0 until indexCount) {
            when(a.getIndex(i)) {
                R.styleable.DesPlayView_layout_style -> {
                    layoutStyle = a.getInt(a.getIndex(i), 1)
                }
            }
        }
        a.recycle()
        initTextureView()
        initCover()
        initGesture()
        initTopView()
        initMiddleView()
        initWaterMark()
        initBottomView()
        initPlayer()
    }

    /**
     * Started pauses, Paused or Prepared plays, and Completed replays; any other state, such as
     * loading or idle, is ignored.
     */
    private fun togglePlayPause() {
        val state = player?.playerState
        if (state == IAliyunVodPlayer.PlayerState.Started) {
            pause()
        } else if (state == IAliyunVodPlayer.PlayerState.Paused || state == IAliyunVodPlayer.PlayerState.Prepared) {
            play()
        } else if (state == IAliyunVodPlayer.PlayerState.Completed) {
            replay()
        }
    }

    /**
     * Removing pending messages first keeps a single tick queued even when the first-frame, replay
     * and tick paths all schedule one.
     */
    private fun scheduleProgressUpdate() {
        handler?.removeMessages(0)
        handler?.sendEmptyMessageDelayed(0, 1000)
    }

    fun removeProgressUpdate() {
        handler?.removeMessages(0)
    }

    /**
     * The 2 dp progress line sits at the bottom edge and is shared with the bottom view, which
     * updates it along with its seek bar; with style 1 the bar starts hidden to match
     * visibilityMode GONE.
     */
    private fun initBottomView() {
        mBottomProgress = View.inflate(context, R.layout.layout_play_process, null) as ProgressBar
        val progressLp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(2f)
        )
        progressLp.gravity = Gravity.BOTTOM
        mBottomProgress?.layoutParams = progressLp

        mBottomView = DesBottomView(context, layoutStyle)
        mBottomView?.currLayoutStyle = layoutStyle
        mBottomView?.fullClickListener = object : OnClickListener {
            override fun onClick(v: View?) {
                toggleFullScreen()
                // The full-screen click is tracked only when the host Activity is
                // VideoDetailActivity.
                if (context != null && context is VideoDetailActivity) {
                    EventTracker.trackLogin("视频详情页", "全屏", "")
                }
            }
        }
        mBottomView?.onSeekListener = object : DesBottomView.OnSeekListener {
            override fun onSeekStart() {
                isSeeking = true
            }

            // Shows the released position at once, with buffered progress 0. After completion no
            // seek happens and isSeeking is cleared so ticks resume; otherwise isSeeking stays
            // true until the seek-complete callback.
            override fun onSeekStop(seek: Int) {
                mBottomView?.updateProgress(seek, 0)
                isSeeking = if (!isCompleted) {
                    seekAndPlay(seek)
                    true
                } else {
                    false
                }
            }
        }
        mBottomView?.mBottomProgress = mBottomProgress


        if (layoutStyle == 1) {
            mBottomView?.visibility = View.GONE
        }
        addChildView(mBottomView!!)
        addView(mBottomProgress!!)
    }


    /**
     * Seeks, then starts at once, so a seek from the paused state also resumes playback.
     */
    private fun seekAndPlay(seek: Int) {
        if (player == null) return
        isSeeking = true
        player?.seekTo(seek)
        player?.start()
        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
    }

    /**
     * The loading indicator appears only when the Wi-Fi check passes; the prepared callback later
     * sets NotPlaying.
     */
    fun prepareWithAuth(auth: AliyunPlayAuth) {
        if (NetworkUtils.NetworkChecks.isWifiConnectedCheck(context)) {
            middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        }
        player?.prepareAsync(auth)
    }

    /**
     * Each tick schedules the next, so the view refreshes about once a second until
     * removeProgressUpdate or release; the Long positions are truncated to Int.
     */
    private fun updateProgress(msg: Message) {
        val vodPlayer = player
        if (vodPlayer != null && !isSeeking) {
            mBottomView?.updateProgress(
                vodPlayer.currentPosition.toInt(),
                vodPlayer.bufferingPosition.toInt()
            )
        }
        scheduleProgressUpdate()
    }

    /**
     * Pinned to the bottom above the middle view and hidden until setWaterMark(true) is called.
     */
    private fun initWaterMark() {
        waterMarkView = ImageView(context)
        Glide.with(context)
            .load(R.drawable.ic_video_mark_logo)
            .into(waterMarkView!!)
        val iconLP = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        iconLP.gravity = Gravity.BOTTOM
        waterMarkView?.layoutParams = iconLP
        addView(waterMarkView!!)
        setWaterMark(false)
    }

    /**
     * If the constructor throws, player stays null and every player?. call in this class does
     * nothing. Playback starts muted. The listeners capture the local vodPlayer.
     */
    private fun initPlayer() {
        try {
            player = AliyunVodPlayer(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player?.setMuteMode(true)
        player?.disableNativeLog()

        val vodPlayer = player
        if (vodPlayer != null) {
            vodPlayer.enableNativeLog()

            // 监听对象
            vodPlayer.setOnPreparedListener {
                // The player's duration is copied into the media info before it reaches the bottom
                // view, which uses it for its duration display.
                mediaInfo = vodPlayer.mediaInfo
                mediaInfo?.let { info ->
                    info.setDuration(vodPlayer.duration.toInt())
                    mBottomView?.setMediaInfo(info)
                }
                middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
            }
            vodPlayer.setOnRePlayListener {
                middleView?.setPlayState(DesMiddleView.PlayState.Playing)
                scheduleProgressUpdate()
            }
            vodPlayer.setOnLoadingListener(object : IAliyunVodPlayer.OnLoadingListener {
                override fun onLoadStart() {
                    middleView?.setPlayState(DesMiddleView.PlayState.Loading)
                }

                override fun onLoadEnd() {
                    // With canPlay false, the player is paused when buffering ends, so the host
                    // can hold playback back.
                    if (canPlay) {
                        middleView?.setPlayState(DesMiddleView.PlayState.Playing)
                    } else {
                        vodPlayer.pause()
                    }

                }

                override fun onLoadProgress(process: Int) {

                }

            })
            vodPlayer.setOnSeekCompleteListener {
                isSeeking = false
                AdLog.log("setOnSeekCompleteListener")
            }

            vodPlayer.setOnAutoPlayListener {
                // Auto-play changes the middle view only when it is not showing NotPlaying.
                if (middleView?.mPlayState != DesMiddleView.PlayState.NotPlaying) {
                    isCompleted = false
                    middleView?.setPlayState(DesMiddleView.PlayState.Playing)
                }
            }
            vodPlayer.setOnFirstFrameStartListener {
                isCompleted = false
                isSeeking = false
                scheduleProgressUpdate()
                mCoverView?.visibility = View.GONE
            }
            // Stops the ticks and sets the seek bar, the progress line and the elapsed text to
            // their end values, shows the replay button, then calls replay, which shows Loading
            // and hides that button again. In full screen the fit scaling is set again; in the
            // small layout the onRePlay listener is notified.
            vodPlayer.setOnCompletionListener {
                isCompleted = true
                removeProgressUpdate()
                mBottomView?.mCurrDurationText?.text = mBottomView?.mDurationText?.text
                mBottomView?.mSeekBar?.let { seekBar ->
                    seekBar.progress = seekBar.max
                    mBottomView?.mBottomProgress?.progress = seekBar.max
                }
                middleView?.setPlayState(DesMiddleView.PlayState.NotPlaying)
                middleView?.setReplayVisibility(View.VISIBLE)
                replay()
                if (mCurrentScreenMode == ScreenMode.Full) {
                    vodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                } else {
                    onRePlay?.onReplay()
                }
            }
        }
    }


    /**
     * The first available texture is wrapped in a Surface and given to the player. Later
     * availability, such as after the view moves between parents, attaches the stored texture
     * again; because onSurfaceTextureDestroyed returns false the TextureView does not release it,
     * and release frees it instead.
     */
    fun initTextureView() {
        textureView = TextureView(context.applicationContext)
        addChildView(textureView!!)
        textureView!!.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture,width: Int,height: Int) {
                if (mCurrSurface == null) {
                    mPlayerSurface = Surface(surface)
                    player?.setSurface(mPlayerSurface)
                    mCurrSurface = surface
                } else {
                    textureView?.surfaceTexture = mCurrSurface!!
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture,width: Int,height: Int) {
                // Tells the player the surface size changed so it can adjust its rendering.
                player?.surfaceChanged()
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    /**
     * Wraps the URL in a local source and always shows loading, unlike prepareWithAuth.
     */
    fun prepareUrl(url: String) {
        val localSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        localSourceBuilder.setSource(url)
        val localSource = localSourceBuilder.build()
        middleView?.setPlayState(DesMiddleView.PlayState.Loading)
        player?.prepareAsync(localSource)
    }


    fun addChildView(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Must be called before toggleFullScreen can enter full screen and restore the view to this
     * parent.
     */
    fun setParentView(parentViewGroup: ViewGroup) {
        this.parentViewGroup = parentViewGroup
    }


    /**
     * 设置是否开启水印
     *
     * @param isOpen true开启水印，false不开启水印
     */
    fun setWaterMark(isOpen: Boolean) {
        waterMarkEnabled = isOpen
        waterMarkView?.visibility = if (isOpen) View.VISIBLE else View.GONE
    }

    /**
     * FIT_XY stretches the cover to fill the view; the first-frame callback hides it.
     */
    private fun initCover() {
        mCoverView = ImageView(context)
        mCoverView!!.scaleType = ImageView.ScaleType.FIT_XY
        addChildView(mCoverView!!)
    }

    /**
     * Not called during construction, so the right view is added above all the other children. The
     * share listener is read at click time, so it may be set after this call.
     */
    fun initRightView() {
        rightView = DesRightView(context)

        rightView?.clickListener = OnClickListener {
            weChartShartListener?.onClick(it)
        }
        addChildView(rightView!!)
    }

    private fun initMiddleView() {
        middleView = DesMiddleView(context)
        middleView?.mOnPlayStateClickListener = object : DesMiddleView.OnPlayStateClickListener {
            override fun onPlayStateClick() {
                togglePlayPause()
            }
        }
        middleView?.replayClickListener = OnClickListener {
            replay()
        }
        addChildView(middleView!!)
    }

    /**
     * Double taps always toggle playback. A single tap shows the controls in the small layout when
     * enableSwitchShowModel is true, and toggles playback otherwise.
     */
    private fun initGesture() {
        mGestureControl = GestureControl(context, this)
        mGestureControl.setOnGestureListener(object : GestureControl.OnGestureListener {
            override fun onDoubleTap() {
                togglePlayPause()
            }

            override fun onScroll(deltaX: Float,deltaY: Float) {
            }

            override fun onScrollEnd() {

            }

            override fun onFling(e1Y: Float,e2Y: Float) {

            }

            override fun onSingleTap() {
                if (mCurrentScreenMode == ScreenMode.Small && enableSwitchShowModel) {
                    showControls()
                } else {
                    togglePlayPause()
                }
            }

            override fun onLongPress(x: Float,y: Float) {

            }
        })
    }

    private fun initTopView() {
        mDesTopView = DesTopView(context,layoutStyle)
        // The back button acts only in full screen, where it returns to the small layout.
        mDesTopView?.clickListener = OnClickListener {
            if (it.id == R.id.btn_back && mCurrentScreenMode == ScreenMode.Full) {
                toggleFullScreen()
            }
        }
        addChildView(mDesTopView!!)
    }

    interface OnRePlayListener {
        fun onReplay()
    }

    /**
     * When false, a single tap in the small layout toggles playback instead of revealing the
     * controls.
     */
    var enableSwitchShowModel = true
    /**
     * Read by the loading-end callback; when false, playback is paused after buffering.
     */
    var canPlay = true

    fun setOnReplayListener(listener: OnRePlayListener?) {
        onRePlay = listener
    }

    fun setVideoScalingMode(scallingMode: IAliyunVodPlayer.VideoScalingMode) {
        player?.setVideoScalingMode(scallingMode)
    }

    fun setBottomTexts(title: String?,desc: String?) {
        mBottomView?.setDescriptions(title, desc)
    }

    /**
     * Passed straight to the player; it has no effect if the player failed to be created.
     */
    fun setPlayingCache(enable: Boolean,saveDir: String,maxDuration: Int,maxCacheFileSize: Long) {
        player?.setPlayingCache(enable, saveDir, maxDuration, maxCacheFileSize)
    }

    /**
     * Reads 0 when there is no player, including after release.
     */
    val currentPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    enum class ScreenMode {
        Small, Full
    }

    companion object {
        const val TAG = "FullPlayView"
    }
}
