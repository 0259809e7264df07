package com.quaronia.finevideo.module.splash

import android.content.Intent
import android.view.View
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.R
import com.quaronia.stub.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The new-user guide, opened as SplashActivity opens it for a new unpaid user (path TO_NEW_USER_GUIDE). */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideBActivityTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        AppDriver.newProcess()
        backend = StubBackend.startForApp()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun the_guide_plays_its_demo_video_and_its_confirm_asks_for_a_face_photo() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), NewUserGuideBActivity::class.java))
        val guide = driver.settle()!!
        assertTrue(guide is NewUserGuideBActivity)
        val videos = guide.findViewById<ViewPager2>(R.id.video_viewpager)
        assertEquals(1, videos.adapter!!.itemCount)
        assertNotNull(shadowOf(guide.findViewById<VideoView>(R.id.vv_bg)).videoPath)

        guide.findViewById<View>(R.id.tv_confirm).performClick()

        val photo = ShadowDialog.getLatestDialog()
        assertTrue(photo.isShowing)
        assertTrue(photo.findViewById<View>(R.id.tv_camera).isShown)
        assertTrue(photo.findViewById<View>(R.id.tv_choose_photo).isShown)
    }
}
