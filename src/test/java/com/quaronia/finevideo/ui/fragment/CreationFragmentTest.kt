/*
 * Three checks of the works and drafts pages, both backed by LitePal tables. Each test first
 * deletes every UploadVideo row, so rows saved elsewhere cannot change the counts. The first test
 * saves a work with a real file plus one draft, checks the list and the draft count, then deletes
 * the work through its row button and confirmation dialog. The second test taps the empty page's
 * make button from the Mine tab. The third test deletes a row and then loads more, checking that
 * the empty view stays hidden.
 */
package com.quaronia.finevideo.ui.fragment

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.finevideo.ui.adapter.VideoCreationAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CreationFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_saved_creation_is_listed_and_deleting_it_removes_its_row_and_file() {
        LitePal.findAll(UploadVideo::class.java).forEach { it.delete() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A real 16-byte file lets the test prove that deleting the work also removes its file
        // from disk.
        val file = File(activity.filesDir, "work.mp4").apply { writeBytes(ByteArray(16)) }
        UploadVideo().apply {
            title = "Spring walk"
            filePath = file.absolutePath
            createDate = Date()
        }.save()
        // One saved draft makes the drafts page's count label render with the number 1.
        DraftTemplate().apply { templateId = "t1" }.save()
        val works = CreationFragment.newInstance()
        val drafts = DraftFragment.newInstance()
        // Both fragments go into android.R.id.content in one commitNow, so both views exist for
        // the checks that follow.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, works).add(android.R.id.content, drafts).commitNow()

        val list = works.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as VideoCreationAdapter
        AppDriver.waitFor { adapter.data.isNotEmpty() }
        assertEquals(listOf("Spring walk"), adapter.data.map { it.title })
        // measure(0, 0) is UNSPECIFIED in both directions; the fixed 1080 by 1920 layout after it
        // creates the first row's view holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(activity.getString(R.string.text_draft_count, 1),
            drafts.requireView().findViewById<android.widget.TextView>(R.id.tv_draft_count).text.toString())

        // The delete tap opens an AlertDialog. The latest dialog is that one, and its positive
        // button confirms the delete.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tv_mine_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete completes after the click, so the test polls the table count until it reaches
        // 0.
        AppDriver.waitFor { LitePal.count(UploadVideo::class.java) == 0 }
        assertEquals(0, LitePal.count(UploadVideo::class.java))
        assertFalse(file.exists())
    }

    @Test
    fun go_and_make_one_on_an_empty_works_list_opens_the_effects_tab() {
        LitePal.findAll(UploadVideo::class.java).forEach { it.delete() }
        val driver = AppDriver()
        // openMineTab returns MainActivity showing the Mine tab. Because the works table was
        // cleared, the empty view with its make button is shown.
        val main = driver.openMineTab()
        main.findViewById<android.view.View>(R.id.tv_btn_go_to_make).performClick()
        driver.settle()

        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab_list).adapter as BottomIconAdapter
        // selectedPosition indexes data, so this reads the tab type of the selected tab.
        assertEquals(MainActivity.TAB_TYPE_EFFECTS, tabs.data[tabs.selectedPosition].tabType)
    }

    @Test
    fun a_load_more_that_finds_no_further_works_after_a_delete_keeps_the_list_shown() {
        LitePal.findAll(UploadVideo::class.java).forEach { it.delete() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Saves 21 works with distinct times, Date(0) up to Date(20000) ms. That is one more than
        // the 20 the first load is awaited with.
        repeat(21) { i -> UploadVideo().apply { title = "Work $i"; filePath = "w$i.mp4"; createDate = Date(i * 1000L) }.save() }
        val works = CreationFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, works).commitNow()
        val list = works.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as VideoCreationAdapter
        // The first load is waited on until it holds exactly 20 rows.
        AppDriver.waitFor { adapter.data.size == 20 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tv_mine_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 21 saved minus 1 deleted leaves 20 rows in the table.
        AppDriver.waitFor { LitePal.count(UploadVideo::class.java) == 20 }
        val refresh = works.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        // RefreshState.None marks that the load more has finished.
        AppDriver.waitFor { refresh.state == RefreshState.None }

        // 20 loaded minus the deleted row leaves 19, so the load more added no rows.
        assertEquals(19, adapter.data.size)
        // The list still holds rows, so its empty view must stay GONE.
        assertEquals(android.view.View.GONE, adapter.emptyView.visibility)
    }
}
