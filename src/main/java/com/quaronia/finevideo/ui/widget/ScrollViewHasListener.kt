/*
 * ScrollView that reports its vertical scroll offset to one optional listener and caches child
 * lookups by id.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class ScrollViewHasListener : ScrollView {
    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setScrollChangedListener(listener: OnScrollChangedListener) {
        this.scrollListener = listener
    }

    interface OnScrollChangedListener {
        fun onScrolled(i: Int)
    }
    private var scrollListener: OnScrollChangedListener? = null
    constructor(context: Context?) : super(context)
    /**
     * 把纵向滚动位置通知给监听者
     */
    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        if (scrollListener != null) {
            // Only the new vertical offset y is passed on; horizontal and old positions are
            // dropped.
            scrollListener!!.onScrolled(y)
        }

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Failed lookups are not cached, so a later call can find a view added since; nothing in this
     * class clears the cache itself.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
