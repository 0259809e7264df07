/*
 * A FrameLayout that inflates one play button, passes its clicks to an optional listener, and
 * redraws the button from mPlayState: the loading animation for Loading, a static play icon for
 * NotPlaying and an animated drawable for Playing. setPlayState stores the state and redraws,
 * while assigning mPlayState directly needs a later refreshState call.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaronia.finevideo.R

class BottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var playButton: ImageView? = null
    var animations: Animation? = null
    private var playStateClickListener: OnPlayStateClickListener? = null
    var mPlayState = PlayState.NotPlaying

    private fun initViews(){
        // Inflating with this view as the parent attaches the layout and returns this FrameLayout,
        // so findViewById searches the new children.
        val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_play_bottom_control_1, this)
        playButton = view.findViewById(R.id.btn_play)
        playButton?.setOnClickListener {
            playStateClickListener?.onPlayStateClick()
        }
        // Loaded once and reused on each Loading refresh, with a linear interpolator that keeps
        // its rate constant.
        animations = AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        animations?.interpolator = LinearInterpolator()
    }

    fun refreshState(){
        when(mPlayState){
            PlayState.Loading -> {
                playButton?.setImageResource(R.mipmap.ic_home_loading)
                playButton?.startAnimation(animations)
            }
            PlayState.NotPlaying -> {
                // Without clearAnimation, the loading animation would keep running on the new
                // icon.
                playButton?.clearAnimation()
                playButton?.setImageResource(R.mipmap.ic_home_play)
            }
            PlayState.Playing -> {
                playButton?.clearAnimation()
                // Each Playing refresh loads a new drawable and starts it at once.
                val drawable = context.resources.getDrawable(R.drawable.anim_video_playing) as AnimationDrawable
                playButton?.setImageDrawable(drawable)
                drawable.start();
            }
        }
    }

    fun setPlayState(playState: PlayState) {
        mPlayState = playState
        refreshState()
    }

    fun setOnPlayStateClickListener(onPlayStateClickListener: OnPlayStateClickListener) {
        playStateClickListener = onPlayStateClickListener
    }

    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    enum class PlayState {
        Loading, Playing, NotPlaying
    }

    /**
     * This block runs after the field initializers above; if it came before them, they would reset
     * playButton and animations to null.
     */
    init {
        initViews()
    }
}
