/*
 * Robolectric tests for the self-update flow. Each test publishes a release on the process rule's
 * backend, starts MainActivity or the settings screen through AppDriver, and finds the update
 * dialog among the dialogs shown. Confirming either starts UpdateApkService to download the
 * release or, when an APK with the release's MD5 is already on disk, starts an install activity. A
 * forced release hides cancel and keeps the dialog up through back and confirm.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.security.MessageDigest
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's self-update: MainActivity's version check against the backend's newest release. */
@RunWith(RobolectricTestRunner::class)
class NewVersionDialogTest {
    @get:Rule
    val process = AppProcess()
    /**
     * A getter, so each access reads the rule's current backend.
     */
    private val backend get() = process.backend
    private val app: Application
        get() = ApplicationProvider.getApplicationContext()

    /** Publishes release 1.0.9 (the app is 1.0.8, code 1080). */
    private fun release(apkMd5: String = "0", forceUpdate: Int = 0) = backend.releases.add(JsonObject().apply {
        addProperty("versionName", "1.0.9")
        // 1090 is above the app's 1080, which makes this release newer.
        addProperty("versionCode", 1090)
        addProperty("downUrl", "${backend.url}/app-1.0.9.apk")
        addProperty("size", "12")
        addProperty("apkMd5", apkMd5)
        addProperty("forceUpdate", forceUpdate)
    })

    private fun updateDialog(): Dialog =
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_update_version) != null }

    /** Starts MainActivity and returns the update dialog it shows. */
    private fun updateDialogOverMain(): Dialog {
        main = AppDriver().apply { start(Intent(app, MainActivity::class.java)) }.settle() as MainActivity
        // Clearing the services started during startup leaves nextStartedService returning only
        // what the dialog's buttons start.
        shadowOf(app).clearStartedServices()
        return updateDialog()
    }

    /**
     * Set by updateDialogOverMain, so reading it before that call throws.
     */
    private lateinit var main: MainActivity

    @Test
    fun a_newer_release_shows_the_update_dialog_over_main_and_its_confirm_starts_the_download() {
        release()
        val dialog = updateDialogOverMain()
        assertEquals("1.0.9", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())

        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals(UpdateApkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A normal update closes its dialog once the download starts.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun a_forced_update_offers_no_cancel_and_stays_on_screen_after_back_and_while_it_downloads() {
        release(forceUpdate = 1)
        val dialog = updateDialogOverMain()
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        // Back goes to the activity, and the forced dialog must outlast it.
        main.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals(UpdateApkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Unlike the normal update, the dialog stays up while the service downloads.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun an_apk_already_downloaded_with_the_release_md5_is_installed_without_a_download() {
        val apk = ByteArray(64) { it.toByte() }
        // The 64 bytes 0 to 63 give a fixed file, and its MD5 written as two lowercase hex digits
        // per byte is the 32-character string published as the release's digest.
        val md5 = MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
        release(md5)
        val dialog = updateDialogOverMain()
        // Written after the dialog appears but before confirm, at the path FileUtils derives from
        // the version name, so the match is checked on confirm.
        File(FileUtils.apkFilePath("1.0.9")).apply { parentFile!!.mkdirs() }.writeBytes(apk)

        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        // The started activity carries the APK MIME type for installing, and the absence of a
        // started service means there was no download.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun the_settings_version_row_shows_a_newer_release_and_opens_the_update_dialog() {
        release()
        val settings = AppDriver().apply { start(Intent(app, SettingActivityNew::class.java)) }.settle()!!
        assertEquals("1.0.9", settings.findViewById<TextView>(R.id.tv_version_name).text.toString())
        // The new-version marker must be visible, not just present.
        assertTrue(settings.findViewById<View>(R.id.iv_new_version).isShown)

        settings.findViewById<View>(R.id.tv_version_check).performClick()

        assertEquals("1.0.9", updateDialog().findViewById<TextView>(R.id.tv_update_version).text.toString())
    }
}
