/*
 * Shows one local file, either an image or a looping video, in a full-screen dialog, and lets the
 * user tick or untick it as selected. The caller passes the file to setMedia, sets position and
 * selected, and then calls showDialog. setMedia reads the pixel size. showDialog posts
 * applyLayout, which sizes the matching card to keep that aspect ratio inside the container. For
 * videos, a main-looper handler polls the playback position into the seek bar and time label until
 * the dialog is paused or dismissed. Changing the checkbox closes the dialog and reports the
 * item's position, new state and file to the registered listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.cardview.widget.CardView

import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.TemplatePreviewVideoView
import com.quaronia.finevideo.utils.DateTimeUtils

import java.io.File

import unnamed.DensityUtils
import unnamed.ImageLoader

/**
 * The dialog is its own listener for root and play-button clicks, seek-bar drags and checkbox
 * changes.
 */
class TemplatePreviewDialog(context: Context) : AppCompatDialog(context, R.style.Dialog),
    View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Message code for the self-rescheduling progress poll. dismiss and togglePlayback cancel it
     * by this code.
     */
    private val MSG_PROGRESS = 1000
    private var localFile: LocalFile? = null
    /**
     * Index handed back unchanged to OnItemCheckListener so the caller can tell which item was
     * toggled.
     */
    private var position = 0
    private var selected = false
    private var mediaWidth = 0
    private var mediaHeight = 0
    /**
     * Last known playback position, in the same units as the seek bar. togglePlayback seeks back
     * to it when resuming, and seekTo overwrites it while paused.
     */
    private var currentPosition = 0
    private var previewRootLayout //预览
            : RelativeLayout? = null
    private var containerLayout //视频图片容器
            : FrameLayout? = null
    private var imageCard //图片
            : CardView? = null
    private var imagePreview: ImageView? = null
    private var videoCard //视频
            : CardView? = null
    private var videoView: TemplatePreviewVideoView? = null
    private var videoBottomLayout //视频控制
            : RelativeLayout? = null
    private var playButton: ImageView? = null
    private var playTimeView: TextView? = null
    private var progressBar: SeekBar? = null
    private var totalDurationView: TextView? = null
    private var selectCheckBox: CheckBox? = null
    private var itemCheckListener: OnItemCheckListener? = null
    /**
     * Runs on the first show(), so views are bound only after showDialog calls show().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_template_preview, null)
        setContentView(contentView)
        setFullScreenWindow()
        bindViews(contentView)
        bindListeners()
    }

    /**
     * Transparent background plus MATCH_PARENT on both axes makes the dialog cover the whole
     * screen.
     */
    private fun setFullScreenWindow() {
        val window = window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun bindViews(contentView: View) {
        previewRootLayout = contentView.findViewById(R.id.rl_preview)
        containerLayout = contentView.findViewById(com.mlx.show.R.id.fl_container)
        imageCard = contentView.findViewById(R.id.cv_image)
        imagePreview = contentView.findViewById(R.id.iv_image_preview)
        videoCard = contentView.findViewById(R.id.cv_video)
        videoView = contentView.findViewById(R.id.vv_video_preview)
        videoBottomLayout = contentView.findViewById(R.id.rl_video_bottom)
        playButton = contentView.findViewById(R.id.iv_play)
        playTimeView = contentView.findViewById(R.id.tv_play_time)
        progressBar = contentView.findViewById(R.id.sb_video_preview)
        totalDurationView = contentView.findViewById(R.id.tv_total_duration)
        selectCheckBox = contentView.findViewById(R.id.cb_select)
    }

    private fun bindListeners() {
        previewRootLayout?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        progressBar?.setOnSeekBarChangeListener(this)
    }

    /**
     * Must be called before showDialog. If the size is never read, mediaWidth and mediaHeight stay
     * at zero and scheduleLayout skips the layout.
     */
    fun setMedia(localFile: LocalFile) {
        this.localFile = localFile
        loadMediaSize()
    }

    /**
     * Leaves the size untouched when the path is empty or the file does not exist.
     */
    private fun loadMediaSize() {
        if (TextUtils.isEmpty(localFile?.path) || !File(localFile!!.path).exists()) {
            return
        }
        // Type 1 is handled as video: the size comes from a decoded frame, and the retriever is
        // released in finally even if decoding throws.
        if (localFile!!.type == 1) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(localFile!!.path)
                val thumbnail = retriever.frameAtTime
                if (thumbnail != null) {
                    mediaWidth = thumbnail.width
                    mediaHeight = thumbnail.height
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        } else if (localFile != null){
            // Type 0 is handled as an image. A type other than 0 or 1 gets no size here.
            if (localFile!!.type == 0) {
                val options = BitmapFactory.Options()
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels. A
                // file it cannot read leaves them at -1, which scheduleLayout rejects.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(localFile!!.path, options)
                mediaWidth = options.outWidth
                mediaHeight = options.outHeight
            }
        }
    }

    /**
     * show() comes first so onCreate has bound selectCheckBox before it is touched.
     */
    fun showDialog() {
        show()
        scheduleLayout()
        // The listener is detached while the stored state is applied. Otherwise setting isChecked
        // could fire onCheckedChanged, which would dismiss the dialog and notify the caller.
        selectCheckBox?.setOnCheckedChangeListener(null)
        selectCheckBox?.isChecked = selected
        selectCheckBox?.setOnCheckedChangeListener(this)
    }

    private fun scheduleLayout() {
        if (localFile == null) {
            return
        }
        if (mediaWidth <= 0 || mediaHeight <= 0) {
            return
        }
        // Posting waits for the container's layout pass, so applyLayout reads real measured sizes
        // instead of zero.
        containerLayout?.post { applyLayout() }
    }

    /**
     * Both cards are hidden first, then only the one for the current type is shown.
     */
    private fun applyLayout() {
        videoCard?.visibility = View.INVISIBLE
        imageCard?.visibility = View.INVISIBLE
        videoView?.visibility = View.INVISIBLE
        videoBottomLayout?.visibility = View.INVISIBLE

        // 按照媒体原始宽高比，在容器内最大尺寸显示
        var width = containerLayout?.measuredWidth ?: 0
        var height = containerLayout?.measuredHeight ?: 0
        // Landscape media starts from the screen width. Example: media 1920x1080, screen width
        // 1080, container height 1500 gives scaledHeight 1080*1080/1920 = 607, which fits, so the
        // result is 1080x607.
        if (mediaWidth > mediaHeight) {
            // 横向媒体以屏幕宽度为基准
            width = DensityUtils.getScreenWidth()
            val scaledHeight = mediaHeight * width / mediaWidth
            if (scaledHeight > height) {
                width = mediaWidth * height / mediaHeight
            } else {
                height = scaledHeight
            }
        } else {
            // Portrait or square media starts from the container height. Example: media 1080x1920
            // in an 800x1600 container gives scaledWidth 900, which is greater than 800, so height
            // becomes 1920*800/1080 = 1422 and the result is 800x1422.
            val scaledWidth = mediaWidth * height / mediaHeight
            if (scaledWidth > width) {
                height = mediaHeight * width / mediaWidth
            } else {
                width = scaledWidth
            }
        }

        // Any type other than 1 falls through to the image branch.
        if (localFile != null && localFile!!.type == 1) {
            //视频
            videoCard?.layoutParams?.width = width
            videoCard?.layoutParams?.height = height
            videoCard?.radius =DensityUtils.dp2px(8f).toFloat()
            videoCard?.visibility = View.VISIBLE
            videoView?.visibility = View.VISIBLE
            videoBottomLayout?.visibility = View.VISIBLE
            imageCard?.visibility = View.GONE
            videoView?.setVideoPath(localFile?.path)
            videoView?.requestFocus()
            // Polling starts once the player is prepared and playing.
            videoView?.setOnPreparedListener{ mediaPlayer ->
                var mediaPlayer =
                    mediaPlayer
                // 正在播放时先停止并释放，再换用新的播放器
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    mediaPlayer = MediaPlayer()
                }
                mediaPlayer.start()
                progressHandler.sendEmptyMessage(MSG_PROGRESS)
            }
            videoView?.isFocusable = false
            // Restarting on completion makes the preview loop.
            videoView?.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp ->
                videoView?.start()
            })
            videoView?.start()
            val localFile: LocalFile = localFile!!
            val duration: Long = localFile.duration
            var maxProgressLong = duration
            // The stored duration is multiplied by 1000 so the bar's range is in the same units as
            // the position the handler copies into progress.
            maxProgressLong *= 1000
            progressBar?.max = maxProgressLong.toInt()
            playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
            playTimeView?.text = DateTimeUtils.formatDuration(0L)
            totalDurationView?.text = DateTimeUtils.formatDuration(maxProgressLong)
        } else {
            //图片
            imageCard?.layoutParams?.width = width
            imageCard?.layoutParams?.height = height
            imagePreview?.let {
                ImageLoader.instance.loadResourcePlaceholders(it.context, localFile?.path, it,R.color.color_9e9e9e, R.color.color_9e9e9e)
            }

            imageCard?.visibility = View.VISIBLE
            videoCard?.visibility = View.GONE
            videoView?.visibility = View.GONE
            videoBottomLayout?.visibility = View.GONE
        }
    }

    /**
     * Stopping the poll first keeps queued messages from updating views after the dialog is gone.
     */
    override fun dismiss() {
        progressHandler.removeCallbacksAndMessages(null)
        videoView?.suspend()
        super.dismiss()
    }

    /**
     * The handler runs on the main looper, so it may touch the views directly. Each tick
     * reschedules itself every 500 ms until its messages are removed.
     */
    @SuppressLint("HandlerLeak")
    private val progressHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_PROGRESS) {
                currentPosition = videoView?.currentPosition ?: 0
                playTimeView?.text = DateTimeUtils.formatDuration(currentPosition.toLong())
                progressBar?.progress = currentPosition
                sendEmptyMessageDelayed(MSG_PROGRESS, 500)
            }
        }
    }

    /**
     * A tap on the root area closes the preview. The play button toggles playback.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.rl_preview) {
            dismiss()
        } else if (id == R.id.iv_play) {
            togglePlayback()
        }
    }

    /**
     * Pausing saves the position and stops polling. Resuming seeks back to the saved position and
     * restarts polling.
     */
    private fun togglePlayback() {
        val video = videoView ?: return
        if (video.isPlaying) {
            playButton?.setImageResource(R.mipmap.ic_template_preview_play)
            video.pause()
            currentPosition = video.currentPosition
            progressHandler.removeMessages(MSG_PROGRESS)
        } else {
            playButton?.setImageResource(R.mipmap.ic_template_preview_pause)
            video.start()
            video.seekTo(currentPosition)
            progressHandler.sendEmptyMessage(MSG_PROGRESS)
        }
    }

    /**
     * Only user drags seek. The handler's own progress updates arrive with fromUser false and are
     * ignored here.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (localFile == null || !fromUser) {
            return
        }
        seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    /**
     * The label, bar and saved position update right away. The video itself seeks only while
     * playing. When paused, togglePlayback applies the saved position on resume.
     */
    private fun seekTo(to: Int) {
        if (localFile == null) {
            return
        }
        playTimeView?.text = DateTimeUtils.formatDuration(to.toLong())
        progressBar?.progress = to
        currentPosition = to
        if (videoView != null && videoView!!.isPlaying) {
            videoView?.seekTo(to)
        }
    }

    /**
     * Tells the caller the item's new selection state, together with the position and file given
     * to the dialog.
     */
    interface OnItemCheckListener {
        fun onItemChecked(position: Int, isChecked: Boolean, localFile: LocalFile?)
    }

    fun setOnItemCheckListener(checkListener: OnItemCheckListener?) {
        itemCheckListener = checkListener
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * The dialog closes before the listener runs, so the listener sees it already dismissed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        dismiss()
        itemCheckListener?.onItemChecked(position, isChecked, localFile)
    }
}
