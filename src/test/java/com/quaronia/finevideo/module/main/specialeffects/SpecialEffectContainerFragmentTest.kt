/*
 * Opens the effects tab of the main screen and checks its topic banners. The list becomes visible
 * with the backend's four banners in order, and the first banner, an AI effect, opens the AI
 * effect preview. Waiting for a laid-out child first keeps the test from reading the adapter
 * before the backend has answered.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpecialEffectContainerFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_effects_tab_shows_its_top_banners_and_the_ai_effect_banner_opens_its_preview() {
        val driver = AppDriver()
        val main = driver.openTab(MainActivity.TAB_TYPE_EFFECTS) as MainActivity
        val page = main.supportFragmentManager.fragments.filterIsInstance<SpecialEffectContainerFragment>().single()
        val banners = page.requireView().findViewById<RecyclerView>(R.id.rv_special_effects_topic)
        AppDriver.waitFor { banners.childCount > 0 }
        assertEquals(View.VISIBLE, banners.visibility)
        // Titles are read from the adapter's data in backend order, each item cast to
        // SpecialEffectTopBannerConfig.
        val data = (banners.adapter as BaseQuickAdapter<*, *>).data.map { it as SpecialEffectTopBannerConfig }
        assertEquals(listOf("Cartoon me", "New hair style", "Cut-outs", "Spring walk"), data.map { it.title }) // the first tab's

        // Child 0 is the first laid-out banner, which the order above shows is "Cartoon me".
        banners.getChildAt(0).performClick() // the AI effect banner
        // settle runs the start that the click triggers and returns the activity now on top.
        assertTrue(driver.settle() is AIEffectPreviewActivity)
    }
}
