/*
 * Shows a horizontally scrolling strip of video thumbnails and converts between scroll offset and
 * playback time. setVideoSource must come first: it fixes the frame interval and thumbnail size,
 * opens a MediaMetadataRetriever and installs the adapter and scroll listener. Each bound
 * thumbnail extracts its frame in an Rx Observable kept in a shared CompositeDisposable, and
 * scroll events while tracking become a time for the OnVideoFrameScrollListener. The retriever is
 * released on detach and reopened from the saved path on reattach.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.math.ceil
import unnamed.BitmapScaler
import unnamed.DensityUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import unnamed.AdLog
import unnamed.RxSchedulerTransformer

class FrameListView : FrameLayout {

    private var recyclerView: RecyclerView? = null
    private var scrollView: ObservableHorizontalScrollView? = null
    private var videoPath: String? = null
    var mDurationMs = 0L
    private var frameIntervalMs = 0L
    private var itemWidth = 0
    private var itemHeight = 0
    private var middleLineLeft = 0
    private var retriever: MediaMetadataRetriever? = null
    private var frameAdapter: FrameAdapter? = null
    private var frameStep: Int = 0

    private val viewCache = mutableMapOf<Int, View>()
    private val disposables = CompositeDisposable()

    /**
     * With only a Context no layout is inflated, so recyclerView and scrollView stay null and
     * calls made through them do nothing.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.frame_list_view, this)
        recyclerView = rootView.findViewById(R.id.recycler_frame_list)
        scrollView = rootView.findViewById<View>(R.id.scroll_view) as ObservableHorizontalScrollView
        val middleLineImage = rootView.findViewById<View>(R.id.middle_line_image)
        // left is only known after layout, so it is read in a posted task; until then
        // middleLineLeft is 0 and the spacer items have zero width.
        middleLineImage.post { middleLineLeft = middleLineImage.left }
    }

    // 提取单帧
    private fun extractFrame(timeMs: Long): Bitmap? {
        var adjustedTime = timeMs
        // Times within 500 ms of the end are pulled back a second, e.g. duration 10000 with
        // request 9600 extracts at 9000.
        if (Math.abs(adjustedTime - mDurationMs) < 500) {
            adjustedTime = mDurationMs - 1000
        }
        // The retriever takes microseconds, hence the factor of 1000; the nearest sync frame is
        // tried first and the closest frame of any kind only if that gives null.
        var bitmap = retriever?.getFrameAtTime(
            adjustedTime * 1000, // 微秒
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        )
        if (bitmap == null) {
            bitmap = retriever?.getFrameAtTime(
                adjustedTime * 1000, // 微秒
                MediaMetadataRetriever.OPTION_CLOSEST
            )
        }

        // 将bitmap压缩下
        if (bitmap != null) {
            val smallBitmap =
                BitmapScaler.scale(bitmap, itemWidth, DensityUtils.dp2px(64F), true)
            return smallBitmap
        } else {
            return null
        }
    }

    // 适配器
    inner class FrameAdapter : RecyclerView.Adapter<FrameViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FrameViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_devide_frame, parent, false)
            return FrameViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: FrameViewHolder,
            position: Int
        ) {
            // The first and last positions are spacers as wide as the middle line's left offset,
            // bracketing the frame items.
            if (position == 0 || position == getShowFrameCount() + 1) {
                // 虚拟项，宽度等于中间线左边距
                val params = FrameLayout.LayoutParams(itemWidth, itemHeight)
                params.width = middleLineLeft
                holder.thumbnail.layoutParams = params
            } else {
                // 正常帧
                val params = FrameLayout.LayoutParams(itemWidth, itemHeight)
                params.width = itemWidth
                holder.thumbnail.layoutParams = params
                // Position p shows time (p - 1) * interval, e.g. position 3 with a 2000 ms
                // interval shows 4000 ms.
                val timeMs = (position - 1) * frameIntervalMs
                val disposable: Disposable = Observable.create { emitter: ObservableEmitter<Bitmap> ->
                    val bitmap: Bitmap? = extractFrame(timeMs)
                    // A null frame completes without emitting, so the thumbnail gets no image
                    // loaded.
                    if (bitmap != null) {
                        emitter.onNext(bitmap)
                    }
                    emitter.onComplete()
                }
                    .compose(RxSchedulerTransformer())
                    .subscribe { bitmap: Bitmap ->
                        Glide.with(this@FrameListView)
                            .load(bitmap)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions())
                            .into(holder.thumbnail)
                    }
                // Kept until clearDisposables disposes every pending extraction.
                disposables.add(disposable)
            }
        }

        override fun getItemCount(): Int {
            return getShowFrameCount() + 2
        }

    }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbnail: ImageView = itemView.findViewById<View>(R.id.thumbnail) as ImageView
    }

    interface OnVideoFrameScrollListener {
        fun onFrameScroll(positionTime: Long)
    }

    private var frameScrollListener: OnVideoFrameScrollListener? = null

    fun setOnVideoFrameScrollListener(onVideoFrameScrollListener: OnVideoFrameScrollListener) {
        frameScrollListener = onVideoFrameScrollListener
    }

    // 滚动动画
    fun scrollToTime(timeMs: Long) {
        val scrollX = timeToScrollX(timeMs)
        scrollView?.smoothScrollTo(scrollX, 0)
    }

    private fun getShowFrameCount(): Int {
        // Rounds up so a partial last interval still gets a thumbnail, e.g. 25000 ms at 2000 ms
        // gives 13.
        return ceil((mDurationMs.toFloat() / frameIntervalMs)).toInt()
    }

    private fun getTotalScrollLength(): Int {
        return getShowFrameCount() * itemWidth
    }

    // 设置滚动事件
    inner class ScrollListener : ObservableHorizontalScrollView.OnScrollChangedListener {
        override fun onScrollChanged(
            scrollView: ObservableHorizontalScrollView,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int,
            tracking: Boolean
        ) {
            val listener = frameScrollListener
            if (tracking && listener != null) {
                // Maps the offset linearly onto the duration over the full strip length, e.g. 13
                // items of 120 px over 25000 ms turn x 780 into 12500 ms; Long arithmetic
                // truncates.
                val positionTime: Int = (x * mDurationMs / (getShowFrameCount() * itemWidth)).toInt()
                listener.onFrameScroll(positionTime.toLong())
            }
        }

    }

    fun setVideoSource(path: String, durationMs: Long, frameStep: Int) {
        this.frameStep = frameStep
        this.videoPath = path
        this.mDurationMs = durationMs
        AdLog.log("mDurationMs ${this.mDurationMs}")
        // Clips of ten seconds or more get one thumbnail per 2 s, shorter ones one per second;
        // thumbnails are 40 dp squares.
        this.frameIntervalMs = if (this.mDurationMs >= 10 * 1000L) 2000 else 1000
        this.itemWidth = DensityUtils.dp2px(40F)
        this.itemHeight = this.itemWidth
        // The new retriever is opened before the old one is released, so the field never points at
        // a released instance during the swap.
        val oldRetriever = retriever
        retriever = MediaMetadataRetriever()
        retriever!!.setDataSource(videoPath)
        oldRetriever?.release()
        // 初始化RecyclerView
        setupRecycler()
    }

    fun setupRecycler() {
        frameAdapter = FrameAdapter()
        recyclerView?.apply {
            adapter = frameAdapter
            // Keeping as many item views as there are frames lets bound thumbnails be reused
            // instead of rebound, and each bind starts a new extraction.
            setItemViewCacheSize(getShowFrameCount())
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        scrollView?.setOnScrollListener(ScrollListener())
    }

    fun timeToScrollX(timeMs: Long): Int {
        // Inverse of the scroll listener's mapping: 12500 ms on a 1560 px strip over 25000 ms
        // gives 780.
        return (getTotalScrollLength() * timeMs.toFloat() / mDurationMs).toInt()
    }

    fun clearDisposables() {
        disposables.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearCache() {
        viewCache.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val path = videoPath
        // Reopens the retriever released by onDetachedFromWindow, only once a source path has been
        // set.
        if (path != null && retriever == null) {
            retriever = MediaMetadataRetriever().apply { setDataSource(path) }
        }
    }

    override fun onDetachedFromWindow() {
        val oldRetriever = retriever
        // Cleared before release so later extractFrame calls see null through the safe call
        // instead of a released retriever.
        retriever = null
        oldRetriever?.release()
        super.onDetachedFromWindow()
    }
}
