/*
 * Checks how the completed screen's view model records a creation in the LitePal works table.
 * Saving the same newly made file twice must leave one row with its path and title. A model opened
 * from the list, with fromCreation set, must add no row. The table is emptied first so rows left
 * by other code cannot change these exact counts.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import com.google.gson.Gson
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class CompletedVMTest {

    @Test
    fun a_new_creation_enters_the_works_list_once_and_one_opened_from_the_list_adds_nothing() {
        LitePal.findAll(UploadVideo::class.java).forEach { it.delete() }
        val made = File(FileUtils.privateDirPath(), "made.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val info = FaceMakingInfo(
            "Spring walk", "t1", 2, 0, 2, "", "", "", "", "v1", "t1", "", emptyList(), 0 to 0, emptyList(), true,
            privateOutputFilePath = made.absolutePath
        )
        val vm = CompletedVM()
        vm.loadFromIntent(Intent().putExtra(StringDecoder.decode("", ""), Gson().toJson(info)))
        // saveCreation is called twice on one model, which shows that a repeated save does not
        // write a second row.
        vm.saveCreation()
        vm.saveCreation()
        val works = LitePal.findAll(UploadVideo::class.java)
        assertEquals(listOf(made.absolutePath), works.map { it.filePath })
        assertEquals("Spring walk", works.single().title)

        // This second model has a different output path and fromCreation set. Because its path
        // differs, any row it wrote would be a new one, so the count of 1 below shows that
        // fromCreation stops the save.
        val fromList = CompletedVM().apply {
            loadFromIntent(Intent().putExtra(StringDecoder.decode("", ""), Gson().toJson(info.copy(privateOutputFilePath = made.absolutePath + ".2"))))
            fromCreation = true
        }
        // The file is written so the second path exists on disk, leaving fromCreation as the only
        // difference that keeps the row out.
        File(fromList.filePath).writeBytes(byteArrayOf(4))
        fromList.saveCreation()
        assertEquals(1, LitePal.count(UploadVideo::class.java))
    }
}
