package com.quaronia.finevideo.module.detail.image_matting.vm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class ImageMattingDetailVMTest {
    @Before
    fun initStorage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        Utils.init(app) // as the SDK set-up does at the app's start, on the main thread
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun the_detail_loads_its_tabs_a_tabs_templates_and_a_templates_detail_and_cuts_the_person_out() {
        val bytes = "the user's photo".toByteArray()
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "me.jpg").apply { writeBytes(bytes) }
        val vm = ImageMattingDetailVM()
        val backend = StubBackend.startForApp()
        try {
            vm.getLocalImageMattingTabList()
            waitFor { vm.tabs.value != null }
            assertEquals(listOf("101", "102", "103"), vm.tabs.value!!.map { it.id })

            vm.getImageMattingClassIdList("102")
            waitFor { vm.videos.value != null }
            assertEquals(listOf("t4"), vm.videos.value!!.map { it.id })

            vm.setAppliedTemplateId("t4")
            waitFor { vm.detail.value != null }
            assertEquals(2, vm.detail.value!!.lockType)

            vm.requestSegmentPortraitPic(photo.path)
            waitFor { vm.result.value != null }
            assertArrayEquals(bytes, File(vm.result.value!!).readBytes()) // the stand-in answers with the image it got
        } finally {
            backend.stop()
        }
    }
}
