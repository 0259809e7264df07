/*
 * Tests compressFile of NewUserGuideBCameraVM on an 8 by 8 blank PNG. The first test observes
 * resultLiveData and runs the main looper until a result comes, then compares the kept file with
 * the photo. The second blocks the main thread on the returned job, so it passes only if that work
 * finishes without the looper running.
 */
package com.quaronia.finevideo.module.splash.vm

import android.os.Looper
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.mvp.model.bean.CommonResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guide's camera step: the photo taken is compressed and checked for a face before the fusion gets it. */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideBCameraVMTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_photo_with_a_face_passes_the_check_and_is_kept_for_the_fusion() {
        val photo = AppDriver.photo(File(FileUtils.privateDirPath(), "camera.png"), 8, 8)
        val vm = NewUserGuideBCameraVM()
        var result: CommonResult? = null
        // observeForever needs no lifecycle owner. Its lambda runs on the main looper, so it fires
        // only while the loop below idles it.
        vm.resultLiveData.observeForever { result = it }

        vm.compressFile(photo)
        val end = System.currentTimeMillis() + 15_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertTrue(result!!.isSuccess)
        // The kept file must hold the photo's exact bytes.
        assertArrayEquals(photo.readBytes(), File(vm.compressedPath!!).readBytes())
    }

    @Test
    fun the_compression_and_the_face_check_run_while_the_main_thread_is_busy() {
        val photo = AppDriver.photo(File(FileUtils.privateDirPath(), "camera.png"), 8, 8)
        val vm = NewUserGuideBCameraVM()

        runBlocking { withTimeout(15_000) { vm.compressFile(photo).join() } } // this test holds the main thread
        // Runs what the job posted to the main thread before the value is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(vm.resultLiveData.value!!.isSuccess)
    }
}
