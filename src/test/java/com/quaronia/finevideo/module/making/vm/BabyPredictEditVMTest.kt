/*
 * Checks baby prediction from template list to saved file. The view model loads the baby templates
 * of category 101, takes the father's photo as its target and requests the fusion. The file at
 * resultPath must then match the photo byte for byte.
 */
package com.quaronia.finevideo.module.making.vm

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.mvp.model.bean.LocalFile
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
class BabyPredictEditVMTest {
    @get:Rule
    val process = AppProcess()

    @Before
    fun initStorage() = AppDriver.initStorage()

    @Test
    fun a_parents_photo_is_fused_into_a_baby_template_aged_and_saved() {
        val bytes = "the father's photo".toByteArray()
        val father = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "father.jpg").apply { writeBytes(bytes) }
        val vm = BabyPredictEditVM()
        vm.requestBabyList("101")
        // The template list is awaited before the target is set and fusion is requested, so the
        // request has templates to use.
        AppDriver.waitFor { vm.videoItems.isNotEmpty() }
        vm.updateTargetFile(LocalFile(father.path, false))

        vm.requestImageFaceFusion()
        // Polls for a non-empty result before resultPath is read.
        AppDriver.waitFor { vm.resultLiveData().value!!.isNotEmpty() }
        assertArrayEquals(bytes, File(vm.resultPath!!).readBytes()) // the stand-in answers with the image it got
    }
}
