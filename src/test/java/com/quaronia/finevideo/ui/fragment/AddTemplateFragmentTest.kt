/*
 * Robolectric tests for the picture picker sheet, shown inside a bare AppCompatActivity. One test
 * taps the camera button and reads which permissions the host was asked for. The other seeds the
 * global cache with one clip before showing the clip scene, then checks the count on the next
 * button. Both use AppDriver.waitFor for the dialog's views, because the sheet's dialog exists
 * only after the fragment transaction has run.
 */
package com.quaronia.finevideo.ui.fragment

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.GlobalCache
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AddTemplateFragmentTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun the_camera_asks_for_its_named_permissions() {
        // The picker sheet as the image editor opens it for one picture.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AddTemplateFragment.newInstance(false, 1, 1)
        sheet.show(host.supportFragmentManager, null)
        AppDriver.waitFor { sheet.dialog?.findViewById<View>(R.id.iv_camera) != null }

        sheet.dialog!!.findViewById<View>(R.id.iv_camera).performClick()
        // The permission request is made through the host activity, so the host's shadow records
        // the list.
        AppDriver.waitFor { shadowOf(host).lastRequestedPermission != null }
        // The order is part of the check: camera first, then storage.
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(host).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun the_clip_sheet_opens_with_the_selection_kept_in_the_cache() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clip = File(host.filesDir, "clip.jpg").apply { writeText("clip") }
        // The sheet reads this key when it opens, and one file in the list makes the selected
        // count 1.
        GlobalCache.put("selectedClipTemplate", arrayListOf(LocalFile(clip.path, clip.length(), clip.lastModified())))
        try {
            val sheet = AddTemplateFragment.newInstance(true, AddTemplateFragment.SCENE_CLIP, AddTemplateFragment.CLIP_MAX_COUNT)
            sheet.show(host.supportFragmentManager, null)
            AppDriver.waitFor { sheet.dialog?.findViewById<TextView>(R.id.tv_next) != null }

            assertEquals("下一步(1)", sheet.dialog!!.findViewById<TextView>(R.id.tv_next).text.toString())
        } finally {
            // Removed in finally so that the cached selection cannot reach later tests in the same
            // process, even when the assertion fails.
            GlobalCache.remove("selectedClipTemplate")
        }
    }
}
