package com.quaronia.finevideo.ui.adapter

import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomIconAdapterTest {

    private fun tab(id: Int) = TagIconResponse.TabItemBean().apply { tabid = id; tabName = "t$id" }

    @Test
    fun selecting_a_tab_by_id_tells_the_screen_before_the_selection_moves() {
        val adapter = BottomIconAdapter(listOf(tab(3), tab(5), tab(8)))
        val seen = mutableListOf<Pair<Int, Int>>() // (clicked position, selection the screen saw)
        adapter.bindTabClickListener { _, _, position -> seen += position to adapter.selectedPosition }

        adapter.selectTab(8)
        adapter.selectTab(42) // no such tab

        assertEquals(listOf(2 to 0), seen)
        assertEquals(2, adapter.selectedPosition)
    }
}
