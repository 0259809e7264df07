/*
 * Holds two parallel lists, fragments and titles, that addFragment grows together so one index
 * reads both; the pager asks for count, item and title by that index.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pages of fragments with their tab titles, in the order they are added. Pages learn that they
 * are shown through setUserVisibleHint, on which the fragments' lazy loading rests.
 */
@Suppress("DEPRECATION")
class FragmentPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<CharSequence?>()

    fun addFragment(fragment: Fragment, title: CharSequence? = null) {
        fragments.add(fragment)
        titles.add(title)
        // Tells the pager that the count grew; without it an added page would not appear.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Null when the page was added without a title.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
