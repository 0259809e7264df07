/*
 * Covers image matting from the main tab to the detail canvas. The tab's list shows the backend's
 * first templates, and a guided template opens its guide. The tab's pages carry the backend's
 * categories, and the detail applies the first template of the first category. On the detail, an
 * unpaid guest's "Add image" leads to the VIP plan sheet. A photo picked on the detail is cut out
 * and placed on the canvas as one element with one frame.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.image_matting.ImageMattingListFragment
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class ImageMattingDetailActivityTest {
    @get:Rule
    val process = AppProcess()

    /** The items the list shows (laid out as rows), in order. */
    private fun <T> shown(list: RecyclerView): List<T> {
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        // getChildAdapterPosition is used because a child's index among the laid-out views need
        // not equal its adapter position once rows scroll or are recycled.
        return (0 until list.childCount).map { data[list.getChildAdapterPosition(list.getChildAt(it))] as T }
    }

    @Test
    fun the_matting_list_shows_its_templates_and_a_guided_one_opens_its_guide() {
        val driver = AppDriver()
        val main = driver.openTab(MainActivity.TAB_TYPE_IMAGE_MATTING) as MainActivity
        val page = main.supportFragmentManager.fragments.filterIsInstance<ImageMattingFragment>().single()
        val first = page.childFragmentManager.fragments.filterIsInstance<ImageMattingListFragment>().first()
        val rows = first.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Rows appear only after the backend answers and layout runs, so the test polls for a
        // first child.
        AppDriver.waitFor { rows.childCount > 0 }
        assertEquals(listOf("t1", "t2", "t3", "t4"), shown<VideoItem>(rows).map { it.id }) // the backend's first page

        // t1 is a guided template (video type 2): it opens its guide, whose pages fill the pager
        rows.getChildAt(shown<VideoItem>(rows).indexOfFirst { it.id == "t1" }).performClick()
        // settle runs the pending start and returns the activity in front, which must be the
        // guide.
        assertTrue(driver.settle() is ImageMattingGuideActivity)
    }

    @Test
    fun the_matting_tab_opens_the_detail_which_applies_the_first_template_and_asks_a_guest_to_join_vip_to_add_an_image() {
        val driver = AppDriver()
        val main = driver.openTab(MainActivity.TAB_TYPE_IMAGE_MATTING) as MainActivity
        val page = main.supportFragmentManager.fragments.filterIsInstance<ImageMattingFragment>().single()
        val pageTabs = page.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Hot", "Portrait", "Festival"), (0 until pageTabs.tabCount).map { pageTabs.getTabAt(it)!!.text.toString() })

        // a template of the page opens the detail as the page's list does
        ImageMattingDetailActivity.startWithExtras(main, "102", "t4")
        val detail = driver.settle() as ImageMattingDetailActivity
        // A local helper that binds shown to a view of the detail, looked up by id.
        fun <T> list(id: Int) = shown<T>(detail.findViewById(id))
        assertEquals(listOf("101", "102", "103"), list<ImageMattingTabItem>(R.id.rv_tab_list).map { it.id })
        assertEquals(listOf("t1", "t2", "t3"), list<VideoItem>(R.id.rv_image_list).map { it.id }) // the first tab's
        assertEquals("t1", detail.vm.detail.value!!.id) // the first template is applied
        // The collect button is expected to be visible once a template is applied.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.iv_collect).visibility)

        // an unpaid guest's "Add image" opens the VIP sheet with the backend's plans
        detail.findViewById<View>(R.id.tv_add_image).performClick()
        // settle lets the click's work and the sheet's showing run before the fragments are
        // searched for the sheet.
        driver.settle()
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<VipSubscribePlanDialog>().single()
        assertTrue(sheet.dialog!!.isShowing)
        // The plans are read from the adapter's data, in the order the backend gives them.
        val plans = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_subscribe_plan).adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("Month", "Year"), plans.data.map { (it as VIPSubscribePlanItem).commodityName })
    }

    @Test
    fun a_picked_photo_is_cut_out_and_placed_on_the_canvas_with_its_frame() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = AppDriver.photo(File(app.cacheDir, "me.png"), 60, 80)
        val driver = AppDriver()
        // The detail is started without extras, so it loads its defaults before the picker is
        // used.
        driver.start(Intent(app, ImageMattingDetailActivity::class.java))
        val detail = driver.settle() as ImageMattingDetailActivity
        // The photo picker, as the add-image button opens it once the plan allows.
        detail.checkPermissionAndSelect()
        AppDriver.waitFor { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(detail).nextStartedActivityForResult.intent
        // receiveResult delivers the picked photo as the result of the intent the picker was
        // started with.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), LocalFile(photo.path, false)))

        val canvas = detail.findViewById<ImageMattingView>(R.id.cv_image)
        // The cut-out happens asynchronously, so the test polls until a DecorationView child is on
        // the canvas.
        AppDriver.waitFor { (0 until canvas.childCount).any { canvas.getChildAt(it) is DecorationView } }
        // Both counts are 1: one element in the canvas's list and one frame view for it. So the
        // photo is placed only once.
        assertEquals(1, canvas.getElementList().size)
        assertEquals(1, (0 until canvas.childCount).count { canvas.getChildAt(it) is DecorationView })
    }
}
