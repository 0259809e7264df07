/*
 * A FrameLayout that gives itself ViewGroup.LayoutParams in init: full parent width, with height
 * wrapping its content.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 页面的信息流广告视图（模板 51）：占满容器的宽度，广告平台的素材视图放进它里面。
 */
class NativeAdView(context: Context, parent: ViewGroup?) : FrameLayout(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
