/*
 * Follows a face template from detail to preview and checks the making view model's photo and
 * video requests. A detail loaded with a local face yields making-info JSON. The making model
 * turns that JSON into a result file equal to the face, and the preview model reads the result
 * back through serializeFaceMakingInfo. A photo template is fused in one request into a file under
 * the private folder. A video job cancelled once it has a job id reports one error and no path.
 * Each test observes videoPath, and message where needed, with observeForever so every value set
 * is seen.
 */
package com.quaronia.finevideo.module.making.vm

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.google.gson.Gson
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LocalFaceInfo

@RunWith(RobolectricTestRunner::class)
class TemplateMakingVMTest {
    @get:Rule
    val process = AppProcess()

    /**
     * An 8x8 image in the private folder, so code that reads it as a picture gets valid pixels.
     */
    private fun faceFile(): File = AppDriver.photo(File(FileUtils.privateDirPath(), "face.png"), 8, 8)

    /**
     * Making info with one local face at the given file. The third test turns it into a video job
     * by copying it with isVideo = true.
     */
    private fun photoMakingInfo(face: File) = FaceMakingInfo(
        "Spring walk", "t1", 2, 0, 2, "model1", "project1", "", "", "v1", "t1", "", emptyList(), 0 to 0,
        listOf(LocalFaceInfo(filePath = face.absolutePath, createTime = 1L)), false
    )

    @Test
    fun the_users_face_and_the_chosen_template_become_the_video_that_the_preview_shows() {
        val face = faceFile()
        val detail = FaceDetailVM().apply { detailId = "t1" }
        detail.fetchDetail()
        AppDriver.waitFor { detail.detailResponse != null }
        detail.localFace = LocalFaceInfo(filePath = face.absolutePath, createTime = 1L)
        // Both the loaded detail and localFace are set before checkLocalFace, and the resulting
        // makingInfoJson is what the making model receives next.
        detail.checkLocalFace()

        val vm = TemplateMakingVM()
        var result = ""
        vm.videoPath.observeForever { result = it }
        vm.parseIntent(Intent().putExtra(TemplateMakingActivity.extraSourceKey, detail.makingInfoJson))
        AppDriver.waitFor { result.isNotEmpty() }

        // isFinished must already be true once the result path has been delivered.
        assertTrue(vm.isFinished)
        assertArrayEquals(face.readBytes(), File(result).readBytes())
        val preview = TemplatePreviewVM()
        preview.handleIntent(Intent().putExtra(TemplateMakingActivity.extraSourceKey, vm.serializeFaceMakingInfo()))
        // idle runs the main-looper work that handleIntent posts, so privatePathLd holds its value
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(result, preview.privatePathLd.value)
        assertEquals("Spring walk", preview.faceMakingInfo!!.templateName)
    }

    @Test
    fun a_photo_template_is_fused_in_one_request_into_a_private_picture() {
        val face = faceFile()
        val vm = TemplateMakingVM()
        var result = ""
        vm.videoPath.observeForever { result = it }
        vm.parseIntent(Intent().putExtra(TemplateMakingActivity.extraSourceKey, Gson().toJson(photoMakingInfo(face))))
        AppDriver.waitFor { result.isNotEmpty() }

        assertArrayEquals(face.readBytes(), File(result).readBytes())
        assertTrue(result.startsWith(FileUtils.privateDirPath()))
    }

    @Test
    fun a_video_job_cancelled_on_leaving_ends_in_an_error_and_no_result() {
        val vm = TemplateMakingVM()
        var result = ""
        var errors = 0
        vm.videoPath.observeForever { result = it }
        vm.message.observeForever { errors++ }
        vm.parseIntent(Intent().putExtra(TemplateMakingActivity.extraSourceKey, Gson().toJson(photoMakingInfo(faceFile()).copy(isVideo = true))))
        // A cancel only matters once the job exists, so the test waits for a job id first.
        AppDriver.waitFor { vm.jobId.isNotEmpty() }
        // No error is counted before the cancel, so the one counted afterwards comes from the
        // cancel.
        assertEquals(0, errors)
        vm.checkCancelTCVideoFaceFusionJob()
        AppDriver.waitFor { errors > 0 }

        // Exactly one error message, an empty result and isFinished still false.
        assertEquals(1, errors)
        assertEquals("", result)
        assertFalse(vm.isFinished)
    }
}
