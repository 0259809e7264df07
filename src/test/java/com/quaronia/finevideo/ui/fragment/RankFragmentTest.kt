/*
 * Hosts RankFragment in a bare FragmentActivity and waits for its adapter to be set. It checks the
 * topic names and the first topic's three videos from the backend. It then taps the hot entry and
 * checks that the started intent targets RankDesActivity and carries hotType. Finally, it starts
 * that intent and confirms the rank page stays open.
 */
package com.quaronia.finevideo.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.RankDesActivity
import com.quaronia.finevideo.ui.adapter.RankAdapter
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class RankFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_discover_page_lists_the_hot_topics_and_the_hot_entry_opens_the_hot_rank() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RankFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val topics = fragment.requireView().findViewById<RecyclerView>(R.id.rv_rank)
        // The adapter is assigned only once data arrives, so the test waits for it before casting.
        AppDriver.waitFor { topics.adapter != null }
        val adapter = topics.adapter as RankAdapter
        assertEquals(listOf("Hot", "Portrait", "Festival"), adapter.data.map { it.name })
        assertEquals(3, adapter.data[0].videoList.size)

        topics.measure(0, 0)
        // Laying out the list gives iv_hot a view to find and click.
        topics.layout(0, 0, 1080, 1920)
        topics.findViewById<View>(R.id.iv_hot).performClick()
        // nextStartedActivity takes the intent the host recorded when the hot entry was tapped.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(RankDesActivity::class.java.name, opened.component!!.className)
        // under the key the rank page reads its type from
        assertEquals(RankDesActivity.hotType, opened.getStringExtra(StringDecoder.decode("", "")))
        val driver = AppDriver()
        // Starting the recorded intent opens the rank page the same way the tap would.
        driver.start(opened)
        val rank = driver.settle()!!
        assertTrue(rank is RankDesActivity && !rank.isFinishing)
    }
}
