/*
 * Exercises ImageDetailPresenter the way the expression editor uses it, with an anonymous
 * RequestCodes.Callback in place of the activity. Each result is stored under its request code.
 * The test first loads template "t1" and checks its name. It then exports a 10 by 10 picture with
 * a 24 by 16 text layer, and checks that the saved file lies in the save directory and decodes to
 * 24 by 16. Both calls finish asynchronously, so the test waits for each code to appear in the
 * map.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.AppDriver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RequestCodes

/** The expression editor's work, through the presenter it reports to. */
@RunWith(RobolectricTestRunner::class)
class EmojiEditActivityTest {
    @get:Rule
    val process = AppProcess()

    /**
     * One entry per request code: a second result under the same code replaces the first.
     */
    private val results = mutableMapOf<Int, HttpResult<*>>()
    /**
     * The presenter's view. It only records what arrives, so the test can wait on the map instead
     * of on any screen.
     */
    private val editor = object : RequestCodes.Callback {
        override fun onHttpResult(type: Int, result: HttpResult<*>) { results[type] = result }
    }

    @Test
    fun the_template_loads_and_the_picture_with_its_text_layer_is_saved_at_the_output_size() {
        // attachView must come first: the presenter reports each result to the view it holds.
        val presenter = ImageDetailPresenter().apply { attachView(editor) }
        presenter.getTemplateDetail("t1", 4)
        AppDriver.waitFor { RequestCodes.templateDetailCode in results }
        // "Spring walk" is the name the backend in this process gives template "t1".
        assertEquals("Spring walk", (results.getValue(RequestCodes.templateDetailCode).data as VideoDetailResponse).name)

        val picture = AppDriver.photo(File(FileUtils.privateDirPath(), "emoji.png"), 10, 10)
        val layer = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888)
        // The picture is 10 by 10 and the layer 24 by 16. The check below expects the saved file
        // to come out at the layer's 24 by 16.
        presenter.exportExpression(picture.absolutePath, EmojiEditActivity.ExpressionSnapshot(layer, 240, 160, 24, 16, 0f, 0f))
        AppDriver.waitFor { RequestCodes.exportFileCode in results }
        val saved = results.getValue(RequestCodes.exportFileCode).data as String
        assertTrue(saved.startsWith(FileUtils.getSaveDir()))
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding any pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(saved, it) }
        assertEquals(24 to 16, size.outWidth to size.outHeight)

    }
}
