/*
 * Checks that the make-now button of an effect preview opens SelectMaterialActivity for a result,
 * even with no permission granted. The preview is started the way the effects tab starts it:
 * AIEffectPreviewActivity.launch starts it from a host activity. The test takes that intent from
 * the host's shadow and replays it through AppDriver, so the preview really runs and settles. The
 * test then clicks the button and waits for the picker to be started.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The recorded intent is taken off the host's queue and started as a real activity.
        driver.start(shadowOf(host).nextStartedActivity)
        val preview = driver.settle()!!

        preview.findViewById<View>(R.id.fl_bottom_btn).performClick()
        // peek does not consume the intent, so the line below can still take it.
        AppDriver.waitFor { shadowOf(preview).peekNextStartedActivityForResult() != null }
        assertEquals(SelectMaterialActivity::class.java.name,
            shadowOf(preview).nextStartedActivityForResult.intent.component!!.className)
    }
}
