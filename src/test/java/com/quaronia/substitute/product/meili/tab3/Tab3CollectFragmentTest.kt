/*
 * Drives the collection, make and first pages, each inside a bare FragmentActivity. The delete
 * test seeds two collected URLs through DataParseModel and waits for the page's asynchronous load.
 * It then opens one item's dialog through the adapter's click listener and taps the collect
 * button. Finally it checks both the page's list and a freshly built model. The second test adds
 * two pages and waits until both lists are filled from the bundled data.
 */
package com.quaronia.substitute.product.meili.tab3

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.AppDriver
import com.quaronia.substitute.R
import com.quaronia.substitute.product.meili.tab1.MeiLiTab1Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.EmojiSaveDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Tab3CollectFragmentTest {

    @Test
    fun deleting_a_collected_picture_takes_it_off_the_collection_page() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The utility library needs the application before the page loads anything.
        Utils.init(app)
        DataParseModel.addCollect(app, "https://pictures.invalid/a.png")
        DataParseModel.addCollect(app, "https://pictures.invalid/b.png")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Tab3CollectFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val end = System.currentTimeMillis() + 10_000
        // The list fills asynchronously, so the loop runs main-looper tasks until both items
        // arrive or ten seconds pass.
        while (page.items.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Compared as sets because the loaded order is not fixed here. The position below is
        // looked up for the same reason.
        assertEquals(setOf("https://pictures.invalid/a.png", "https://pictures.invalid/b.png"), page.items.toSet())

        val position = page.items.indexOf("https://pictures.invalid/a.png")
        // The listener accepts a null view and opens the save dialog for the clicked position.
        page.adapter!!.onItemClickListener.onItemClick(page.adapter, null, position)
        val dialog = ShadowDialog.getLatestDialog() as EmojiSaveDialog
        // For a picture that is already collected, this button takes it out of the collection.
        dialog.binding.collectBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://pictures.invalid/b.png"), page.items)
        // A new model shows the removal was stored, not only dropped from the page.
        assertEquals(listOf("https://pictures.invalid/b.png"), DataParseModel().collectList)
    }

    /**
     * Gives 0 until the view, the list and its adapter all exist, so the wait below can call it
     * before layout.
     */
    private fun shown(page: Fragment, list: Int) = page.view?.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0

    @Test
    fun the_make_page_and_the_first_page_list_the_pictures_of_the_data_file() {
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        val make = MeiLiTab3Fragment()
        val first = MeiLiTab1Fragment()
        for (page in listOf(make, first)) {
            // Each page gets its own activity, so the two never share a container.
            Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                .supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
        AppDriver.waitFor { shown(make, R.id.diy_emoji_list) > 0 && shown(first, R.id.hot_img_list) > 0 }

        // Each list shows the three pictures of the data file.
        assertEquals(3, shown(make, R.id.diy_emoji_list))
        assertEquals(3, shown(first, R.id.hot_img_list))
    }
}
