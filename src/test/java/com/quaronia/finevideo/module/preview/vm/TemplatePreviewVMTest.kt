/*
 * Checks how TemplatePreviewVM saves a finished creation. It reads a FaceMakingInfo from the
 * intent as JSON, and on share it copies the private file the info names into the public save
 * folder, reporting through resultLd. A later save after the private file is deleted must still
 * succeed with the same public path, so the copy is made once.
 */
package com.quaronia.finevideo.module.preview.vm

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewVMTest {

    @Test
    fun saving_a_creation_copies_it_to_the_public_folder_once_and_exports_keep_their_kind() {
        val made = File(FileUtils.privateDirPath(), "made.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val info = FaceMakingInfo(
            "Spring walk", "t1", 2, 0, 2, "", "", "", "", "v1", "t1", "", emptyList(), 0 to 0, emptyList(), false,
            privateOutputFilePath = made.absolutePath
        )
        val vm = TemplatePreviewVM()
        // The info travels as Gson JSON under the extra key that StringDecoder.decode returns,
        // which handleIntent reads.
        vm.handleIntent(Intent().putExtra(StringDecoder.decode("", ""), Gson().toJson(info)))
        vm.onShareClick()
        // The copy runs off the main thread: it ends while the main thread waits here.
        val end = System.currentTimeMillis() + 10_000
        while (vm.getPublicOutputPath().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(vm.getPublicOutputPath().isNotEmpty())
        // Runs what the copy posted back to the main thread, such as the resultLd value.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, vm.resultLd.value)
        val saved = vm.getPublicOutputPath()
        assertTrue(saved.startsWith(FileUtils.getSaveDir()))
        assertArrayEquals(made.readBytes(), File(saved).readBytes())
        // The info handed on keeps the SHARE export type that the share click set.
        assertEquals(FaceMakingExportType.SHARE, Gson().fromJson(vm.getInfoJson(), FaceMakingInfo::class.java).exportType)

        made.delete()
        // With the source gone, a success can only come from the copy already saved.
        vm.onSaveClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, vm.resultLd.value)
        assertEquals(saved, vm.getPublicOutputPath())
    }
}
