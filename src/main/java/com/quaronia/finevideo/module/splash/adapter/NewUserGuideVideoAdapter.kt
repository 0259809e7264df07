/*
 * Supplies the pages of the new-user guide pager. Position 0 gets a guide video fragment created
 * with true, and every later position gets one created with false. The page count is one or two,
 * decided by a feature flag that is read from the preference store on each count request, and both
 * methods log what they return or receive.
 */
package com.quaronia.finevideo.module.splash.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quaronia.finevideo.module.splash.NewUserGuideVideoFragment

import unnamed.AdLog
import unnamed.PreferenceStore
import unnamed.StringDecoder

class NewUserGuideVideoAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {

    companion object {
        private val LOG_TAG = StringDecoder.decode("", "")
    }

    override fun createFragment(position: Int): Fragment {
        AdLog.log(LOG_TAG, StringDecoder.decode("", "") + position)
        return if (position == 0) {
            NewUserGuideVideoFragment.newInstance(true)
        } else {
            NewUserGuideVideoFragment.newInstance(false)
        }
    }

    override fun getItemCount(): Int {
        // 开关打开时显示两页，否则只显示一页
        val androidFeedOpen = PreferenceStore.FeatureConfig.isEnabled(StringDecoder.decode("", ""))
        AdLog.log(LOG_TAG, StringDecoder.decode("", "") + androidFeedOpen)
        // With the flag off, only position 0 exists, so no fragment created with false is ever
        // requested.
        return if (androidFeedOpen) 2 else 1
    }
}
