/*
 * Walks through the new-user guide. It shows one demo video page and a background video with a
 * path set. Its confirm button opens a photo dialog that offers the camera and the gallery.
 * Choosing the camera opens the guide's camera activity.
 */
package com.quaronia.finevideo.module.splash

import android.content.Intent
import android.view.View
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The new-user guide, opened as SplashActivity opens it for a new unpaid user (path TO_NEW_USER_GUIDE). */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideBActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_guide_plays_its_demo_video_its_confirm_asks_for_a_face_photo_and_its_camera_step_opens() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), NewUserGuideBActivity::class.java))
        val guide = driver.settle()!!
        assertTrue(guide is NewUserGuideBActivity)
        val videos = guide.findViewById<ViewPager2>(R.id.video_viewpager)
        // Exactly one page in the video pager.
        assertEquals(1, videos.adapter!!.itemCount)
        // The background VideoView's shadow records a path, which shows the demo video was given
        // one.
        assertNotNull(shadowOf(guide.findViewById<VideoView>(R.id.vv_bg)).videoPath)

        guide.findViewById<View>(R.id.tv_confirm).performClick()

        // getLatestDialog returns the dialog that the confirm click just showed.
        val photo = ShadowDialog.getLatestDialog()
        assertTrue(photo.isShowing)
        assertTrue(photo.findViewById<View>(R.id.tv_camera).isShown)
        assertTrue(photo.findViewById<View>(R.id.tv_choose_photo).isShown)

        photo.findViewById<View>(R.id.tv_camera).performClick()
        // settle returns the camera activity started by the camera option.
        assertTrue(driver.settle() is NewUserGuideBCameraActivity)
    }
}
