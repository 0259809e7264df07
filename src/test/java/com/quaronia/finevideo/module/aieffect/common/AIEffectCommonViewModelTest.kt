/*
 * Drives AIEffectCartoonViewModel against a StubBackend. openEditor stores a base64 photo, handles
 * an empty Intent, waits for more than one style and returns the second, whose classifyUrl is
 * "cartoon". Selecting it must cache the service's answer under that URL, set item type 1 and
 * leave the style selected and unsaved. With the backend stopped, selecting it must emit an error,
 * cache nothing and move the selection back to the first entry.
 */
package com.quaronia.finevideo.module.aieffect.common

import com.quaronia.finevideo.AppDriver
import android.content.Intent
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonViewModel
import com.quaronia.stub.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The editor shared by the photo effects, through one of them (cartoon, Volcano Engine). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext sets process-wide singletons (OkDownload) only once
class AIEffectCommonViewModelTest {
    @Before
    fun initStorage() = AppDriver.initStorage()

    private lateinit var backend: StubBackend
    /**
     * NO_WRAP gives a single line without breaks, the exact string later compared with the cached
     * result.
     */
    private val photo = Base64.encodeToString("the user's photo".toByteArray(), Base64.NO_WRAP)

    @Before
    fun startBackend() {
        backend = StubBackend.startForApp()
    }

    @After
    fun stopBackend() {
        // The failure test stops the backend itself, so a second stop here may throw, and that is
        // swallowed.
        runCatching { backend.stop() }
    }

    /** As the editor starts: the picked photo is kept and the effect's styles load, the original first. */
    private fun openEditor(): Pair<AIEffectCartoonViewModel, AIEffectClassifyInfoItem> {
        val vm = AIEffectCartoonViewModel()
        vm.saveResult(photo)
        vm.handleIntent(Intent())
        AppDriver.waitFor { vm.getClassifyListLiveData().value!!.size > 1 }
        return vm to vm.getClassifyListLiveData().value!![1]
    }

    @Test
    fun picking_a_style_turns_the_photo_into_the_services_result_and_makes_it_current() {
        val (vm, style) = openEditor()
        assertEquals("cartoon", style.classifyUrl)

        vm.selectItem(style)
        AppDriver.waitFor { vm.getCachedPath(style.classifyUrl).isNotEmpty() && !vm.isLoading() }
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
        // LiveData delivers a value it already holds to a new observer, so the count taken before
        // the selection is the baseline.
        val before = errors

        vm.selectItem(style)
        // The wait also covers loading ending, so the fallback is checked only after the request
        // has completed.
        AppDriver.waitFor { errors > before && !vm.isLoading() }
        assertEquals("", vm.getCachedPath(style.classifyUrl))
        assertFalse(vm.isSelected(style))
        assertTrue(vm.isSelected(vm.getClassifyListLiveData().value!![0])) // the original photo again
    }
}
