/*
 * Makes the base layout create this file's Tab subclass through newTab, so that casting back to
 * the subclass holds for tabs made that way. A listener of this type is wrapped in a base
 * listener, which casts each tab before passing it on.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet

/** The tab row of the "mine" page: a [TabLayout] whose listeners always get a tab. */
class MineTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    class Tab(parent: TabLayout) : TabLayout.Tab(parent)

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    /**
     * The base layout builds its pager tabs through this method, so those tabs are all of the
     * subclass.
     */
    override fun newTab(): TabLayout.Tab = Tab(this)

    override fun getTab(index: Int): Tab? = super.getTab(index) as Tab?

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) =
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Every tab that reaches these callbacks must have come from newTab here, because the
            // cast needs the subclass.
            override fun onTabSelected(tab: TabLayout.Tab?) = listener.onTabSelected(tab as Tab)
            override fun onTabUnselected(tab: TabLayout.Tab?) = listener.onTabUnselected(tab as Tab)
            override fun onTabReselected(tab: TabLayout.Tab?) = listener.onTabReselected(tab as Tab)
        })
}
