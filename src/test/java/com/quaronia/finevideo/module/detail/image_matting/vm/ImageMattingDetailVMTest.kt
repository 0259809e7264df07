package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

    @Test
    fun the_detail_loads_its_tabs_a_tabs_templates_and_a_templates_detail_and_cuts_the_person_out() {
        val bytes = "the user's photo".toByteArray()
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "me.jpg").apply { writeBytes(bytes) }
        val vm = ImageMattingDetailVM()
        vm.getLocalImageMattingTabList()
        AppDriver.waitFor { vm.tabs.value != null }
        assertEquals(listOf("101", "102", "103"), vm.tabs.value!!.map { it.id })

        vm.getImageMattingClassIdList("102")
        AppDriver.waitFor { vm.videos.value != null }
        assertEquals(listOf("t4"), vm.videos.value!!.map { it.id })

        vm.setAppliedTemplateId("t4")
        AppDriver.waitFor { vm.detail.value != null }
        assertEquals(2, vm.detail.value!!.lockType)

        vm.requestSegmentPortraitPic(photo.path)
        AppDriver.waitFor { vm.result.value != null }
        assertArrayEquals(bytes, File(vm.result.value!!).readBytes()) // the stand-in answers with the image it got
    }
}
