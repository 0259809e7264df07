/*
 * Robolectric tests for the VIP page and its review list. The first test goes from the settings
 * screen through VipActivity.start with request code 1009 and reads the plans and recent-purchase
 * row that the process rule's backend serves. It then ticks the agreement and taps purchase, and
 * checks that an unpaid order keeps the page open, shows the retention dialog and leaves the
 * account without VIP. The second test binds one adapter row twice to check that the pictures of
 * the earlier review are cleared.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountSession

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own process rule and
     * backend.
     */
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_vip_page_shows_the_plans_and_a_purchase_stays_unpaid() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), SettingActivityNew::class.java))
        // The settled activity serves as the context that starts the VIP page, and the !! makes a
        // failed start end the test.
        VipActivity.start(driver.settle()!!, 1009, VipPostcard(trackSource = "test", orderSource = ""))
        val vip = driver.settle()!!
        assertEquals(VipActivity::class.java, vip.javaClass)

        val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        // Each position's holder is read after setup laid out the list, and a position with no
        // holder fails at the !!.
        val names = (0 until plans.adapter!!.itemCount).map {
            plans.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_plan_name).text.toString()
        }
        assertEquals(listOf("Month", "Year"), names) // the backend's plans, the first chosen
        assertEquals("18.0", vip.findViewById<TextView>(R.id.tv_selected_plan_price).text.toString())
        // the recent-purchase row shows one of the backend's lamps (name, minutes; package)
        assertTrue(vip.findViewById<View>(R.id.cl_recent_vip_record).isShown)
        val record = vip.findViewById<TextView>(R.id.tv_recent_vip_record_content).text.toString() to
            vip.findViewById<TextView>(R.id.tv_recent_vip_record_right).text.toString()
        // Either backend record may be chosen, so both pairs are accepted, and the pair's text
        // becomes the failure message.
        assertTrue(record.toString(), record in setOf("Alex3" to "Month", "Sam12" to "Year"))

        vip.findViewById<View>(R.id.cb_payment_agreement).performClick()
        vip.findViewById<View>(R.id.iv_purchase_now).performClick()
        // The same instance still settles on top, so the purchase opened no other activity.
        assertSame(vip, driver.settle())
        assertFalse(vip.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)
        // the unpaid answer reaches the page: it offers the plan again in its retention dialog
        val answer = ShadowDialog.getLatestDialog()
        assertTrue(answer is BuyVipCancelDialog && answer.isShowing)
        assertFalse(AccountSession.isVipActive())
    }

    @Test
    fun a_recycled_review_row_shows_only_the_pictures_of_its_new_review() {
        val adapter = VipSubscribeEvaluationAdapter()
        // Two reviews with two and one picture URLs. Binding the row to the first adds two image
        // views, and binding it to the second must leave one, not three.
        adapter.setNewData(listOf(2, 1).map { pictures ->
            VipSubscribeEvaluationItem().apply { ctime = "0"; evaluateImgs = List(pictures) { "" } }
        })
        // A FrameLayout parent is enough to inflate the row, and the one holder is reused for both
        // binds, as a recycled row would be.
        val row = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1) // the row scrolled away is bound to the next review
        assertEquals(1, row.getView<LinearLayout>(R.id.ll_img).childCount)
    }
}
