package com.quaronia.finevideo.module.detail.video.vm

import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.utils.FileUtils
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The video-template detail's view model against the stand-in backend. Its screen stops before it: every
 * caller puts the template list, position and index under one hidden extra key, so the list is lost.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDetailVMTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_detail_loads_the_backends_template_and_collecting_it_is_kept_by_the_backend() {
        val vm = VideoDetailVM()
        vm.setupDetailActivity("t6")
        AppDriver.waitFor { vm.detailLiveData.value != null }
        val detail = vm.detailLiveData.value!!
        assertEquals("Night market", detail.name)
        assertTrue(vm.isDetailValid(detail))
        assertFalse(detail.isCollect)

        vm.collectVideo(detail.videoTemplateId, 1)
        AppDriver.waitFor { vm.collectResult.value == true }
        vm.getVideoDetail("t6")
        AppDriver.waitFor { vm.detailLiveData.value !== detail }
        assertTrue(vm.detailLiveData.value!!.isCollect)
    }

    /** The screen shows a detail only when it can make it: a plain template needs its material, a special video (type 2 or 3) does not. */
    @Test
    fun a_detail_without_its_material_is_refused_unless_it_is_a_special_video() {
        val vm = VideoDetailVM()
        val detail = VideoDetailResponse().apply { coverUrl = "c"; videoId = "v"; videoTemplateId = "t" }
        assertFalse(vm.isDetailValid(detail))
        detail.videoType = 2
        assertTrue(vm.isDetailValid(detail))
        assertFalse(vm.isDetailValid(null))
    }

    @Test
    fun a_templates_material_downloads_into_its_folder_of_the_apps_materials() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 3)
            exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3)) }
        }
        server.start()
        try {
            val vm = VideoDetailVM()
            vm.templateId = "t6"
            vm.materialUrl = "http://${server.address.hostString}:${server.address.port}/materials/t6.zip"
            vm.downloadMaterial()
            AppDriver.waitFor { vm.downloadDone.value != null }
            assertEquals(true, vm.downloadDone.value)
            assertEquals(3L, File(FileUtils.getMaterialDir("t6"), "t6.zip").length())
        } finally {
            server.stop(0)
        }
    }
}
