/*
 * Covers the bottom tab bar in two ways. The first test checks BottomIconAdapter.selectTab on its
 * own: it finds a tab by its tabType and calls the click listener while selectedPosition still
 * holds the old value. The second test starts MainActivity under AppContext; tabs without an icon
 * draw a GradientDrawable, the selected tab in colorPrimary and all others in one shared colour.
 * The class runs under a plain Application, and only the second test switches to the app's own.
 */
package com.quaronia.finevideo.ui.adapter

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomIconAdapterTest {
    @get:Rule
    val process = AppProcess()

    /**
     * Builds a tab of type id named "t" plus id; for example, tab(5) has type 5 and name "t5".
     */
    private fun tab(id: Int) = TagIconResponse.TabItemBean().apply { tabType = id; tabName = "t$id" }

    @Test
    fun selecting_a_tab_by_its_type_tells_the_screen_before_the_selection_moves() {
        val adapter = BottomIconAdapter(listOf(tab(3), tab(5), tab(8)))
        val seen = mutableListOf<Pair<Int, Int>>() // (clicked position, selection the screen saw)
        // The listener reads selectedPosition when it is called, so each recorded pair shows
        // whether the callback ran before the selection moved.
        adapter.bindTabClickListener { _, _, position -> seen += position to adapter.selectedPosition }

        adapter.selectTab(8)
        adapter.selectTab(42) // no such tab

        // There is exactly one call: type 8 is found at position 2 while the selection is still 0.
        // The unknown type 42 triggers no callback.
        assertEquals(listOf(2 to 0), seen)
        // The selection ends at 2, and the failed lookup for 42 leaves it there.
        assertEquals(2, adapter.selectedPosition)
    }

    @Test
    @Config(application = AppContext::class)
    fun the_bottom_bar_shows_a_shape_for_each_tab_whose_icon_is_missing_the_selected_one_in_its_own_colour() {
        val main = AppDriver().apply { start(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)) }.settle()!!
        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab_list)
        val colours = (0 until tabs.childCount).map {
            (tabs.getChildAt(it).findViewById<ImageView>(R.id.iv_bottom_tab_icon).drawable as GradientDrawable).color!!.defaultColor
        }

        val selected = main.getColor(R.color.colorPrimary)
        // The unselected colour must differ from the selected one; otherwise the list check below
        // would also pass if every tab looked the same.
        assertNotEquals(selected, colours[1])
        assertEquals(listOf(selected, colours[1], colours[1], colours[1]), colours)
    }
}
