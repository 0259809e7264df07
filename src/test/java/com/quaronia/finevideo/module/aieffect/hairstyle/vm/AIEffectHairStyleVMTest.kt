package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class AIEffectHairStyleVMTest {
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
    fun the_picked_photo_is_shown_and_the_hair_style_tabs_load_from_the_backend() {
        val bytes = "the user's photo".toByteArray()
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "me.jpg").apply { writeBytes(bytes) }
        val vm = AIEffectHairStyleVM()
        val backend = StubBackend.startForApp()
        try {
            vm.loadFromIntent(Intent().putExtra(StringDecoder.decode("", ""), LocalFile(photo.path, false)))
            assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), vm.imagePath.value)
            waitFor { vm.classifyItems.value != null }
            assertEquals(listOf("c7"), vm.classifyItems.value!!.map { it.id })
        } finally {
            backend.stop()
        }
    }
}
