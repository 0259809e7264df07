package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiUrls

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_mine_tabs_customer_service_icon_opens_the_web_im_page() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        val main = driver.settle()!!
        val tabs = main.findViewById<RecyclerView>(R.id.rv_tab_list)
        val mine = (tabs.adapter as BottomIconAdapter).data.indexOfFirst { it.tabType == MainActivity.TAB_TYPE_MINE }
        tabs.findViewHolderForAdapterPosition(mine)!!.itemView.findViewById<View>(R.id.ll_bottom_tab).performClick()
        driver.settle()

        main.findViewById<View>(R.id.iv_mine_custom_service).performClick()
        val web = driver.settle()

        assertTrue(web is CommonWebActivity)
        assertEquals(ApiUrls.webImUrl, shadowOf(web!!.findViewById<WebView>(R.id.wb_h5)).lastLoadedUrl)
    }
}
