/*
 * A bottom control bar that inflates one of two layouts by style value and binds its seek bar,
 * time labels and full-screen button, plus, for style 2 only, a second play button and description
 * views. Player code sets media info with setMediaInfo and then pushes positions through
 * updateProgress; without media info the bars get a max of 0 and progress is not moved. The seek
 * bar listener sets a seeking flag that stops updateProgress from moving the bar during a drag.
 * updateScreenMode switches the style-2 views between small and full screen, and refreshVisibility
 * shows the time and description views based on the text stored by setDescriptions.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.quaronia.finevideo.R

import unnamed.TimeUtils

class DesBottomView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    currLayoutStyle: Int = LAYOUT_STYLE_1
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?, currLayoutStyle: Int = LAYOUT_STYLE_1) :
            this(context, attrs, 0, currLayoutStyle)

    constructor(context: Context, currLayoutStyle: Int = LAYOUT_STYLE_1) :
            this(context, null, currLayoutStyle)

    var onSeekListener: OnSeekListener? = null
    var fullClickListener: View.OnClickListener? = null
    var mBottomProgress: ProgressBar? = null
    var mDurationText: TextView? = null
    var mCurrDurationText: TextView? = null
    var mSeekBar: SeekBar? = null
    var mTime: TextView? = null
    var mDes: TextView? = null
    var mDesImg: View? = null
    var mFullStateBtn: ImageView? = null
    private var playBtn2: ImageView? = null
    private var layoutContainer: View? = null
    private var mediaInfo: AliyunMediaInfo? = null
    var desTime: String? = null
    var des: String? = null
    private var currentPosition = 0
    private var seeking = false
    private var secondaryProgress = 0
    private var loadingAnimation: Animation? = null
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Set by inflateLayout; the initializer only holds until the init block runs.
     */
    var currLayoutStyle = LAYOUT_STYLE_1

    /**
     * Initialized before the init block, so it is non-null when inflateLayout registers it on the
     * seek bar.
     */
    val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = SeekBarListener(this)

    /**
     * Brackets a touch drag with the seeking flag and reports only the final progress when the
     * finger lifts.
     */
    private class SeekBarListener(private val bottomView: DesBottomView) : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            bottomView.seeking = true
            bottomView.onSeekListener?.onSeekStart()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            bottomView.onSeekListener?.onSeekStop(seekBar.progress)
            bottomView.seeking = false
        }

        // Progress changes during a drag are not forwarded; listeners get only onSeekStart and
        // onSeekStop.
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
        }
    }


    companion object {
        const val LAYOUT_STYLE_1 = 1
        const val LAYOUT_STYLE_2 = 2
    }

    init {
        // Runs after the property initializers above, so the style passed to the constructor
        // replaces the default in currLayoutStyle.
        inflateLayout(currLayoutStyle)
    }

    /**
     * 根据屏幕模式修改底部控制器样式
     */
    fun updateScreenMode(screenMode: DesPlayView.ScreenMode) {
        if (screenMode == DesPlayView.ScreenMode.Small) {
            // 布局样式2需要处理, 全屏播放改为半屏播放的时候, 播放按钮需要使用小屏幕模式的布局
            if (currLayoutStyle == LAYOUT_STYLE_2) {
                layoutContainer?.visibility = View.GONE
                playBtn2?.visibility = View.VISIBLE
                // Brings the time and description views back only if their stored text is
                // non-empty, undoing the GONE set by the full-screen branch.
                refreshVisibility()
            }
            mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
        } else {
            if (currLayoutStyle == LAYOUT_STYLE_2) {
                layoutContainer?.visibility = View.VISIBLE
                playBtn2?.visibility = View.GONE
                mDes?.visibility = View.GONE
                mTime?.visibility = View.GONE
                mDesImg?.visibility = View.GONE
            }
            mFullStateBtn?.setImageResource(R.drawable.ic_play_samll)
        }
    }

    fun setDescriptions(desTime: String?, des: String?) {
        this.desTime = desTime
        this.des = des
        refreshVisibility()
        // The stored value is shown with an "s" appended.
        this.mTime?.text = desTime + "s"
        this.mDes?.text = des
    }

    fun playAnimation(animation: Animation, hidden: Boolean) {
        if (currLayoutStyle == LAYOUT_STYLE_1) {
            this.startAnimation(animation)
        } else {
            playBtn2?.visibility = if (hidden) View.GONE else View.VISIBLE
            playBtn2?.startAnimation(animation)
        }
    }


    fun updateProgress(position: Int, bufferedPosition: Int) {
        currentPosition = position
        // A buffered position of 0 keeps the last buffered value, so the secondary bar does not
        // fall back to empty.
        if (bufferedPosition != 0) secondaryProgress = bufferedPosition

        if (mediaInfo != null) {
            // The duration is read again on every call, so both bars' max follows the current
            // media info.
            mDurationText?.setText(TimeUtils.formatTime(mediaInfo?.duration!!.toLong()))
            mSeekBar?.max = mediaInfo?.duration!!
            mBottomProgress?.max = mediaInfo?.duration!!
        } else {
            mDurationText?.setText(TimeUtils.formatTime(0L))
            mSeekBar?.max = 0
            mBottomProgress?.max = 0
        }
        // While the user drags, the bars and the current-time text are left alone, so updates
        // don't pull the thumb away.
        if (!seeking) {
            if (mediaInfo!=null){
                // A buffered value within 1000 of the duration snaps to the full duration; e.g.
                // duration 60000 and buffered 59200 differ by 800, so the secondary progress
                // becomes 60000.
                if (Math.abs(secondaryProgress - mediaInfo!!.duration) <= 1000) {
                    secondaryProgress = mediaInfo!!.duration
                }
                mSeekBar?.secondaryProgress = secondaryProgress
                mSeekBar?.progress = currentPosition
                mBottomProgress?.progress = currentPosition
                mCurrDurationText?.setText(TimeUtils.formatTime(currentPosition.toLong()))
            }
        }
    }

    /**
     * 根据布局样式加载底部控制器并绑定控件
     */
    fun inflateLayout(layoutStyle: Int) {
        currLayoutStyle = layoutStyle
        // Drops the views from any earlier inflate so switching styles does not stack layouts.
        removeAllViews()
        val inflater =
            context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Style 1 uses layout_play_bottom_control_2 and any other style uses
        // layout_play_bottom_control_3. The layout replaces the one before it in this view, so the
        // lookups below search the new layout alone.
        val view: View = if (layoutStyle == LAYOUT_STYLE_1) {
            inflater.inflate(R.layout.layout_play_bottom_control_2, this)
        } else {
            inflater.inflate(R.layout.layout_play_bottom_control_3, this)
        }
        // Only style 2 looks these views up; other styles leave these fields as they were.
        if (layoutStyle == LAYOUT_STYLE_2) {
            playBtn2 = view.findViewById(R.id.btn_play_2)
            mTime = view.findViewById(R.id.tv_time)
            mDes = view.findViewById(R.id.tv_video_desc)
            mDesImg = view.findViewById(R.id.iv_img)
        }

        // findViewById returns null when the chosen layout lacks an id, and the nullable fields
        // then make later calls skip that view.
        mSeekBar = view.findViewById(R.id.seekBar)
        mFullStateBtn = view.findViewById(R.id.btn_play)
        layoutContainer = view.findViewById(R.id.ll_layout)
        mDurationText = view.findViewById(R.id.total_time)
        mCurrDurationText = view.findViewById(R.id.curr_time)
        mSeekBar?.setOnSeekBarChangeListener(seekBarChangeListener)
        // Clicks are forwarded at click time, so fullClickListener can be assigned or replaced
        // after inflation.
        mFullStateBtn?.setOnClickListener {
            fullClickListener?.onClick(it)
        }
        playBtn2?.setOnClickListener {
            fullClickListener?.onClick(it)
        }
        loadingAnimation =
            AnimationUtils.loadAnimation(context, R.anim.anim_loading)
        loadingAnimation?.interpolator = LinearInterpolator()
    }



    /**
     * 刷新小屏与全屏的底部控制器布局
     */
    fun refreshVisibility() {
        // An empty time or the string "0" both count as no time, and the view keeps its space as
        // INVISIBLE.
        if (!TextUtils.isEmpty(desTime) && "0" != desTime) {
            mTime?.visibility = View.VISIBLE
        } else {
            mTime?.visibility = View.INVISIBLE
        }
        if (TextUtils.isEmpty(des)) {
            mDes?.visibility = View.INVISIBLE
            mDesImg?.visibility = View.INVISIBLE
        } else {
            mDes?.visibility = View.VISIBLE
            mDesImg?.visibility = View.VISIBLE
        }
    }

    fun setMediaInfo(mediaInfo: AliyunMediaInfo) {
        this.mediaInfo = mediaInfo
    }

    interface OnSeekListener {
        fun onSeekStop(position: Int)
        fun onSeekStart()
    }

    /**
     * The first non-null lookup for an id stays cached until clearViewCache, even if a later
     * inflateLayout removes that view.
     */
    fun findViewCached(id: Int): View? = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    fun clearViewCache() {
        cachedViews.clear()
    }

}
