package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import unnamed.StringDecryptor

@RunWith(RobolectricTestRunner::class)
class ImageMattingDetailActivityTest {
    @get:Rule
    val process = AppProcess()

    @Test
    fun a_picked_photo_is_cut_out_and_placed_on_the_canvas_with_its_frame() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val photo = File(app.cacheDir, "me.png")
        photo.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val driver = AppDriver()
        driver.start(Intent(app, ImageMattingDetailActivity::class.java))
        val detail = driver.settle() as ImageMattingDetailActivity
        // The photo picker, as the add-image button opens it once the plan allows (the permission's name is hidden, as the screen's own call has it).
        shadowOf(app).grantPermissions(StringDecryptor.decrypt("", ""))
        detail.checkPermissionAndSelect()
        AppDriver.waitFor { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(detail).nextStartedActivityForResult.intent
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), LocalFile(photo.path, false)))

        val canvas = detail.findViewById<ImageMattingView>(R.id.cv_image)
        AppDriver.waitFor { (0 until canvas.childCount).any { canvas.getChildAt(it) is DecorationView } }
        assertEquals(1, canvas.getElementList().size)
        assertEquals(1, (0 until canvas.childCount).count { canvas.getChildAt(it) is DecorationView })
    }
}
