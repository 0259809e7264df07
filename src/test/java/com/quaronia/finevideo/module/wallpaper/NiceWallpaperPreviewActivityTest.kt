/*
 * Checks that an unpaid guest who taps the button to set a 20 by 40 picture as the wallpaper is
 * sent to VipActivity for a result, and that nothing is set. The test builds the preview activity
 * directly with the picture's path in EXTRA_SOURCE. After the click it reads the started intent
 * from the activity's shadow: the class, the request code, and the VipPostcard that carries the
 * same path. The wallpaper path must stay empty, and the preview must stay open to receive the VIP
 * page's result.
 */
package com.quaronia.finevideo.module.wallpaper

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.user.vip.bean.VipPostcard
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PermissionManager
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class NiceWallpaperPreviewActivityTest {

    @Test
    fun an_unpaid_guest_who_sets_the_wallpaper_is_sent_to_the_vip_page_and_nothing_is_set() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val picture = AppDriver.photo(File(app.filesDir, "made.png"), 20, 40)
        val intent = Intent(app, NiceWallpaperPreviewActivity::class.java)
            .putExtra(NiceWallpaperPreviewActivity.EXTRA_SOURCE, picture.absolutePath)
        val activity = Robolectric.buildActivity(NiceWallpaperPreviewActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.cl_btn_bottom).performClick()
        // Runs the work the click posted to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Reading this property takes the intent off the shadow's queue, so each started activity
        // can be read only once.
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, next.intent.component!!.className)
        assertEquals(NiceWallpaperPreviewActivity.REQUEST_CODE_VIP, next.requestCode)
        // The postcard hands the made picture on to the VIP page under the decoded key.
        val postcard = next.intent.getSerializableExtra(StringDecoder.decode("", "")) as VipPostcard
        assertEquals(picture.absolutePath, postcard.resultFilePath)
        // An empty path means no wallpaper was applied, because the click stopped at the VIP page.
        assertEquals("", PermissionManager.currentWallpaperPath())
        assertFalse(activity.isFinishing)
    }
}
