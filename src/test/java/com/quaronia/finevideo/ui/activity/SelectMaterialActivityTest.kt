/*
 * Robolectric tests for the material picker and the face-changes picture grid. Both read the
 * gallery through a provider registered under the MediaStore authority, which returns one row
 * built from the companion's photo. Each test writes a 40 by 30 picture into the app's files
 * directory and stores it in photo before registering the provider, so a query can read the
 * picture's path and size. The tests then drive the activity by idling the main looper until the
 * expected cells appear. The first test picks the picture and reads the result intent, and the
 * second opens the folder popup and checks the cell size.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import java.io.File
import unnamed.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import unnamed.DensityUtils

@RunWith(RobolectricTestRunner::class)
class SelectMaterialActivityTest {

    /** The device's gallery: one picture of the user's, with the columns asked for. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds a one-row cursor for whatever columns the caller projects, with values in the
         * fixed order path, size, a fixed timestamp, bucket name. copyOf pads with nulls or
         * truncates to the projection length, so a three-column projection gets only path, size
         * and timestamp. A null projection fails at projection!!, and so does a query made while
         * photo is unset.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf(photo!!.absolutePath, photo!!.length(), 1_700_000_000L, "Camera").copyOf(projection!!.size)) }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes change nothing: inserts return no uri, and deletes and updates report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Lives in the companion because Robolectric creates the provider, not the test, so each
         * test must set it before the activity queries.
         */
        var photo: File? = null
    }

    @Test
    fun a_picture_picked_from_the_gallery_comes_back_to_the_template() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        photo = AppDriver.photo(File(app.filesDir, "user.png"), 40, 30)
        // Registering under MediaStore.AUTHORITY makes the activity's media queries land in
        // Gallery.
        Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(SelectMaterialActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // One 15-second deadline covers both waits below, so time spent loading leaves less time
        // for the click to finish the activity.
        val end = System.currentTimeMillis() + 15_000
        // Idles the looper in 100 ms steps and sleeps 20 ms so that background work can post its
        // result. The loop stops at two items or at the deadline, and the assertion below then
        // reports a timeout as a wrong count.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Measuring and laying out at 1080 by 1920 creates the view holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount) // one camera cell, then the picture
        // Position 1 is the picture, just past the camera cell at 0.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.fl_material).performClick()
        // The click path ends by finishing the activity, so waiting for isFinishing covers
        // whatever runs between the click and the result.
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val picked = shadowOf(activity).resultIntent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        assertEquals(photo!!.absolutePath, picked.path) // below Luban's 100 KB it stays as it is
    }

    @Test
    fun the_face_changes_picture_grid_has_four_cells_a_row() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        photo = AppDriver.photo(File(app.filesDir, "user.png"), 40, 30)
        Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(SelectPicActivity::class.java).setup().get()
        // The folder title opens the folder list once the folders are there; the user picks the first, all pictures.
        AppDriver.waitFor {
            // The click is repeated on every try until the popup shows, because the folder list
            // only opens once the folders have loaded.
            activity.findViewById<View>(R.id.tv_pic_floder).performClick()
            shadowOf(app).latestPopupWindow?.isShowing == true
        }
        (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, 0, 0)
        val grid = activity.findViewById<RecyclerView>(R.id.rv_list)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        assertEquals(2, grid.childCount) // the camera, then the picture
        val cell = grid.getChildAt(0).layoutParams
        // Example: with a reported screen width of 1080, each cell must be 270 by 270, a square
        // quarter of the width. The pair checks width and height in one assertion.
        assertEquals(DensityUtils.getScreenWidth() / 4 to DensityUtils.getScreenWidth() / 4, cell.width to cell.height)
    }
}
