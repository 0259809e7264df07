/*
 * Builds a right-side overlay by inflating layout_play_right into this FrameLayout during
 * construction, forwarding taps on tv_wechart to the settable clickListener, and letting callers
 * show or hide the ll_right container, which starts hidden.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R

class DesRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var clickListener: OnClickListener? = null

    fun initView() {
        val layoutInflater =
            context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rightView: View = layoutInflater.inflate(R.layout.layout_play_right, this)
        rightLayout = rightView.findViewById(R.id.ll_right)
        // The listener is read at tap time, so clickListener can be set any time after
        // construction; taps while it is null are ignored.
        findViewById<View>(R.id.tv_wechart).setOnClickListener(object :
            OnClickListener {
            override fun onClick(view: View?) {
                if (null != clickListener) {
                    clickListener!!.onClick(view)
                }
            }
        })
        configUIHide(true)
    }

    fun configUIHide(isHide: Boolean) {
        rightLayout?.visibility = if (isHide) GONE else VISIBLE;
    }

    private var rightLayout: View? = null


    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * This block follows the rightLayout declaration because Kotlin runs initializers in source
     * order; if it ran earlier, the null initializer would erase the view found in initView.
     */
    init {
        initView()
    }
}
