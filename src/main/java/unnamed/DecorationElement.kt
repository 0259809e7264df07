/*
 * Sticker element that, once attached, wraps its view in a DecorationView carrying corner handles
 * and a bottom bar. attachToContainer posts setupDecoration so that the view's measured size is
 * known; setup builds the image view, the margin params and the decoration view. refreshView then
 * sizes and places the decoration view from scale, translation and rotation. The handle and bar
 * rectangles all derive from paddedBounds and feed the isIn* hit tests, while
 * updateRotationAndScale turns a drag point into scale and rotation.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import kotlin.math.atan2

abstract class DecorationElement(mContext: Context, stickerType: String) : StickerElement2(mContext, stickerType) {
  
  /**
   * Shared mutable sizes in pixels, so changing one affects every instance; defaultMargin reaches
   * padding only for elements built afterwards.
   */
  companion object {
    private const val TAG = "DecorationElement"
    var handleSize = SizeUtils.dp2px(24f)
    var elementWidth = SizeUtils.dp2px(134f)
    var elementBottomOffset = SizeUtils.dp2px(66f)
    var defaultMargin = 0
  }
  
  var decorationView: DecorationView? = null
  
  var showEdit = false
  
  var active = false
  
  init {
    touchPadding = defaultMargin
    padding = defaultMargin
  }
  
  val context2: Context = mContext
  
  val stickerType: String = stickerType
  
  /**
   * A zero width or height is replaced by the view's measured size, which is why this runs from a
   * posted callback after layout; with no view the size stays 0.
   */
  private fun setupDecoration(showEdit: Boolean) {
    if (width == 0f) width = view?.measuredWidth?.toFloat() ?: 0f
    if (height == 0f) height = view?.measuredHeight?.toFloat() ?: 0f
    ensureImageView()
    marginParams = ViewGroup.MarginLayoutParams(width.toInt(), height.toInt()).apply {
      leftMargin = defaultMargin
      topMargin = defaultMargin
      rightMargin = defaultMargin
      bottomMargin = defaultMargin
    }
    decorationView = createDecorationView(showEdit)
    container?.addView(decorationView)
  }
  
  var marginParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(0, 0)
  
  /**
   * A handleSize square centred on the corner: with handleSize 48 and a corner at (200, 300) it
   * spans (176, 276) to (224, 324).
   */
  fun getBottomRightHandleRect(): Rect {
    val paddedBounds = paddedBounds
    return Rect(
        paddedBounds.right - handleSize / 2,
        paddedBounds.bottom - handleSize / 2,
        paddedBounds.right + handleSize / 2,
        paddedBounds.bottom + handleSize / 2
    )
  }
  
  // 获取底部操作栏的矩形
  fun getBottomBarRect(): Rect {
    // The inset depends on padded width W against elementWidth e. The base inset is e/2 per side;
    // if that leaves less than 2e the inset becomes W/5, and if it leaves more than 3e the inset
    // becomes W/3. With e = 300, W = 600 gives a 360-wide bar, W = 1000 keeps 700 and W = 1500
    // gives 500. The bar is elementBottomOffset tall and flush with the bottom.
    val paddedBounds = paddedBounds
    var left: Int
    var right: Int
    val width = paddedBounds.right - paddedBounds.left
    left = paddedBounds.left + elementWidth / 2
    right = paddedBounds.right - elementWidth / 2
    val targetWidth = right - left
    if (targetWidth < elementWidth * 2) {
      left = paddedBounds.left + width / 5
      right = paddedBounds.right - width / 5
    } else if (targetWidth > elementWidth * 3) {
      left = paddedBounds.left + width / 3
      right = paddedBounds.right - width / 3
    }
    return Rect(
        left,
        paddedBounds.bottom - elementBottomOffset,
        right,
        paddedBounds.bottom
    )
  }


  fun activate() {
    active = true
  }
  
  /**
   * The bare return inside let exits refreshView after super has run, so a decoration view without
   * layout params is left as is. Width uses marginParams.width, which is fixed at setup, while
   * height uses the current height. For example, width 200, scale 1.5, handleSize 48 and zero
   * margins give 396.
   */
  override fun refreshView() {
    super.refreshView()
    decorationView?.let { deco ->
      if (deco.layoutParams == null) return
      val params = deco.layoutParams as FrameLayout.LayoutParams
      params.width = (marginParams.width * scale + 2 * handleSize + marginParams.leftMargin + marginParams.rightMargin).toInt()
      params.height = (height * scale + 2 * handleSize + marginParams.topMargin + marginParams.bottomMargin).toInt()
      deco.x = getTranslatedX(translationX, params.width)
      deco.y = getTranslatedY(translationY, params.height)
      deco.layoutParams = params
      deco.rotation = rotation
      deco.alpha = frameAlpha
      deco.bringToFront()
      view?.let {
        if (it.visibility == View.INVISIBLE) {
          it.visibility = View.VISIBLE
        }
      }
    }
  }
  
  /**
   * An unscaled width by height box centred on the bounds centre plus the translation. It is grown
   * by padding on the left and top and by touchPadding on the right and bottom. Missing bounds put
   * the centre at 0, 0.
   */
  val centeredRect: Rect
    get() {
      val centerX = bounds?.centerX()?.toFloat() ?: 0f
      val centerY = bounds?.centerY()?.toFloat() ?: 0f
      val halfWidth = width / 2
      val halfHeight = height / 2
      val rect = Rect(
          (centerX + translationX - halfWidth).toInt(),
          (centerY + translationY - halfHeight).toInt(),
          (centerX + translationX + halfWidth).toInt(),
          (centerY + translationY + halfHeight).toInt()
      )
      return Rect(
          rect.left - padding,
          rect.top - padding,
          rect.right + touchPadding,
          rect.bottom + touchPadding
      )
    }
  
  
  fun getLeftBottomHandleRect(): Rect {
    val paddedBounds = paddedBounds
    return Rect(
        paddedBounds.left - handleSize / 2,
        paddedBounds.bottom - handleSize / 2,
        paddedBounds.left + handleSize / 2,
        paddedBounds.bottom + handleSize / 2
    )
  }
  
  val paddedBounds: Rect
    get() {
      val displayRect = displayRect
      return Rect(
          displayRect.left - padding,
          displayRect.top - padding,
          displayRect.right + touchPadding,
          displayRect.bottom + touchPadding
      )
    }
  
  /**
   * Grows paddedBounds by half a handle on every side so that the four corner handles fall fully
   * inside.
   */
  override val paddedRect: Rect get() {
    val paddedBounds = paddedBounds
    return Rect(
        paddedBounds.left - handleSize / 2,
        paddedBounds.top - handleSize / 2,
        paddedBounds.right + handleSize / 2,
        paddedBounds.bottom + handleSize / 2
    )
  }
  
  /**
   * Starts at 0 by 0; refreshView later writes the real size and position into these params.
   */
  fun createDecorationView(showEdit: Boolean): DecorationView {
    return DecorationView(context2).apply {
      setElement(this@DecorationElement, showEdit)
      layoutParams = FrameLayout.LayoutParams(0, 0)
    }
  }
  
  /**
   * The image view is created and added once, and not added again if the container already holds
   * it. Its bitmap is reset to thumbnail on every call.
   */
  fun ensureImageView() {
    if (controlImage == null) {
      controlImage = ImageView(context2).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
      }
      container?.takeIf { it.indexOfChild(controlImage!!) == -1 }?.addView(controlImage!!)
    }
    controlImage?.setImageBitmap(thumbnail)
  }
  
  fun getLeftTopHandleRect(): Rect {
    val paddedBounds = paddedBounds
    return Rect(
        paddedBounds.left - handleSize / 2,
        paddedBounds.top - handleSize / 2,
        paddedBounds.left + handleSize / 2,
        paddedBounds.top + handleSize / 2
    )
  }
  
  fun getRightTopHandleRect(): Rect {
    val paddedBounds = paddedBounds
    return Rect(
        paddedBounds.right - handleSize / 2,
        paddedBounds.top - handleSize / 2,
        paddedBounds.right + handleSize / 2,
        paddedBounds.top + handleSize / 2
    )
  }
  
  /**
   * showEdit is stored before super runs. Decoration setup is posted so that it runs after layout,
   * and it never runs if view is null.
   */
  override fun attachToContainer(elementContainer: ElementContainerView?, showEdit: Boolean) {
    this.showEdit = showEdit
    super.attachToContainer(elementContainer, showEdit)
    view?.post {
      setupDecoration(showEdit)
    }
  }
  
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }
  
  override fun beginScaleRotate(x: Float, y: Float) {
    super.beginScaleRotate(x, y)
  }
  
  
  override fun endScaleRotate() {
    super.endScaleRotate()
  }
  
  override fun lock() {
    super.lock()
  }
  
  override fun unlock() {
    decorationView?.visibility = View.VISIBLE
  }
  
  override fun select() {
    super.select()
    decorationView?.visibility = View.VISIBLE
    controlImage?.visibility = View.VISIBLE
  }
  
  override fun removeFromContainer() {
    container?.removeView(decorationView)
    super.removeFromContainer()
  }
  
  fun updateTransform(x: Float, y: Float) {
    updateRotationAndScale(x, y)
  }
  
  
  /**
   * GONE rather than INVISIBLE, so the hidden frame takes no layout space.
   */
  override fun unselect() {
    super.unselect()
    decorationView?.visibility = View.GONE
  }
  
  /**
   * Scale is the distance from the touch point to the centre of centeredRect, divided by that
   * rect's half-diagonal, so a touch on the corner gives 1. The scale is absolute rather than
   * multiplied into the old one, and is clamped to 0.3..elementMaxScale. Rotation is the corner's
   * angle minus the touch angle, both taken by atan2(x, y). With half-sizes of 100 by 100, a touch
   * 141 px straight below the centre gives 45 - 0 = 45 degrees and a scale of about 1.
   */
  fun updateRotationAndScale(x: Float, y: Float) {
    val startBounds = centeredRect
    val defaultWidth = startBounds.width().toFloat() / 2
    val defaultHeight = startBounds.height().toFloat() / 2
    val deltaX = x - startBounds.centerX()
    val deltaY = y - startBounds.centerY()
    scale = PointF.length(deltaX.toFloat(), deltaY.toFloat()) / PointF.length(defaultWidth, defaultHeight)
    scale = if (scale < .3f) .3f else scale
    scale = if (scale > elementMaxScale) elementMaxScale else scale
    rotation = Math.toDegrees(
        atan2(
            defaultWidth.toDouble(),
            defaultHeight.toDouble()
        ) - atan2(
            deltaX.toDouble(),
            deltaY.toDouble()
        )
    ).toFloat()
    rotation = StickerElement2.normalizeRotation(rotation)
  }
  
  fun isInLeftTopHandle(x: Float, y: Float): Boolean {
    val leftTopRect = getLeftTopHandleRect()
    return isPointInRect(x, y, leftTopRect)
  }
  
  fun isInRightTopHandle(x: Float, y: Float): Boolean {
    val rightTopRect = getRightTopHandleRect()
    return isPointInRect(x, y, rightTopRect)
  }
  
  fun isInRightBottomHandle(x: Float, y: Float): Boolean {
    val rightBottomRect = getBottomRightHandleRect()
    return isPointInRect(x, y, rightBottomRect)
  }
  
  fun isInLeftBottomHandle(x: Float, y: Float): Boolean {
    val rightBottomRect = getLeftBottomHandleRect()
    return isPointInRect(x, y, rightBottomRect)
  }
  
  // 检查点是否在底部操作栏内
  fun isInBottomBar(x: Float, y: Float): Boolean {
    // Each hit test checks the same rectangle its getter builds, so moving a handle rectangle
    // moves its touch area too.
    val rightBottomRect = getBottomBarRect()
    return isPointInRect(x, y, rightBottomRect)
  }
  
  fun showView() {
    decorationView?.visibility=View.VISIBLE
    active = true
  }
}
