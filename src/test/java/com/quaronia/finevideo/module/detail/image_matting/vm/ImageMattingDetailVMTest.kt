package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class ImageMattingDetailVMTest {
    @get:Rule
    val process = AppProcess()

    @Before
    fun initStorage() = AppDriver.initStorage()

    /** The picked photo reaches the view model only past the VIP sheet (a paid user); the screen's own test stops at the sheet. */
    @Test
    fun a_picked_photo_has_the_person_cut_out() {
        val bytes = "the user's photo".toByteArray()
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "me.jpg").apply { writeBytes(bytes) }
        val vm = ImageMattingDetailVM()
        vm.requestSegmentPortraitPic(photo.path)
        AppDriver.waitFor { vm.result.value != null }
        assertArrayEquals(bytes, File(vm.result.value!!).readBytes()) // the stand-in answers with the image it got
    }
}
