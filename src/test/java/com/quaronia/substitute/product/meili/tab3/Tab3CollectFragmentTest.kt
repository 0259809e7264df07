package com.quaronia.substitute.product.meili.tab3

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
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
        Utils.init(app)
        DataParseModel.addCollect(app, "https://pictures.invalid/a.png")
        DataParseModel.addCollect(app, "https://pictures.invalid/b.png")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Tab3CollectFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val end = System.currentTimeMillis() + 10_000
        while (page.items.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(setOf("https://pictures.invalid/a.png", "https://pictures.invalid/b.png"), page.items.toSet())

        val position = page.items.indexOf("https://pictures.invalid/a.png")
        page.adapter!!.onItemClickListener.onItemClick(page.adapter, null, position)
        val dialog = ShadowDialog.getLatestDialog() as EmojiSaveDialog
        dialog.binding.collectBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://pictures.invalid/b.png"), page.items)
        assertEquals(listOf("https://pictures.invalid/b.png"), DataParseModel().collectList)
    }
}
