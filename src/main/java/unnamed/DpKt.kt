package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The Float variants widen the Int from AutoSizeUtils, so they never carry a fractional pixel.
 */
fun Float.dpToPx(context: Context): Int {
  return AutoSizeUtils.dp2px(context, this)
}

fun Int.dpIntToPxFloat(context: Context): Float = AutoSizeUtils.dp2px(context, this.toFloat()).toFloat()

fun Float.dpToPxFloat(context: Context): Float = AutoSizeUtils.dp2px(context, this).toFloat()

fun Int.dpIntToPx(context: Context): Int = AutoSizeUtils.dp2px(context, this.toFloat())

/** The same conversions called with the value as first argument. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Float, context: Context): Int = dp.dpToPx(context)

@JvmName("dpIntToPxOf")
fun dpIntToPx(dp: Int, context: Context): Int = dp.dpIntToPx(context)

@JvmName("dpIntToPxFloatOf")
fun dpIntToPxFloat(dp: Int, context: Context): Float = dp.dpIntToPxFloat(context)

/** On the display's own density, where no context is at hand. */
fun Float.dpToPx(): Int = DensityUtils.dp2px(this)
