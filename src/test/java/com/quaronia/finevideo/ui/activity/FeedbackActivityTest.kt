/*
 * Opens FeedbackActivity through AppDriver and submits a FeedbackRequest through its presenter,
 * the way the submit button hands it on. The test polls up to 10 s for the form to finish. It then
 * checks that the backend received exactly one feedback with the typed content. backend is read
 * from the rule on each access.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.http.bean.FeedbackRequest
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val process = AppProcess()
    /**
     * A getter, so every read reaches the backend of this test's process rule.
     */
    private val backend get() = process.backend

    @Test
    fun sent_feedback_reaches_the_backend_and_the_form_closes() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), FeedbackActivity::class.java))
        val form = driver.settle() as FeedbackActivity
        // The form's type list comes by a hidden (empty) path with an empty body, which no backend tells
        // apart, so no type can be picked: the request goes as the form's submit button hands it on.
        form.personEdPresenter.submitFeedback(FeedbackRequest("1", "Export stops at 90%", arrayOf(), "13800138000"))
        // The form closes only after the send succeeds, so its finishing is what the poll waits
        // for.
        val end = System.currentTimeMillis() + 10_000
        while (!form.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // single() fails if the backend recorded no feedback, or if it recorded more than one.
        assertEquals("Export stops at 90%", backend.feedback.single().get("content").asString)
        assertTrue(form.isFinishing)
    }
}
