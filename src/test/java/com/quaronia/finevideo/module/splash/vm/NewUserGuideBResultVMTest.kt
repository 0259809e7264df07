/*
 * Submits an 8 by 8 selfie to NewUserGuideBResultVM's fusion job and waits for the downloaded
 * video's path. The path arrives on errorLiveData, and the test observes it forever because there
 * is no lifecycle owner. The poll gives up after 20 s, advancing the main looper 100 ms per turn
 * and sleeping 20 ms between turns for the job's background polling. At the end the view model
 * must no longer be loading.
 */
package com.quaronia.finevideo.module.splash.vm

import android.os.Looper
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide's making step: the user's photo fused into the demo video by the cloud job, polled and downloaded. */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideBResultVMTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_users_photo_becomes_the_downloaded_video_that_the_vip_page_gets() {
        val face = AppDriver.photo(File(FileUtils.privateDirPath(), "selfie.png"), 8, 8)
        val vm = NewUserGuideBResultVM()
        var video = ""
        // The string stays empty until the job's result is posted, which is what the poll below
        // waits on.
        vm.errorLiveData.observeForever { video = it }

        vm.submitVideoFaceFusionJob(face.absolutePath)
        val end = System.currentTimeMillis() + 20_000
        while (video.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        // With the backend this process runs, the downloaded video holds the same bytes as the
        // photo that was sent.
        assertArrayEquals(face.readBytes(), File(video).readBytes())
        assertFalse(vm.loading)
    }
}
