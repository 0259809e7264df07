/*
 * Covers the AI effect preview screen and the border drawable its style list uses. The first test
 * launches the preview from a bare AppCompatActivity host and hands the recorded intent to
 * AppDriver, so the preview really starts. It then checks that the make button starts
 * SelectMaterialActivity for a result. The second test draws SelectBorderDrawable on a recording
 * Canvas after a resize.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SelectBorderDrawable

@RunWith(RobolectricTestRunner::class)
class AIEffectPreviewActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun make_now_opens_the_photo_picker_with_no_permission_granted() {
        val driver = AppDriver()
        // The effects tab opens the preview of an effect this way (cartoon, free).
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AIEffectPreviewActivity.launch(host, 1, 0)
        // Robolectric only records the intent; AppDriver.start builds and resumes the activity it
        // names.
        driver.start(shadowOf(host).nextStartedActivity)
        val preview = driver.settle()!!

        preview.findViewById<View>(R.id.fl_bottom_btn).performClick()
        // waitFor runs the looper until a start for result is recorded, 15 s at most.
        AppDriver.waitFor { shadowOf(preview).peekNextStartedActivityForResult() != null }
        assertEquals(SelectMaterialActivity::class.java.name,
            shadowOf(preview).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun the_chosen_styles_frame_at_a_new_size_draws_only_its_new_border() {
        // The effect editor's style list frames the chosen style with this drawable.
        val frame = SelectBorderDrawable(true)
        frame.setBounds(0, 0, 200, 200)
        // The frame shrinks, so paths sized for the 200 by 200 bounds must not be drawn.
        frame.setBounds(0, 0, 100, 100)
        val drawn = ArrayList<RectF>()
        // Only drawPath is overridden, so each path the drawable draws is recorded by its bounds.
        frame.draw(object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) {
                drawn.add(RectF().also { path.computeBounds(it, true) })
            }
        })
        // Two paths, each within 0..100 on both axes; drawn.toString() is the failure message.
        assertEquals(2, drawn.size)
        assertTrue(drawn.toString(), drawn.all { it.right <= 100f && it.bottom <= 100f })
    }
}
