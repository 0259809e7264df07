/*
 * Builds a top overlay by inflating layout_play_top into this FrameLayout at construction, routing
 * taps on btn_back to the settable clickListener, and showing or hiding that back button, which
 * starts hidden. The layout style given to any constructor, defaulting to 1, is stored by
 * initView.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R

class DesTopView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    currLayoutStyle: Int = 1
) : FrameLayout(context, attrs, defStyleAttr) {
    var clickListener: OnClickListener? = null
    private var currLayoutStyle: Int = 1

    constructor(context: Context, attrs: AttributeSet?, currLayoutStyle: Int = 1) :
            this(context, attrs, 0, currLayoutStyle)

    constructor(context: Context, currLayoutStyle: Int = 1) : this(context, null, currLayoutStyle)

    fun initView(layoutStyle: Int) {
        currLayoutStyle = layoutStyle
        val layoutInflater =
            context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val topView: View = layoutInflater.inflate(R.layout.layout_play_top, this)
         backButton = topView.findViewById(R.id.btn_back)
        backButton?.setOnClickListener(object :
            OnClickListener {
            override fun onClick(view: View?) {
                if (null != clickListener) {
                    clickListener!!.onClick(view)
                }
            }
        })

        configUIHide(true)
    }


    private var backButton: View? = null

    /**
     * 隐藏或显示顶部工具
     *
     * @param isHide true影藏，false 显示
     */
    fun configUIHide(isHide: Boolean) {
        backButton?.visibility = if(isHide) GONE else VISIBLE;
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * A missing id returns null through the non-local return without being cached, so it is looked
     * up again next time; found views stay cached until clearCache.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Inside init, currLayoutStyle names the constructor parameter rather than the property, so
     * the caller's style reaches initView; the block also follows backButton's declaration so that
     * its null initializer runs first.
     */
    init {
        initView(currLayoutStyle)
    }
}
