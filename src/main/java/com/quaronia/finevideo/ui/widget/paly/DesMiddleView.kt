/*
 * A centre overlay that shows a single icon for the loading, paused and playing states, plus a
 * replay view. setPlayState stores the state and refreshPlayState picks the icon's image, spin
 * animation and visibility from it. Clicks on the icon and on the replay view are forwarded to
 * listeners set from outside. Showing the replay view hides the icon, but hiding it again does not
 * bring the icon back; only a later refreshPlayState can do that.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.quaronia.finevideo.R

/**
 * 用于处理播放时缓冲与播放暂停的绘制.
 */
class DesMiddleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var mOnPlayStateClickListener: OnPlayStateClickListener? = null
    var replayClickListener: View.OnClickListener? = null
    private var replayView: View? = null
    private var loadingIcon: ImageView? = null
    private var loadingAnimation: Animation? = null
    /**
     * Assigning this directly does not change the views; setPlayState or refreshPlayState applies
     * it.
     */
    var mPlayState = PlayState.NotPlaying
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()


    init {
        initViews()
    }

    enum class PlayState {
        Loading,
        Playing,
        NotPlaying
    }

    fun initViews() {
        val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_play_middle, this)
        loadingIcon = view.findViewById(R.id.ds_play_loading)
        replayView = view.findViewById(R.id.ds_replay_loading)

        replayView?.setOnClickListener{
            replayClickListener?.onClick(it)
        }
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        // The linear interpolator keeps the loading animation at a steady speed instead of easing
        // in and out.
        loadingAnimation?.interpolator = LinearInterpolator()

        loadingIcon?.setOnClickListener {
            mOnPlayStateClickListener?.onPlayStateClick()
        }
    }

    fun refreshPlayState() {
        // Made visible first so Loading and NotPlaying always show the icon; the Playing branch
        // hides it again.
        loadingIcon?.visibility = View.VISIBLE
        when (mPlayState) {
            PlayState.Loading -> {
                loadingIcon?.setImageResource(R.drawable.ic_video_btn_loading)
                // The loading animation loaded in initViews runs until a NotPlaying or Playing
                // refresh clears it.
                loadingIcon?.startAnimation(loadingAnimation)
            }
            PlayState.NotPlaying -> {
                loadingIcon?.clearAnimation()
                loadingIcon?.setImageResource(R.drawable.ic_video_btn_play)
            }
            PlayState.Playing -> {
                loadingIcon?.clearAnimation()
                loadingIcon?.visibility = View.GONE
                loadingIcon?.setImageResource(R.drawable.ic_video_btn_pause)
            }
        }
    }

    /**
     * 设置播放按钮的模式
     */
    fun setPlayState(playState: PlayState) {
        mPlayState = playState
        refreshPlayState()
    }


    fun setReplayVisibility(visibility: Int) {
        replayView?.visibility = visibility
        // Only VISIBLE touches the icon; GONE or INVISIBLE leaves the icon as it was.
        if (visibility == View.VISIBLE) {
            loadingIcon?.visibility = View.GONE
        }
    }


    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    /**
     * The first non-null lookup for an id stays cached until clearViewCache is called.
     */
    fun findViewCached(id: Int): View? = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    fun clearViewCache() {
        cachedViews.clear()
    }

}
