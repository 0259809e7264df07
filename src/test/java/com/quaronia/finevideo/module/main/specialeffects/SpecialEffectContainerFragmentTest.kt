/*
 * Drives the effects tab of MainActivity through AppDriver and checks what the single
 * SpecialEffectContainerFragment shows and opens. The first three tests open the tab by tapping
 * its bottom-bar item, and a click's result is read from the top activity that settle returns. One
 * of them rebuilds MainActivity from saved state before posting an event through MainVM. The last
 * drives SpecialEffectContainerVM alone, with no screen.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EventPayload

@RunWith(RobolectricTestRunner::class)
class SpecialEffectContainerFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_effects_tab_shows_its_top_banners_and_the_ai_effect_banner_opens_its_preview() {
        val driver = AppDriver()
        val main = driver.openTab(MainActivity.TAB_TYPE_EFFECTS) as MainActivity
        // single() fails the test if the tab holds no container fragment or more than one.
        val page = main.supportFragmentManager.fragments.filterIsInstance<SpecialEffectContainerFragment>().single()
        val banners = page.requireView().findViewById<RecyclerView>(R.id.rv_special_effects_topic)
        // The banner rows appear only after the page's data arrives; waitFor runs the looper until
        // the first row is laid out, 15 s at most.
        AppDriver.waitFor { banners.childCount > 0 }
        assertEquals(View.VISIBLE, banners.visibility)
        val data = (banners.adapter as BaseQuickAdapter<*, *>).data.map { it as SpecialEffectTopBannerConfig }
        assertEquals(listOf("Cartoon me", "New hair style", "Cut-outs", "Spring walk"), data.map { it.title }) // the first tab's

        banners.getChildAt(0).performClick() // the AI effect banner
        // settle builds the activity the click asked for and returns it as the new top.
        assertTrue(driver.settle() is AIEffectPreviewActivity)
    }

    @Test
    fun a_template_banner_that_names_no_template_opens_nothing() {
        val driver = AppDriver()
        val main = driver.openTab(MainActivity.TAB_TYPE_EFFECTS) as MainActivity
        val page = main.supportFragmentManager.fragments.filterIsInstance<SpecialEffectContainerFragment>().single()
        val banner = """{"id": 5, "adName": "t9", "redirectType": 2, "redirectUrl": "{\"templateType\": 2}"}"""

        // The banner's redirectUrl is JSON with a templateType but no template id. settle
        // returning MainActivity itself shows that no activity was started over it.
        page.onTopicClick(Gson().fromJson(banner, SpecialEffectTopBannerConfig::class.java))
        assertSame(main, driver.settle())
    }

    @Test
    fun after_the_system_restores_the_page_the_play_tab_still_opens_the_list_that_an_event_names() {
        val driver = AppDriver()
        driver.openTab(MainActivity.TAB_TYPE_EFFECTS)
        // recreate saves MainActivity's state, destroys it and builds a new one from that bundle.
        // The fragments below are therefore the ones the fragment manager restored, not the ones
        // the tap made.
        val main = driver.recreate() as MainActivity

        // The event goes through the new MainActivity's MainVM, so the restored container must
        // still react to it for the selected tab to change.
        ViewModelProvider(main)[MainVM::class.java].postEvent(EventPayload(2, 3, "c4"))
        driver.settle()
        val play = main.supportFragmentManager.fragments.filterIsInstance<SpecialEffectContainerFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PlayWayShowFragment>().single()
        val tabs = play.requireView().findViewById<TabLayout>(R.id.play_way_tab_layout)
        assertEquals("Painting", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }

    @Test
    fun a_selection_that_names_only_a_list_and_comes_while_the_tabs_load_is_made_once_they_are_there() {
        val vm = SpecialEffectContainerVM()
        vm.fetchAllTabs()
        // selectTab is called right after fetchAllTabs has begun, before any tab has arrived.
        // waitFor then runs the looper until the view model resolves the selection.
        vm.selectTab(EventPayload(2, -1, "c4")) // as a list item's tab link posts it, while the page's requests are out
        AppDriver.waitFor { vm.selectedTab != null }
        assertEquals(3, vm.selectedTab?.secondTabId) // the play tab's list
    }
}
