/*
 * Draws a prize wheel from the lottery responses in the activity config, and spins it with one
 * ObjectAnimator. onDraw calls drawWheel. drawWheel splits 360 degrees evenly among the responses,
 * sorted by position. It fills the sectors in alternating colours, writes each name along the
 * sector's chord and places a rotated reward icon. It also rebuilds positionCashMap with each
 * reward type's angle range. spin relies on that map through pickTargetAngle, so a draw must
 * follow setActivityConfig before a spin can aim at a sector. The animator's listeners keep
 * wheeling and currentAngle up to date, and they call wheelListener unless stopAnimator is set.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelLotteryResponse
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat

class AdFocusedUserWheelInnerPanView : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {
        // spin uses OVERLAP_COUNT and LEVEL_COUNT to add (2 + 1) × 360 × (3 − 1) = 2160 degrees,
        // which is six full turns, before the target offset.
        const val OVERLAP_COUNT = 2
        const val LEVEL_COUNT = 3
    }

    private val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dpIntToPxFloat(12, context)
        style = Paint.Style.FILL
        // runCatching keeps the Paint's default colour if the decoded string cannot be parsed as a
        // colour.
        color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(color)
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * Maps view ids to views found by getCachedView; only clearViewCache empties it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Half the dimension resource, so the wheel is drawn in the square from 0 to 2 × radius
     * whatever size the view is laid out at.
     */
    private val radius = resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter) / 2
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectf = RectF()

    /**
     * Set by drawWheel and read by pickTargetAngle; it stays 0 until the first non-empty draw.
     */
    private var sweepAngle = 0f
    /**
     * Maps a reward type to the (start, end) angle pairs of its sectors, in degrees measured
     * clockwise from the top of the wheel.
     */
    private val positionCashMap = HashMap<Int, ArrayList<Pair<Float, Float>>>()
    fun drawWheel(canvas: Canvas?) {
        canvas ?: return
        // Sorting makes a copy, and the position order becomes the clockwise order from the top;
        // an empty or missing list draws nothing and leaves the previous map untouched.
        activityConfig?.lotteryResponses?.sortedWith(PositionComparator())?.takeIf { it.isNotEmpty() }
            ?.also {
                val size = it.size
                // With 6 sectors, sweepAngle is 60 and startAngle is −120, so the first sector
                // spans −120 to −60 in canvas angles (clockwise from 3 o'clock) and is centred on
                // the top; it is stored as −30 to 30.
                sweepAngle = 360F / size
                val half = (sweepAngle / 2)
                var startAngle = -half - 90
                rectf.set(0F, 0F, radius * 2, radius * 2)
                val centerPoint = arrayOf(rectf.centerX(), rectf.centerY())
                // Cleared before the loop so that types no longer in the config drop out of
                // pickTargetAngle.
                positionCashMap.clear()
                for (index in 0 until it.size) {
                    // 获取当前扇形区域的位置信息
                    var position = it[index]

                    // 在 positionCashMap 中存储当前扇形区域的位置信息
                    addPosition(position.type, startAngle + 90 to startAngle + sweepAngle + 90)

                    // 设置画笔颜色
                    paint.color = if (index % 2 == 0) {
                        // Even sectors use the parsed colour, or keep the paint's current colour
                        // if parsing fails; odd sectors are white.
                        runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(paint.color)
                    } else Color.WHITE

                    // 绘制扇形区域
                    canvas.drawArc(rectf, startAngle, sweepAngle, true, paint)

                    // 获取区域名称
                    val name = position.name

                    // 创建路径并将其转换为弧形
                    arcPath.reset()
                    // After the reset this path holds only the sector's outer arc, which
                    // PathMeasure uses to find its midpoint and its end points.
                    arcPath.arcTo(rectf, startAngle, sweepAngle)
                    val pathMeasure = arcPathMeasure
                    pathMeasure.setPath(arcPath, false)

                    // 获取路径的中点位置
                    val midPoint = FloatArray(2)
                    pathMeasure.getPosTan(pathMeasure.length / 2, midPoint, null)

                    // 获取路径的两个端点，并计算它们之间的线段
                    val point1 = FloatArray(2)
                    val point2 = FloatArray(2)
                    // The arc's two end points define the chord, which replaces the arc in arcPath
                    // as the baseline path for the text.
                    pathMeasure.getPosTan(0f, point1, null)
                    pathMeasure.getPosTan(pathMeasure.length, point2, null)
                    arcPath.reset()
                    arcPath.moveTo(point1[0], point1[1])
                    arcPath.lineTo(point2[0], point2[1])

                    // 更新路径的长度，并获取线段的中点位置
                    pathMeasure.setPath(arcPath, false)
                    val midPoint2 = FloatArray(2)
                    // midPoint2 is the chord's midpoint, so distanceY is the arc's sagitta, radius
                    // × (1 − cos(sweepAngle / 2)).
                    pathMeasure.getPosTan(pathMeasure.length / 2, midPoint2, null)

                    // 计算文本所在的位置
                    val distanceY =
                        sqrt((midPoint[0] - midPoint2[0]).pow(2) + (midPoint[1] - midPoint2[1]).pow(
                            2
                        )
                    )
                    val textOffY = dpIntToPxFloat(11, context)

                    // Both branches equal 2 × 11dp − distanceY, so the baseline always sits 22dp
                    // in from the arc's midpoint, measured along the radius.
                    val textY = if (distanceY > textOffY) {
                        (textOffY - (distanceY - textOffY))
                    } else {
                        (textOffY + (textOffY - distanceY))
                    }

                    // 计算文本在路径上的位置，并绘制文本
                    val measureText = defaultPaint.measureText(name)
                    // This offset centres the text on the chord; a name wider than the chord gets
                    // a negative offset.
                    val textX = pathMeasure.length / 2 - measureText / 2
                    canvas.drawTextOnPath(name, arcPath, textX, textY, defaultPaint)

                    val iconBitmap = getRewardBitmap(position.type)
                    val iconWidth = dpIntToPxFloat(44, context)

                    arcPath.reset()
                    arcPath.moveTo(midPoint[0], midPoint[1])
                    arcPath.lineTo(centerPoint[0], centerPoint[1])

                    // The icon's centre is placed 22dp + 31dp = 53dp in from the rim, on the line
                    // from the arc's midpoint to the centre; ratio expresses that distance as a
                    // fraction of the radius.
                    val ratio = (iconWidth / 2 + dpIntToPxFloat(31, context)) / radius
                    val finalX =
                        midPoint[0] + (centerPoint[0] - midPoint[0]) * (ratio)
                    val finalY =
                        midPoint[1] + (centerPoint[1] - midPoint[1]) * (ratio)

                    rectFTemp.set(
                        finalX - iconWidth / 2,
                        finalY - iconWidth / 2,
                        finalX + iconWidth / 2,
                        finalY + iconWidth / 2
                    )

                    matrix.reset()
                    matrix.postScale(1f, 1f)
                    // The icon turns by sweepAngle × index so that it faces outward like its
                    // sector, and the first icon stays upright. For angles that are not multiples
                    // of 90, mapRect grows rectFTemp to the bounding box of the rotated square.
                    matrix.postRotate(sweepAngle * index, rectFTemp.centerX(), rectFTemp.centerY())
                    matrix.mapRect(rectFTemp)

                    // A rotated copy of the cached bitmap is created for every sector on every
                    // draw.
                    canvas.drawBitmap(
                        Bitmap.createBitmap(
                            iconBitmap,
                            0,
                            0,
                            iconBitmap.width,
                            iconBitmap.height,
                            matrix,
                            true
                        ),
                        null,
                        rectFTemp,
                        iconPaint
                    )

                    startAngle += (sweepAngle)
                }
            }
    }

    /**
     * Picks one of the type's sectors at random and adds 1 to (sweepAngle / 2 − 2) degrees to its
     * start angle. With 60-degree sectors the offset is 1 to 28. nextInt throws unless (sweepAngle
     * / 2).toInt() − 1 exceeds 1, which holds for up to 60 sectors. It returns 0 if the type has
     * no stored sector.
     */
    fun pickTargetAngle(nextRewardConfig: AdFocusedUserWheelNextRewardConfig): Float {
        val positionMap = positionCashMap[nextRewardConfig.type] ?: return 0F
        if (positionMap.isEmpty()) {
            return 0F
        }
        var angle = positionMap[Random.nextInt(positionMap.size)].first + Random.nextInt(
            1, (sweepAngle / 2).toInt() - 1
        )
        // A negative result comes only from a sector that starts before the top, such as −30 + 5 =
        // −25, which becomes 25.
        if (angle > 360F) {
            angle %= 360
        } else if (angle < 0F) {
            angle = abs(angle)
        }
        return angle
    }

    private var currentAngle = 0f

    /**
     * When true, the next start and end callbacks skip wheelListener; spin and stop set it.
     */
    private var stopAnimator = false

    /**
     * ObjectAnimator drives the property named by the decoded string through this view's matching
     * setter; the from and to values are replaced in spin.
     */
    private val inUseAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), currentAngle, currentAngle).apply {
        duration = 3000
        interpolator = AccelerateDecelerateInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                wheeling = true
                if (!stopAnimator) wheelListener?.onSpinStart()
            }

            // Android also calls onAnimationEnd after a cancel of a running animator, so stop()
            // and the cancel inside spin end up here too.
            override fun onAnimationEnd(p0: Animator) {
                wheeling = false
                if (!stopAnimator) wheelListener?.onSpinEnd()

                // Normalises the resting angle: 2480 becomes 2480 % 360 = 320, while 300 becomes
                // |300 − 360| = 60.
                currentAngle = if (currentAngle > 360F) currentAngle % 360
                else abs(currentAngle - 360)
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        addUpdateListener {
            // The cast holds because the animator is only given float values.
            currentAngle = it.animatedValue as Float
        }
    }

    var wheeling = false
    private var activityConfig: AdFocusedUserActivityWheelConfig? = null

    var wheelListener: WheelListener? = null

    /**
     * Does nothing until setActivityConfig has been called. stopNow = true spins without calling
     * the listener.
     */
    fun spin(stopNow: Boolean = false) {
        activityConfig?.run {
            stopAnimator = stopNow

            // Cancelling first ends any running spin, whose end callback then sees the new
            // stopAnimator value.
            inUseAnimator.cancel()

            // 先转若干整圈，再停在中奖奖励所在的扇区
            val targetAngle = (OVERLAP_COUNT + 1) * 360 * (LEVEL_COUNT - 1) + (
                    360 - pickTargetAngle(winConfigResponse)
                    )

            // The spin runs from currentAngle to targetAngle. For example, a pick of 40 gives 2160
            // + 320 = 2480, reached in 3 seconds with acceleration and then deceleration.
            inUseAnimator.setFloatValues(currentAngle, targetAngle)
            inUseAnimator.start()
        }
    }

    /** Stops a spin where it is, without telling the listener that it ended. */
    fun stop() {
        // Set before cancel so that the end callback triggered by the cancel skips onSpinEnd.
        stopAnimator = true
        inUseAnimator.cancel()
    }

    /**
     * invalidate leads to a redraw that rebuilds the sectors and positionCashMap.
     */
    fun setActivityConfig(activityWheelConfig: AdFocusedUserActivityWheelConfig) {
        this.activityConfig = activityWheelConfig
        invalidate()
    }

    /**
     * onSpinStart and onSpinEnd come from the animator's start and end callbacks, and they are
     * skipped while stopAnimator is true.
     */
    interface WheelListener {
        fun onSpinStart()
        fun onSpinEnd()
    }

    private val rectFTemp = RectF()
    private val matrix = Matrix()
    /**
     * Caches one decoded icon per reward type; unknown types show the gift-box image but are
     * cached under their own key.
     */
    private val rewardTypeIconCasheMap = HashMap<Int, Bitmap>()

    private val iconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun getRewardBitmap(rewardType: Int): Bitmap {
        val iconRes = when (rewardType) {
            AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_full_life_vip
            AdFocusedUserWheelRewardType.WEEK_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_week_vip
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_single_time_card
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_twice_times_card
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_three_times_card
            AdFocusedUserWheelRewardType.GIFT_BOX.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
            else ->R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
        }


        return rewardTypeIconCasheMap.getOrPut(rewardType) {
            BitmapFactory.decodeResource(context.resources, iconRes)
        }
    }

    /**
     * An exact duplicate pair is ignored. A type that fills several sectors keeps one pair per
     * sector, and pickTargetAngle chooses among them at random.
     */
    fun addPosition(type: Int, position: Pair<Float, Float>) {
        if (!positionCashMap.containsKey(type)) {
            positionCashMap[type] = arrayListOf<Pair<Float, Float>>().also { it.add(position) }
        } else {
            val positions = positionCashMap[type] ?: arrayListOf()
            if (positions.any {
                    it == position
                }) {
                return
            } else {
                positions.add(position)
                positionCashMap[type] = positions
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawWheel(canvas)
    }

    /**
     * The return inside the lambda exits with null before getOrPut stores anything, so an id that
     * was not found is looked up again on the next call.
     */
    fun getCachedView(id: Int): View? =
        viewCache.getOrPut(id) { findViewById<View?>(id) ?: return null }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Orders ascending by position, using compareValues, so a null position sorts first.
     */
    class PositionComparator : Comparator<AdFocusedUserWheelLotteryResponse> {
        override fun compare(
            o1: AdFocusedUserWheelLotteryResponse,
            o2: AdFocusedUserWheelLotteryResponse
        ): Int {
            return compareValues(o1.position, o2.position)
        }
    }

    /**
     * arcPathMeasure and arcPath are shared across all sectors and reset before each use inside
     * drawWheel.
     */
    private val arcPathMeasure = PathMeasure()
    private val arcPath: Path = Path()
}
