/*
 * Drives PersonalEdActivity, started by AppDriver with a plain intent. The tests cover editing the
 * nickname in an AlertDialog, picking a region in AddressPickerDialog, saving to the backend the
 * AppProcess rule exposes, and changing the avatar from the album. Dialogs are reached through
 * ShadowDialog.getLatestDialog, and their views through the first helper. The avatar test swaps
 * AppContext's cloud storage client for a proxy that records each upload and its thread, and
 * collects what reaches the main thread's uncaught handler.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppDriver
import com.quaronia.finevideo.AppProcess
import com.quaronia.finevideo.R
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AddressPickerDialog
import unnamed.PopupDialogManager
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PersonalEdActivityTest {
    @get:Rule
    val process = AppProcess()
    /**
     * The rule's backend. Its profiles list holds each profile the app sent, and their fields are
     * read by name below.
     */
    private val backend get() = process.backend

    /**
     * Searches depth first, checking the view before its children in index order, so the outermost
     * match wins. It returns null when no view of the type is in the tree.
     */
    private fun <T : View> View.first(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }

    @Test
    fun the_typed_nickname_and_the_picked_region_are_saved_to_the_backend() {
        // Mine opens the screen with a plain intent; it is started the same way here.
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), PersonalEdActivity::class.java))
        val screen = driver.settle()!!

        screen.findViewById<View>(R.id.ll_mine_nike).performClick()
        AppDriver.nextFrame() // the dialog's first frame, then its show listener sets up its confirm button
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        nameDialog.window!!.decorView.first(EditText::class.java)!!.setText("Lin")
        // The positive button runs the screen's own check of the typed name.
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        screen.findViewById<View>(R.id.tv_mine_address).performClick()
        // The picker is taken right after the click shows it, before settle.
        val picker = ShadowDialog.getLatestDialog() as AddressPickerDialog
        driver.settle() // the regions load off the main thread
        // Clicking the first Button without changing anything confirms the picker's initial
        // choice. The row shows province and city joined, and the saved profile below also has the
        // district.
        picker.window!!.decorView.first(Button::class.java)!!.performClick()
        assertEquals("北京市北京市", screen.findViewById<TextView>(R.id.tv_mine_address).text.toString())

        screen.findViewById<View>(R.id.iv_mine_ok).performClick()
        // Runs the main looper until the backend has recorded a profile, 10 s at most.
        val end = System.currentTimeMillis() + 10_000
        while (backend.profiles.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // single() also checks that the profile was sent only once.
        val saved = backend.profiles.single()
        assertEquals(listOf("Lin", "北京市", "北京市", "东城区"),
            listOf("nickname", "province", "city", "district").map { saved.get(it).asString })
    }

    @Test
    fun an_empty_or_too_long_nickname_is_refused_and_the_dialog_stays() {
        val driver = AppDriver()
        driver.start(Intent(ApplicationProvider.getApplicationContext(), PersonalEdActivity::class.java))
        val screen = driver.settle()!!
        val nickname = screen.findViewById<TextView>(R.id.tv_mine_nike).text.toString()

        screen.findViewById<View>(R.id.ll_mine_nike).performClick()
        AppDriver.nextFrame()
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // An empty name and an 11-character one are both refused: the dialog must stay open and
        // the row must keep its old nickname.
        for (refused in listOf("", "ABCDEFGHIJK")) {
            nameDialog.window!!.decorView.first(EditText::class.java)!!.setText(refused)
            nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Lets anything the click posted run before the dialog is checked.
            AppDriver.nextFrame()
            assertTrue(nameDialog.isShowing)
            assertEquals(nickname, screen.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        }
    }

    @Test
    fun a_photo_picked_from_the_album_with_no_permission_granted_is_compressed_and_uploaded() {
        // Clears the popup manager instance an earlier test left, so getInstance makes a new one
        // for this activity.
        PopupDialogManager.instance = null // a new process has made no popup manager yet
        val caught = ArrayList<Throwable>()
        AppDriver.catchUncaught(caught)
        // The cloud storage client, as the storage config makes it: it records what the editor uploads.
        val uploads = ArrayList<PutObjectRequest>()
        val uploadThreads = ArrayList<Thread>()
        // Every OSS method except putObject returns null. putObject records its request and
        // calling thread and returns an empty PutObjectResult.
        AppContext.instance.ossClient = Proxy.newProxyInstance(OSS::class.java.classLoader, arrayOf(OSS::class.java)) { _, method, args ->
            if (method.name != "putObject") null else PutObjectResult().also {
                uploadThreads.add(Thread.currentThread())
                uploads.add(args[0] as PutObjectRequest)
            }
        } as OSS
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Written to the app's files dir, so the picked URI is a plain file URI whose path can be
        // compared with the upload's.
        val picked = AppDriver.photo(File(app.filesDir, "picked.png"), 30, 30)
        val driver = AppDriver()
        driver.start(Intent(app, PersonalEdActivity::class.java))
        val screen = driver.settle()!!

        screen.findViewById<View>(R.id.iv_mine_head).performClick()
        // mPopWindow is the manager's popup that the head click shows.
        val popup = PopupDialogManager.getInstance().mPopWindow
        assertTrue(popup.isShowing)
        // The request's permission names are hidden: nothing is asked, and the album opens.
        popup.contentView.findViewById<View>(R.id.tv_select_album).performClick()
        AppDriver.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        // nextStartedActivityForResult takes the recorded start off the queue. receiveResult then
        // answers it with RESULT_OK, as the system would after a pick.
        val album = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, album.action)
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The compressor keeps a photo this small as it is; the editor uploads what it hands back.
        AppDriver.waitFor { uploads.isNotEmpty() }
        assertEquals(picked.absolutePath, uploads.single().uploadFilePath)
        assertNotSame(Looper.getMainLooper().thread, uploadThreads.single()) // a blocking network call, off the main thread
        // Nothing thrown during the pick, compression or upload reached the main thread's uncaught
        // handler.
        assertTrue(caught.isEmpty())
    }
}
