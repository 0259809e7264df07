/*
 * Creates a new JPEG file in the app's Pictures folder and turns it into a content URI through the
 * app's FileProvider. It then starts the system camera with that URI as its output, from either an
 * activity or a fragment. The result arrives in the caller's onActivityResult under the given
 * request code. cameraFile is the same as createImageFile.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.IOException

/**
 * Taking a photo with the phone's camera app into a file of the app's own, which the camera is
 * given through the app's file provider (res/xml/camera_paths.xml).
 */
object CameraHelper {
    /** A new, empty picture file under the app's Pictures folder; null when it cannot be made. */
    @JvmStatic
    fun createImageFile(): File? {
        val context = Utils.getApp()
        // Uses external app storage when it is available and internal files otherwise, so a
        // missing external volume still gives a folder.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "Pictures")
        return try {
            if (!dir.isDirectory && !dir.mkdirs()) return null
            // The name comes from the current time in milliseconds. createNewFile returns false
            // when such a file already exists, and null is then returned instead of reusing that
            // file.
            File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").takeIf { it.createNewFile() }
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun cameraFile(): File? = createImageFile()

    @JvmStatic
    fun takePicture(activity: Activity, file: File, requestCode: Int) {
        captureIntent(activity, file)?.let { activity.startActivityForResult(it, requestCode) }
    }

    @JvmStatic
    fun takePicture(fragment: Fragment, file: File, requestCode: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        captureIntent(fragment.requireContext(), file)?.let { fragment.startActivityForResult(it, requestCode) }
    }

    /** The camera's intent writing into [file]; null when the phone has no camera app. */
    private fun captureIntent(context: Context, file: File): Intent? {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under that provider's paths, or getUriForFile throws IllegalArgumentException.
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        // The flags let the camera app read and write the URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null from resolveActivity means no app handles image capture; takePicture then starts
        // nothing, and no result ever arrives.
        return intent.takeIf { it.resolveActivity(context.packageManager) != null }
    }
}
