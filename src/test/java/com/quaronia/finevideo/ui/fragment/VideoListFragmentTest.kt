/*
 * Covers MainActivity's first tab and its face-icon pages. It waits for the first template list
 * and checks its titles. It checks that tapping a template opens FaceDetailActivity with the
 * ordered id list. It also checks that an effect on the third top tab opens
 * AIEffectPreviewDetailActivity. Lists are found by walking the decor view for a shown
 * RecyclerView with a given id. Each tap test first drains the started-activity queue, so its
 * assertion reads the intent from that tap alone.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** MainActivity's first tab (effects: its first classify's VideoListFragment, its face-icon pages) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
    @get:Rule
    val process = AppProcess()

    /** Starts MainActivity as the unpaid guest it logs in itself, and waits for the first template list to fill. */
    private fun firstTemplateList(): RecyclerView {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Window focus is delivered, as on a shown screen, before any waiting starts.
        controller.windowFocusChanged(true)
        // Polling has a 20-second deadline. Each round runs 100 ms of main-looper time, searches
        // for the list, then sleeps 40 ms of real time so work on other threads can post back.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val list = find(controller.get().window.decorView)
            // A list that is missing, has no adapter yet or has no items keeps the loop going.
            if (list != null && (list.adapter?.itemCount ?: 0) > 0) {
                // An exact 1080 by 1920 measure and layout creates the child rows that titles()
                // reads and the tap tests click.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                return list
            }
            Thread.sleep(40)
        }
        // If no list fills within 20 seconds, the test fails with this message.
        throw AssertionError("no template list filled")
    }

    /**
     * The search is depth-first and returns the first match in child order. The isShown check
     * skips lists with the same id that sit in hidden pages.
     */
    private fun find(view: View, id: Int = R.id.video_list): RecyclerView? {
        if (view is RecyclerView && view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The titles of the template rows shown, less the load-more row. */
    private fun titles(list: RecyclerView) = (0 until list.childCount).mapNotNull {
        // mapNotNull drops any child without item_title, which is how the load-more row is left
        // out.
        list.getChildAt(it).findViewById<TextView>(R.id.item_title)?.text?.toString()
    }

    @Test
    fun the_first_tab_shows_the_templates_of_the_first_classify() {
        assertEquals(listOf("Spring walk", "City lights", "Sea breeze"), titles(firstTemplateList()))
    }

    @Test
    fun clicking_a_template_opens_the_face_detail_screen_with_the_list() {
        val list = firstTemplateList()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Each call pops one queued intent and the loop body is empty, so the loop empties the
        // queue of launches made during start-up.
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a user's tap comes later than the list's own set-up taps
        // Child 0 is the first visible row, the template that opens the detail screen.
        list.getChildAt(0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, intent.component!!.className)
        // The extra keys are hidden strings, one key at run time: the list of template ids is the value that stays.
        assertEquals(listOf("t1", "t2", "t3"), intent.getSerializableExtra(FaceDetailActivity.EXTRA_LIST))
        // The detail screen is built from exactly that intent and idled. isFinishing being false
        // shows it accepted the extras it was given.
        val detail: Activity = Robolectric.buildActivity(FaceDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(detail.isFinishing)
    }

    @Test
    fun an_effect_of_the_first_face_icon_page_opens_its_preview() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.windowFocusChanged(true)
        val window = controller.get().window.decorView
        // The wait needs more than two tabs, so that getTabAt(2) exists.
        AppDriver.waitFor { (window.findViewById<TabLayout>(R.id.tab_layout_parent)?.tabCount ?: 0) > 2 }
        window.findViewById<TabLayout>(R.id.tab_layout_parent).getTabAt(2)!!.view.performClick() // the face-icon pages
        // The face-icon page fills its list after the tab switch, so the test waits for the shown
        // rv_list to have items.
        AppDriver.waitFor { (find(window, R.id.rv_list)?.adapter?.itemCount ?: 0) > 0 }
        val list = find(window, R.id.rv_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Clears launches queued so far, so the next read comes from the effect tap.
        while (shadowOf(app).nextStartedActivity != null) Unit

        list.getChildAt(0).performClick()

        assertEquals(AIEffectPreviewDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
