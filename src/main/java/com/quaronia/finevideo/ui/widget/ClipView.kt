/*
 * Draws an editable cut-out shape over an image and exports the image with that shape cut out. The
 * outline is four cubic Bézier sides built from twelve handle points, which are laid out once,
 * centred in the view, on the first onDraw. Drags, pinches on the corner icon and rotations never
 * move the handles. They are posted to transformMatrix instead, and every onDraw rebuilds clipPath
 * and the dashed box clipRect from the handles and maps them through that matrix. ACTION_DOWN
 * picks scale mode (on the icon) or drag mode (inside the box), and ACTION_MOVE feeds the matrix.
 * exportClippedImage scales the last drawn path to the output size, combines it with the source
 * bitmap, and saves a PNG whose path goes to the given consumer.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.quaronia.finevideo.R
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

import unnamed.BitmapPool2
import unnamed.GeometryHelper
import unnamed.RxSchedulerTransformer

/**
 * 用三次贝塞尔曲线构造裁剪形状，支持拖动、缩放和旋转
 */
class ClipView : AppCompatImageView {
    /**
     * onDraw strokes clipPath with this paint and then fills the same path with fillPaint, so the
     * half-transparent fill darkens the inner half of the stroke.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG) //画笔
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG) //画笔
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG) //画笔
    private val dashedBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rotateIconBitmap: Bitmap? = null
    /**
     * Three handles per side, in the order (control1, control2, end) of one cubicTo; each side's
     * end equals the next side's first control, and the left side ends on handleTopLeft, so the
     * outline closes.
     */
    private val handleTopLeft = PointF(0f, 0f)
    private val handleTopMid = PointF(0f, 0f)
    private val handleTopRight = PointF(0f, 0f)

    private val handleRightTop = PointF(0f, 0f)
    private val handleRightMid = PointF(0f, 0f)
    private val handleRightBottom = PointF(0f, 0f)

    private val handleBottomRight = PointF(0f, 0f)
    private val handleBottomMid = PointF(0f, 0f)
    private val handleBottomLeft = PointF(0f, 0f)

    private val handleLeftBottom = PointF(0f, 0f)
    private val handleLeftMid = PointF(0f, 0f)
    private val handleLeftTop = PointF(0f, 0f)

    /**
     * Holds the running total of all drags, scales and rotations. Because onDraw rebuilds clipPath
     * from the untouched handles before transforming, the matrix is applied exactly once per
     * frame.
     */
    private val transformMatrix = Matrix()

    private val clipPath = Path()
    /**
     * Selection box: shape bounds padded 14dp sideways and 22dp vertically, then mapRect'ed, so
     * after a rotation it is the axis-aligned bounds of the turned box.
     */
    private val clipRect = RectF()

    /**
     * Previous touch in drag mode; each move posts only the difference since this point.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * The last drag step; it is also added to baseX/baseY when onDraw lays out the handles.
     */
    private var deltaX = 0f
    private var deltaY = 0f
    var curPoint //当前点
        : PointF

    /**
     * Previous touch in scale mode; the ratio and the angle of each move are measured from it to
     * curPoint around the box centre.
     */
    var prePoint: PointF

    private var overlayBitmap: Bitmap? = null
    private val iconSrcRect =
        Rect() // 绘制源图的区域，可以选择整张图或者部分图片区域，将该区域的图片内容绘制到用户显示窗口为dst的区域中
    /**
     * Set to the angle of the latest rotation step; isPointInClip turns touches back by this
     * value.
     */
    var mRotateAngle = 0f// 图片旋转的角度
    /**
     * Null until the first onDraw, so scale moves are ignored before then; afterwards this same
     * object is overwritten with the box centre on every scale move.
     */
    private var rotateCenter: PointF? = null// 图片旋转的中心点
    var mScale = 1f// 图片缩放系数
    /**
     * Sized to the rotate icon in initPaints and moved onto the box corner in each onDraw;
     * ACTION_DOWN hit-tests against it.
     */
    private var iconDstRect = RectF()
    private val touchPoint = Point(0, 0)

    /**
     * touchMode starts as modeNone and changes only on ACTION_DOWN; the three values only need to
     * differ.
     */
    private val modeNone: Int
    private val modeDrag: Int
    private val modeScale: Int
    private var touchMode: Int
    /**
     * Unscaled shape size in pixels, e.g. density 2 gives 120*2+0.5 = 240.5 wide and 304.5 high.
     */
    private var cropWidth = dpToPx(120f)
    private var cropHeight = dpToPx(152f)

