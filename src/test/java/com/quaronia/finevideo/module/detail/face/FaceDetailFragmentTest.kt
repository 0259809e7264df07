/*
 * Drives the face-template detail page through a make attempt. With no face chosen, the make
 * button opens the material picker. The picked face is handed back to the page, which must keep it
 * in its selected-face list and go on to the making screen. The page is added to its host by hand,
 * and the picker's result is delivered straight to the fragment, as its pager would deliver it.
 * Each wait polls the main looper because the detail load and the activity starts happen
 * asynchronously.
 */
package com.quaronia.finevideo.module.detail.face

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class FaceDetailFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_face_picked_for_make_is_kept_shown_first_and_the_making_screen_opens() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // FaceDetailActivity's extras share one hidden key, so its pager is not built: its page is added
        // as the pager adds it (the page's id and category share a key too, so both are the id).
        val host = Robolectric.buildActivity(FaceDetailActivity::class.java).setup().get()
        val page = FaceDetailFragment.newInstance("t1", "t1")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits for the backend's detail before pressing make, so the press acts on a loaded
        // template.
        AppDriver.waitFor { page.viewModel.detailResponse != null }

        page.binding.ivBtnMake.performClick() // no face yet: the picker opens
        AppDriver.waitFor { shadowOf(host).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(host).nextStartedActivityForResult
        // Reading the start from the list of all started activities drains it there as well.
        // Otherwise the later peek for the making screen would find the picker's intent first.
        shadowOf(host).nextStartedActivity // the same start, among all started
        assertEquals(SelectMaterialActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the user picks a while later

        // A real 40x30 image file, so any code that reads the face's pixels or size gets a valid
        // picture.
        val face = AppDriver.photo(File(app.filesDir, "face.png"), 40, 30)
        val picked = Intent().putExtra(StringDecoder.decode("", ""), LocalFile(face.absolutePath, face.length(), 1L))
        @Suppress("DEPRECATION") page.onActivityResult(picker.requestCode, Activity.RESULT_OK, picked) // as the pager hands it on
        AppDriver.waitFor { shadowOf(host).peekNextStartedActivity() != null }

        val faces = (page.binding.rvSelectedMaterial.adapter as SelectedLocalFaceAdapter).data
        // The test expects the picked face at position 1 of the adapter's data, which is the place
        // it treats as the first face shown.
        assertEquals(face.absolutePath, faces[1].filePath)
        assertEquals(TemplateMakingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
