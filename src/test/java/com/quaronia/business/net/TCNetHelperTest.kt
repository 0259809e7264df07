/*
 * Runs TCNetHelper's face-fusion calls against a StubBackend that is started before each test and
 * stopped after it. An image fusion must return the same base64 image it sent. A video fusion job
 * is then submitted and queried twice, reporting status 3 the first time and 7 the second, with
 * the output URL under the backend's jobs path for that job.
 */
package com.quaronia.business.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quaronia.business.bean.MergeInfo
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class TCNetHelperTest {
    private lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        // MMKV must be initialised before any store is opened, so it runs ahead of the backend and
        // the helper calls.
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        backend = StubBackend.startForApp()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun face_fusion_with_temporary_keys_returns_the_image_and_a_video_job_completes_when_queried_again() = runBlocking {
        val image = "aW1hZ2U="
        val fused = TCNetHelper.requestImageFaceFusionService(listOf(MergeInfo("face1", image)), "model", "project")
        assertEquals(image, fused.response.fusedImage)

        val jobId = TCNetHelper.submitVideoFaceFusionJob(listOf(MergeInfo(base64 = image)), "model", "project").response.jobId!!
        assertEquals(3, TCNetHelper.queryVideoFaceFusionJob(jobId).response.jobStatusCode)
        // The status moves on per query, so the test relies on exactly one earlier query before
        // the job reports 7.
        val done = TCNetHelper.queryVideoFaceFusionJob(jobId).response
        assertEquals(7, done.jobStatusCode)
        assertEquals("${backend.url}/jobs/$jobId", done.videoFaceFusionOutput?.videoUrl)
    }
}
