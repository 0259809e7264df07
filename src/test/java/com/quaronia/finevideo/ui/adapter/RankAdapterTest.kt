/*
 * Checks that RankAdapter picks a row by each item's currType. An item of type RankAdapter.TOPIC
 * gets a nested RankHotItemAdapter. Any other type gets a RankFastItemAdapter that carries the
 * item's name as its rank type and numbers its videos. Items are parsed with Gson from JSON shaped
 * like the backend's. The list gets a header and is laid out at a fixed size, so every view holder
 * exists before it is read.
 */
package com.quaronia.finevideo.ui.adapter

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankHomeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RankAdapterTest {

    /**
     * Each item holds two videos, so the fast rank's nested row has a second entry whose number
     * can be checked.
     */
    private fun hot(type: Int, name: String) = Gson().fromJson(
        """{"id":"$name","name":"$name","currType":$type,"videoList":[{"id":"v1","name":"one"},{"id":"v2","name":"two"}]}""",
        RankHomeInfo.Hot::class.java
    )

    @Test
    fun below_the_header_a_topic_gets_the_hot_row_and_a_rank_the_numbered_fast_row() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = RankAdapter(listOf(hot(RankAdapter.TOPIC, "topic"), hot(1, "fast")))
        adapter.addHeaderView(TextView(context))
        adapter.bindToRecyclerView(list)
        // An exact 1080 by 6000 frame leaves room for the header and both rows, so all three view
        // holders are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)

        // The header plus two items gives 3.
        assertEquals(3, adapter.itemCount)
        // Positions 1 and 2 are used because the header takes position 0.
        val rows = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<RecyclerView>(R.id.rv_rank_videos) }
        assertTrue(rows[0].adapter is RankHotItemAdapter)
        assertEquals("fast", (rows[1].adapter as RankFastItemAdapter).getRankType())
        // The nested list is measured and laid out on its own, so its rows get view holders too.
        rows[1].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        rows[1].layout(0, 0, 1080, 600)
        val second = rows[1].findViewHolderForAdapterPosition(1)!!.itemView
        // Position 1 displays "2", which shows that numbering starts at one.
        assertEquals("2", second.findViewById<TextView>(R.id.tv_rank_video_num).text.toString())
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.tv_rank_video_num).visibility)
    }
}
