/*
 * Builds a prize wheel entirely in code inside a ConstraintLayout, with layers stacked from bottom
 * to top: a full-size background image, an inner pan view, then a pointer, a center image and a
 * draw-count label. Each add step clones the constraints already in place, connects the new child
 * to this layout's id and applies the result. updateConfig posts its binding so the inner pan and
 * the count label are refreshed on the UI thread. startSpin, resetWheel and setWheelListener only
 * forward to the inner pan view. A separate id-keyed cache wraps findViewById.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import unnamed.StringDecoder
import unnamed.dpIntToPx

class AdFocusedUserWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {


    /**
     * Set during init by addInnerPan; every public call reaches it through a safe call.
     */
    private var innerPanView: AdFocusedUserWheelInnerPanView? = null
    private var drawCountText: TextView? = null
    /**
     * Keeps found views by id until clearViewCache runs, even if a view is later removed from the
     * hierarchy.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Format that takes two integers, filled with remaining draws then total draws (see
     * bindConfig).
     */
    private val drawCountFormat = StringDecoder.decode("", "")

    init {
        // Every child is constrained to this layout's id, so it needs a real id before the add
        // steps run.
        if (id == View.NO_ID) id = generateViewId()
        // Call order sets drawing order: views added later draw on top, so the background stays at
        // the bottom and the overlays cover the pan.
        addBackground()
        addInnerPan()
        addWheelOverlays()
    }

    fun updateConfig(config: AdFocusedUserActivityWheelConfig) {
        // Deferring to the message queue makes bindConfig run on the UI thread after any pending
        // layout work.
        post {
            bindConfig(config)
        }
    }


    private fun addWheelOverlays() {
        val wheelPointer = ImageView(context)
        val overlayId = View.generateViewId()
        wheelPointer.id = overlayId
        wheelPointer.layoutParams = LayoutParams(
            84.dpIntToPx(wheelPointer.context),
            84.dpIntToPx(wheelPointer.context)
        ).also {
            // The pointer has only a top constraint and no bottom one, so it sits 67dp below the
            // top edge and is centered horizontally.
            it.setMargins(0, 67.dpIntToPx(wheelPointer.context), 0, 0)
        }
        wheelPointer.setImageResource(
            R.mipmap.img_activity_ad_focused_user_wheel_pointer
        )
        wheelPointer.adjustViewBounds = true

        val wheelCenter = ImageView(context)
        val centerId = View.generateViewId()
        wheelCenter.id = centerId
        wheelCenter.layoutParams = LayoutParams(
            146.dpIntToPx(wheelCenter.context),
            146.dpIntToPx(wheelCenter.context)
        )
        wheelCenter.setImageResource(R.mipmap.img_activity_ad_focused_user_wheel_center)
        wheelCenter.adjustViewBounds = true

        // 抽奖次数
        val countText = TextView(context)
        val countId = View.generateViewId()
        countText.id = countId
        // Placeholder values of -1 and -1 are shown until the first config is bound.
        countText.text = String.format(drawCountFormat, -1, -1)
        countText.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            // The label is anchored to the bottom of the center image and raised 51dp, so it sits
            // inside that image, centered horizontally.
            it.setMargins(0, 0, 0, 51.dpIntToPx(countText.context))
        }
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        countText.setTextColor(Color.WHITE)
        countText.includeFontPadding = false
        drawCountText = countText

        addView(wheelPointer)
        addView(wheelCenter)
        addView(countText)

        ConstraintSet().also {
            // Cloning copies the constraints of the children already added, so applyTo keeps the
            // background and pan where they were placed.
            it.clone(this)

            // wheel center
            it.connect(centerId, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.connect(centerId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            it.connect(centerId, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            it.connect(centerId, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
            // wheel pointer
            it.connect(overlayId, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.connect(overlayId, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            it.connect(overlayId, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
            // count text
            it.connect(countText.id, ConstraintSet.BOTTOM, centerId, ConstraintSet.BOTTOM)
            it.connect(countText.id, ConstraintSet.LEFT, centerId, ConstraintSet.LEFT)
            it.connect(countText.id, ConstraintSet.RIGHT, centerId, ConstraintSet.RIGHT)
        }.applyTo(this)
    }

    private fun addInnerPan() {
        val panView = AdFocusedUserWheelInnerPanView(context)
        val viewId = View.generateViewId()
        panView.id = viewId
        // The diameter comes from a dimension resource and is truncated to whole pixels for both
        // width and height.
        panView.layoutParams = LayoutParams(
            panView.resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt(),
            panView.resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter).toInt()
        )
        innerPanView = panView
        addView(panView)

        ConstraintSet().also {
            it.clone(this)
            it.connect(viewId, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.connect(viewId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            it.connect(viewId, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            it.connect(viewId, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
            // A bias of 0.57 puts 57% of the free vertical space above the pan, so it sits
            // slightly below center; with 100px free, that is 57px above and 43px below.
            it.setVerticalBias(viewId, 0.57f)
        }.applyTo(this)
    }

    private fun addBackground() {
        val pan = ImageView(context)
        val panId = View.generateViewId()
        pan.id = panId
        pan.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        pan.setImageResource(R.mipmap.bg_activity_ad_focused_user_wheel_pan)
        pan.adjustViewBounds = true
        addView(pan)

        ConstraintSet().also {
            it.clone(this)
            it.connect(panId, ConstraintSet.TOP, id, ConstraintSet.TOP)
            it.connect(panId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            it.connect(panId, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            it.connect(panId, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
        }.applyTo(this)
    }

    private fun bindConfig(config: AdFocusedUserActivityWheelConfig) {
        innerPanView?.setActivityConfig(config)
        // Fills the format with the count of draws left and the total number of draws.
        drawCountText?.text = String.format(
            drawCountFormat,
            config.remainDraw,
            config.totalDrawNum
        )
    }


    /**
     * 开始转动
     */
    fun startSpin() {
        innerPanView?.spin()
    }

    /**
     * 重置转盘
     */
    fun resetWheel() {
        innerPanView?.stop()
    }


    fun setWheelListener(listener: AdFocusedUserWheelInnerPanView.WheelListener) {
        innerPanView?.wheelListener = listener
    }

    fun getCachedView(id: Int): View? {
        // On a miss, the view is looked up with findViewById. Only non-null results are stored, so
        // an id that is not found is searched again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
