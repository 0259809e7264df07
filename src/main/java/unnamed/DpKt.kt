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
