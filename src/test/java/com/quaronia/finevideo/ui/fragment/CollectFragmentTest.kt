/*
 * Collects template t6 through VideoDetailVM and waits for collectResult to turn true. It then
 * hosts CollectFragment in a bare FragmentActivity and checks that the fragment's list holds only
 * that template's name. The collect is confirmed before the fragment is added, so the list the
 * fragment loads already includes the template.
 */
package com.quaronia.finevideo.ui.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Mine tab's favourites page against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_favourites_page_lists_just_the_templates_the_user_collected() {
        val detail = VideoDetailVM()
        detail.collectVideo("t6", 1)
        AppDriver.waitFor { detail.collectResult.value == true }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val favourites = CollectFragment.newInstance()
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, favourites).commitNow()

        val adapter = favourites.requireView().findViewById<RecyclerView>(R.id.rv_collect).adapter as VideoListAdapter
        // The adapter fills after the fragment is added, so the test waits for a non-empty list
        // before it compares names.
        AppDriver.waitFor { adapter.data.isNotEmpty() }
        assertEquals(listOf("Night market"), adapter.data.map { it.name })
    }
}
