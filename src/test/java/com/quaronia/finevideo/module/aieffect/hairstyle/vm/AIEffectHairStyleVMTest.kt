/*
 * Checks that the hair-style view model, given a picked photo in an intent, exposes that photo's
 * bytes as Base64 in imagePath and then loads its style tabs from the backend. The AppProcess rule
 * and the storage set up before each test supply the process state and folders the model reads.
 * The test writes a real file into the cache so the model has bytes to encode.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.app.Application
import android.content.Intent
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class AIEffectHairStyleVMTest {
    @get:Rule
    val process = AppProcess()

    @Before
    fun initStorage() = AppDriver.initStorage()

    @Test
    fun the_picked_photo_is_shown_and_the_hair_style_tabs_load_from_the_backend() {
        val bytes = "the user's photo".toByteArray()
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "me.jpg").apply { writeBytes(bytes) }
        val vm = AIEffectHairStyleVM()
        vm.loadFromIntent(Intent().putExtra(StringDecoder.decode("", ""), LocalFile(photo.path, false)))
        // The photo is expected inline as NO_WRAP Base64 of the file's bytes, not as a path, so
        // the match must be exact. An encoding with line breaks would not match.
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), vm.imagePath.value)
        // The tabs arrive from the backend asynchronously, so the test polls until classifyItems
        // is set before reading it.
        AppDriver.waitFor { vm.classifyItems.value != null }
        assertEquals(listOf("c7"), vm.classifyItems.value!!.map { it.id })
    }
}
