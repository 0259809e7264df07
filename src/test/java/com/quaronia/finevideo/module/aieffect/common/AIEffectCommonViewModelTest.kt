package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonViewModel
import com.quaronia.stub.backend.StubBackend
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor shared by the photo effects, through one of them (cartoon, Volcano Engine). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class AIEffectCommonViewModelTest {
    @Before
    fun initStorage() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MMKV.initialize(app)
        Utils.init(app) // as the SDK set-up does at the app's start, on the main thread
    }

    private lateinit var backend: StubBackend
    private val photo = Base64.encodeToString("the user's photo".toByteArray(), Base64.NO_WRAP)

    @Before
    fun startBackend() {
        backend = StubBackend.startForApp()
    }

    @After
    fun stopBackend() {
        runCatching { backend.stop() }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** As the editor starts: the picked photo is kept and the effect's styles load, the original first. */
    private fun openEditor(): Pair<AIEffectCartoonViewModel, AIEffectClassifyInfoItem> {
        val vm = AIEffectCartoonViewModel()
        vm.saveResult(photo)
        vm.handleIntent(Intent())
        waitFor { vm.getClassifyListLiveData().value!!.size > 1 }
        return vm to vm.getClassifyListLiveData().value!![1]
    }

    @Test
    fun picking_a_style_turns_the_photo_into_the_services_result_and_makes_it_current() {
        val (vm, style) = openEditor()
        assertEquals("cartoon", style.classifyUrl)

        vm.selectItem(style)
        waitFor { vm.getCachedPath(style.classifyUrl).isNotEmpty() && !vm.isLoading() }
        assertEquals(photo, vm.getCachedPath(style.classifyUrl)) // the stand-in service answers with the image it got
        assertEquals(1, vm.getItemTypeLiveData().value)
        assertTrue(vm.isSelected(style))
        assertTrue(vm.isNotSaved())
    }

    @Test
    fun a_failing_service_reports_an_error_and_falls_back_to_the_current_style() {
        val (vm, style) = openEditor()
        backend.stop()
        var errors = 0
        vm.getErrorMessageLiveData().observeForever { errors++ }
        val before = errors

        vm.selectItem(style)
        waitFor { errors > before && !vm.isLoading() }
        assertEquals("", vm.getCachedPath(style.classifyUrl))
        assertFalse(vm.isSelected(style))
        assertTrue(vm.isSelected(vm.getClassifyListLiveData().value!![0])) // the original photo again
    }
}
