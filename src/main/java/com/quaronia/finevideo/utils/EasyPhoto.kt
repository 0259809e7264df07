/*
 * Chooses the album or the camera, then launch adds a new headless ResultFragment holding the
 * target file and this picker, commits it at once, and starts the intent from it. The fragment's
 * onActivityResult picks the file, passes it to deliver, and removes itself whatever the result.
 * The callback must be set before start, and it runs only for a file that exists.
 */
package com.quaronia.finevideo.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UriUtils
import java.io.File

/**
 * Takes one photo from the album or the camera and hands its file to the callback. A headless
 * fragment added to the activity starts the system picker and gets its result.
 */
class EasyPhoto {

    /**
     * Holds the last callback given; with none, results are dropped.
     */
    private var callback: ((File) -> Unit)? = null
    private var cameraOnly = false

    fun setCallback(callback: (File) -> Unit): EasyPhoto = apply { this.callback = callback }

    fun setOnPhotoReady(callback: (File) -> Unit): EasyPhoto = setCallback(callback)

    fun setCameraOnly(cameraOnly: Boolean): EasyPhoto = apply { this.cameraOnly = cameraOnly }

    /** Opens the camera when set to camera only, else the album. */
    fun start(activity: FragmentActivity) {
        if (cameraOnly) takePhoto(activity) else pickFromAlbum(activity)
    }

    fun pick(activity: FragmentActivity) = start(activity)

    fun pickFromAlbum(activity: FragmentActivity) {
        launch(activity, Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), null)
    }

    private fun takePhoto(activity: FragmentActivity) {
        // Named by the current time so each shot gets a new file in the temp cache folder; the
        // camera writes into it through the uri.
        val photo = File(FileUtils.getTempDirPath(), "${System.currentTimeMillis()}.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(photo))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        launch(activity, intent, photo)
    }

    private fun launch(activity: FragmentActivity, intent: Intent, photo: File?) {
        val fragment = ResultFragment().also { it.photo = photo; it.picker = this }
        // commitNow attaches the fragment before startActivityForResult, which needs it attached.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        // The fixed request code lets onActivityResult ignore results meant for other requests.
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    private fun deliver(file: File?) {
        // A file that couldn't be resolved or was never written is dropped silently.
        if (file != null && file.exists()) callback?.invoke(file)
    }

    class ResultFragment : Fragment() {
        internal var photo: File? = null
        internal var picker: EasyPhoto? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // The camera writes to the given file; the album answers with the picked uri.
                picker?.deliver(photo ?: data?.data?.let { UriUtils.uri2File(it) })
            }
            // Runs on every result, successful or not, so each launch leaves no fragment behind;
            // allowing state loss lets the removal go through even after state is saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "EasyPhoto"
        const val REQUEST_CODE = 7301
    }
}