    /**
     * Top-left of the unscaled layout; while baseX is 0 each onDraw lays out the handles again,
     * and any non-zero result stops that.
     */
    private var baseX: Float = 0f
    private var baseY: Float = 0f
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        modeNone = 2
        modeDrag = 3
        modeScale = 4
        touchMode = modeNone
        try {
            setLayerType(LAYER_TYPE_SOFTWARE, null) //使用软件绘制
        } catch (e: Exception) {
            e.printStackTrace()
        }
        curPoint = PointF()
        prePoint = PointF()

        initPaints()
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        // 边框画笔 (橙色)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = dpToPx(2f)
        strokePaint.color = Color.parseColor("#FF9500")

        // 填充画笔 (半透明黑色)
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.parseColor("#000000")
        fillPaint.alpha = 127

        // 阴影画笔
        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.strokeWidth = 20f
        shadowPaint.color = Color.parseColor("#000000")
        dashedBorderPaint.color = Color.parseColor("#6859F6")
        dashedBorderPaint.style = Paint.Style.STROKE
        dashedBorderPaint.strokeWidth = dpToPx(1f)
        dashedBorderPaint.pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f)

        rotateIconBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_diy_edit_rotate)
        // The source rect spans the whole icon, so drawBitmap scales the full icon into
        // iconDstRect; the !! throws if decoding returned null.
        iconSrcRect.set(0, 0, rotateIconBitmap!!.width, rotateIconBitmap!!.height)
        iconDstRect = RectF(0f, 0f, rotateIconBitmap!!.width.toFloat(), rotateIconBitmap!!.height.toFloat())  //覆盖在view上的矩形确定的位图内容  所以默认值要为0
    }

    /**
     * 计算矩形的中心点坐标，写入center
     */
    private fun computeRectCenter(rectF: RectF, center: PointF) {
        // Index-operator form of center.set(midX, midY).
        center[(rectF.left + (rectF.right - rectF.left) / 2)] =
            (rectF.top + (rectF.bottom - rectF.top) / 2)
    }


    private fun addCubicCurve(path: Path, control1: PointF, control2: PointF, end: PointF) {
        path.cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y)
    }

    private fun offsetAllPoints(offsetX: Float, offsetY: Float) {
        // 平移所有控制点
        handleTopLeft.offset(offsetX, offsetY)
        handleTopMid.offset(offsetX, offsetY)
        handleTopRight.offset(offsetX, offsetY)

        handleRightTop.offset(offsetX, offsetY)
        handleRightMid.offset(offsetX, offsetY)
        handleRightBottom.offset(offsetX, offsetY)

        handleBottomRight.offset(offsetX, offsetY)
        handleBottomMid.offset(offsetX, offsetY)
        handleBottomLeft.offset(offsetX, offsetY)

        handleLeftBottom.offset(offsetX, offsetY)
        handleLeftMid.offset(offsetX, offsetY)
        handleLeftTop.offset(offsetX, offsetY)
    }

    /**
     * Returns the signed angle in degrees swept around curre from center to next, from
     * atan2(next-curre) minus atan2(center-curre). E.g. pivot (0,0), center (100,0), next (0,100)
     * gives 90-0 = 90, clockwise on screen since y grows downward. It returns 0 when center and
     * next differ by under 2px on both axes.
     */
    fun angleBetween(center: PointF, curre: PointF, next: PointF): Float {
        //判断该触摸点是否在控制点内，是的话返回0
        return if ((abs(center.x - next.x) < 2f && abs(center.y - next.y) < 2f)) {
            0f
        } else {
            val angle: Float =
                Math.toDegrees(atan2((next.y - curre.y).toDouble(), (next.x - curre.x).toDouble()) - atan2(
                    (center.y - curre.y).toDouble(), (center.x - curre.x).toDouble()
                )
                ).toFloat()
            angle
        }
    }

    /**
     * Uses the system density, not the view's resources; the +0.5f is kept in the float result
     * rather than used for rounding.
     */
    private fun dpToPx(dipValue: Float): Float =
        dipValue * Resources.getSystem().displayMetrics.density + 0.5f

    private fun distanceBetween(center: PointF, point: PointF): Float =
        sqrt(abs((center.x - point.x) * (center.x - point.x) + (center.y - point.y) * (center.y - point.y)).toDouble()).toFloat()

    // 判断触摸点（反向旋转后）是否落在选择框内
    fun isPointInClip(x: Float, y: Float): Boolean {
        // The touch is truncated to ints and turned by -mRotateAngle about the box centre, so a
        // turned box can be tested against the unturned rectangle.
        touchPoint[x.toInt()] = y.toInt()
        GeometryHelper.rotatePoint(touchPoint, clipRect.centerX(), clipRect.centerY(), -mRotateAngle)
        return clipRect.contains(touchPoint.x.toFloat(), touchPoint.y.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (baseX == 0f) {
            // 在这个方法里计算坐标
            transformMatrix.reset()

            // E.g. width 1080 and cropWidth 240.5 give baseX = 419.75 plus any deltaX.
            baseX = (width - cropWidth) / 2f + deltaX
            baseY = (height - cropHeight) / 2f + deltaY

            // Top边
            handleTopLeft[baseX] = baseY + (cropWidth / 2.5).toInt()
            handleTopMid[baseX] = baseY
            handleTopRight[baseX + (cropWidth / 2).toInt()] = baseY

            // Right边
            clipPath.reset()
            clipPath.moveTo(handleTopLeft.x, handleTopLeft.y)
            addCubicCurve(clipPath, handleTopLeft, handleTopMid, handleTopRight)
            // The right side mirrors the top: from the top middle through (baseX+240, baseY) down
            // to (baseX+240, baseY+96).
            handleRightTop[handleTopRight.x] = handleTopRight.y
            handleRightMid[handleTopRight.x + (cropWidth / 2).toInt()] = handleTopRight.y
            handleRightBottom[handleTopRight.x + (cropWidth / 2).toInt()] = handleTopLeft.y
            addCubicCurve(clipPath, handleRightTop, handleRightMid, handleRightBottom)

            // Bottom边
            handleBottomRight[handleRightBottom.x] = handleRightBottom.y
            // The bottom tip lies cropHeight below the top middle, at (baseX+120,
            // baseY+cropHeight); the left side returns from it to handleTopLeft.
            handleBottomMid[handleRightBottom.x] = handleRightMid.y + cropHeight
            handleBottomLeft[handleRightTop.x] = handleRightMid.y + cropHeight
            addCubicCurve(clipPath, handleBottomRight, handleBottomMid, handleBottomLeft)

            // Left边
            handleLeftBottom[handleBottomLeft.x] = handleBottomLeft.y
            handleLeftMid[handleTopLeft.x] = handleBottomLeft.y
            handleLeftTop[handleTopLeft.x] = handleTopLeft.y
            addCubicCurve(clipPath, handleLeftBottom, handleLeftMid, handleLeftTop)

            //选择框
            clipRect.set(handleTopMid.x.minus(dpToPx(14f)), handleTopMid.y.minus(dpToPx(22f)), handleRightMid.x.plus(dpToPx(14f)), handleLeftBottom.y.plus(dpToPx(22f)))
        } else {
            // Top边
            clipPath.reset()
            clipPath.moveTo(handleTopLeft.x, handleTopLeft.y)
            addCubicCurve(clipPath, handleTopLeft, handleTopMid, handleTopRight)
            // Right边
            addCubicCurve(clipPath, handleRightTop, handleRightMid, handleRightBottom)

            // Bottom边
            addCubicCurve(clipPath, handleBottomRight, handleBottomMid, handleBottomLeft)

            // Left边
            addCubicCurve(clipPath, handleLeftBottom, handleLeftMid, handleLeftTop)

            //选择框
            clipRect.set(handleTopMid.x.minus(dpToPx(14f)), handleTopMid.y.minus(dpToPx(22f)), handleRightMid.x.plus(dpToPx(14f)), handleLeftBottom.y.plus(dpToPx(22f)))
        }

        // draw clip view
        clipPath.transform(transformMatrix)

        // 绘制边框
        canvas?.drawPath(clipPath, strokePaint)

        // 绘制填充
        canvas?.drawPath(clipPath, fillPaint)

        // 将选择框映射到变换后的位置
        transformMatrix.mapRect(clipRect)
        // Set once from the first mapped box; scale moves keep it current afterwards.
        if (rotateCenter == null) {
            rotateCenter = PointF(clipRect.centerX(), clipRect.centerY())
        }
        canvas?.drawRoundRect(clipRect, 10f, 10f, dashedBorderPaint)

        overlayBitmap?.let {
            // Drawn at fixed view coordinates, unaffected by transformMatrix.
            canvas?.drawBitmap(it, 100F, 500F, null)
        }

        rotateIconBitmap?.apply {
            // Half the icon width; e.g. a 48px icon gets its top-left at (right-24, bottom-24), so
            // it is centred on the box's bottom-right corner.
            val realWidth = iconDstRect.width().toInt() shr 1
            // 旋转图标绘制在选择框右下角
            iconDstRect.offsetTo(clipRect.right - realWidth, clipRect.bottom - realWidth)
            canvas?.drawBitmap(this, iconSrcRect, iconDstRect, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // super's result is returned unless a branch below replaces it.
        var returned = super.onTouchEvent(event)
        if (event == null) {
            return returned
        }
        val x = event.x;
        val y = event.y;

        //返回false会收不到 后续的move事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                prePoint.set(x, y)

                //判断是否是当前的移动的控制点
                returned = if (iconDstRect.contains(x, y)) {
                    // The icon is tested before the box, so a touch where the icon overlaps the
                    // box corner scales rather than drags.
                    touchMode = modeScale
                    lastTouchX = x
                    lastTouchY = y
                    true
                } else {
                    if (isPointInClip(x, y)) {
                        touchMode = modeDrag
                        lastTouchX = x
                        lastTouchY = y
                        true
                    } else {
                        // A touch outside both the icon and the box keeps super's result.
                        returned
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                curPoint.set(x, y)
                when (touchMode) {
                    modeDrag -> {
                        // E.g. lastTouch (200,300) and touch (210,295) post a translation of
                        // (10,-5).
                        deltaX = x - lastTouchX
                        deltaY = y - lastTouchY
                        transformMatrix.postTranslate(deltaX, deltaY)
                        invalidate()
                        lastTouchX = x;
                        lastTouchY = y;
                    }

                    modeScale -> {
                        val center = rotateCenter ?: return returned
                        // Uses clipRect as mapped in the last onDraw.
                        computeRectCenter(clipRect, center)

                        // E.g. prePoint 100px and curPoint 120px from the centre give 1.2, and the
                        // box grows 20% about its centre.
                        val scale = distanceBetween(center, curPoint) / distanceBetween(center, prePoint)
                        // Argument order makes prePoint the reference and the box centre the
                        // pivot.
                        val rotate = angleBetween(prePoint, center, curPoint)
                        if (scale > 0.0001) {
                            transformMatrix.postScale(scale, scale, clipRect.centerX(), clipRect.centerY()) //centerX centerY表示放缩之后不动的一个点
                        }
                        // The 0.0001-degree dead band skips no-op rotations, including the 0
                        // returned for moves under 2px.
                        if (rotate > 0.0001 || rotate < -0.0001) {
                            transformMatrix.postRotate(rotate, center.x, center.y) // 以选择框中心点为轴旋转
                            mRotateAngle = rotate
                        }
                        // prePoint advances even when no rotation was applied.
                        prePoint.set(x, y)
                        computeRectCenter(clipRect, center)
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Returning false on up or cancel ends the gesture; touchMode is left as is.
                returned = false
            }

            else -> {}
        }

        return returned
    }

    fun exportClippedImage(resource: Bitmap, outWidth: Int, outHeight: Int, onNext: Consumer<String>): Disposable? {
        //PaintFlagsDrawFilter  抗锯齿设置
        val bitmap = BitmapPool2.obtain(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        // Sets anti-alias and bitmap filtering on every draw into this canvas.
        val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val drawCanvas = Canvas(bitmap)
        drawCanvas.drawFilter = pfd

        val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        pathPaint.isFilterBitmap = true
        pathPaint.strokeWidth = 1f
        pathPaint.style = Paint.Style.FILL
        pathPaint.color = Color.BLACK
        // Copies the path as last drawn, which already includes transformMatrix, and scales it
        // from view size to output size with factors from ArithHelper.div.
        val path = Path(clipPath)
        val matrix = Matrix()
        matrix.postScale(
            ArithHelper.div(outWidth, width),
            ArithHelper.div(outHeight, height)
        )
        path.transform(matrix)


        //先把路径绘制到目标bitmap上
        drawCanvas.drawPath(path, pathPaint)
        // 以XOR模式绘制原图
        pathPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
        // Porter-Duff XOR keeps each layer only where the other is transparent. For an opaque
        // source, pixels inside the filled black path become transparent and the image remains
        // outside it.
        drawCanvas.drawBitmap(
            resource, Rect(0, 0, resource.width, resource.height), Rect(0, 0, outWidth, outHeight), pathPaint
        )
        pathPaint.xfermode = null

        // Drawing happens on the calling thread; only saving runs inside the Observable, with
        // scheduling from RxSchedulerTransformer. The returned Disposable lets the caller cancel
        // delivery.
        return Observable.create { e: ObservableEmitter<String> ->
            val outPath =
                FileUtils.getSaveDir() + File.separator + System.currentTimeMillis() + ".png"
            // The file is named after the current time in milliseconds under
            // FileUtils.getSaveDir(); the bitmap goes back to BitmapPool2 before onNext delivers
            // the path.
            FileUtils.saveBitmap(bitmap, outPath)
            if (!bitmap.isRecycled) BitmapPool2.recycle(bitmap) //防止占用内存
            e.onNext(outPath)
            e.onComplete()
        }
            .compose(RxSchedulerTransformer())
            .subscribe(onNext)
    }
}
