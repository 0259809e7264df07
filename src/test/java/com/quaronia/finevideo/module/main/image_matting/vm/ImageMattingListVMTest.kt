/*
 * Checks that the matting list view model turns a category page from the stub backend into its
 * templates and keeps them in templateItems. It also checks that once the backend is stopped, a
 * refresh yields an empty list rather than no value. The backend is started and stopped inside the
 * test so that the later request is sure to fail.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class ImageMattingListVMTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * Clears videosLiveData first so a value from an earlier load is not mistaken for this answer.
     * It then refreshes and idles the main looper every 10 ms, for up to 10 seconds, until a value
     * arrives. If none arrives, the !! throws.
     */
    private fun load(vm: ImageMattingListVM): List<VideoItem> {
        vm.videosLiveData.value = null
        vm.refresh()
        val end = System.currentTimeMillis() + 10_000
        while (vm.videosLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.videosLiveData.value!!
    }

    @Test
    fun a_category_page_becomes_its_templates_and_a_failed_request_an_empty_list() {
        val vm = ImageMattingListVM().apply { keyword = "101" }
        val backend = StubBackend.startForApp()
        try {
            assertEquals(listOf("t1", "t2", "t3"), load(vm).map { it.id })
            assertEquals(3, vm.templateItems.size)
        } finally {
            // finally stops the backend even when an assertion fails, and the load after it then
            // meets a failed request.
            backend.stop()
        }
        // A failed request is expected to produce an empty list, not null, because load would
        // throw on null.
        assertTrue(load(vm).isEmpty())
    }
}
