/*
 * Reads every image row from MediaStore on the IO dispatcher, newest first. It builds a folder
 * list whose first entry holds all pictures, followed by one entry per bucket in the order each
 * bucket first appears. reportResult runs that query in viewModelScope and cancels any earlier
 * load, so only the latest one sets mFolderData; cancelParseTemplate stops it. checkMaterialValid
 * decodes only a picture's bounds to judge whether it can be used. setLoading keeps isLoading and
 * isLoadingLiveData in step around both kinds of work.
 */
package com.quaronia.finevideo.vm

import android.app.Application
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The material picker: the device's pictures grouped by folder (all of them first), and the
 * check that a picked picture can be used.
 */
class SelectMaterialVM(application: Application) : AndroidViewModel(application) {

    var mMaterialType = 0
    var mShowHistory = true
    var mResultMessage: String? = null

    val mFolderData = MutableLiveData<List<LocalFolder>>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String>()

    /**
     * Readable from outside but written only through setLoading, so it always matches
     * isLoadingLiveData.
     */
    var isLoading = false
        private set

    /**
     * The running folder query, kept so that a new reportResult call or cancelParseTemplate can
     * cancel it.
     */
    private var loadJob: Job? = null

    /** Loads the pictures and posts their folders to [mFolderData]. */
    fun reportResult() {
        // Cancelling first means a slow earlier query can never overwrite the folders of a newer
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            setLoading(true)
            // The query runs off the main thread, and the assignment resumes on viewModelScope's
            // main dispatcher, where setting value is allowed.
            mFolderData.value = withContext(Dispatchers.IO) { queryFolders() }
            // Not reached if the job is cancelled, so loading stays true until cancelParseTemplate
            // or the next load resets it.
            setLoading(false)
        }
    }

    /** Whether [localFile] is a picture that can be decoded, with a size. */
    suspend fun checkMaterialValid(localFile: LocalFile): Boolean {
        // A file with no path is rejected at once, without touching the loading state.
        val path = localFile.path ?: return false
        setLoading(true)
        try {
            return withContext(Dispatchers.IO) {
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
                // large pictures cost little to check.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // A missing path or a file that cannot be decoded leaves both sizes not positive,
                // so the result is false; a 1080×1920 JPEG gives true.
                if (File(path).isFile) BitmapFactory.decodeFile(path, options)
                options.outWidth > 0 && options.outHeight > 0
            }
        } finally {
            // Runs on success, exception or cancellation alike, so a failed check never leaves the
            // loading flag set.
            setLoading(false)
        }
    }

    fun cancelParseTemplate() {
        loadJob?.cancel()
        setLoading(false)
    }

    private fun setLoading(loading: Boolean) {
        isLoading = loading
        // LiveData.setValue must run on the main thread, so every caller of setLoading, including
        // whoever calls checkMaterialValid, has to be on it.
        isLoadingLiveData.value = loading
    }

    private fun queryFolders(): List<LocalFolder> {
        val all = mutableListOf<LocalFile>()
        val byFolder = LinkedHashMap<String, MutableList<LocalFile>>()
        // The order here fixes the column indices 0 to 3 that the cursor reads below.
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // A null cursor skips the loop, so the result is just the all-pictures folder, empty and
        // with no cover.
        getApplication<Application>().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows with no file path are skipped entirely, from all folders.
                val path = cursor.getString(0) ?: continue
                // DATE_ADDED is in seconds and is stored in milliseconds, so 120 becomes 120000.
                val file = LocalFile(path, cursor.getLong(1), cursor.getLong(2) * 1000)
                all.add(file)
                // With no bucket name, the parent directory names the folder, so
                // /sdcard/DCIM/Camera/a.jpg lands in "Camera"; with neither, it falls under an
                // empty name.
                byFolder.getOrPut(cursor.getString(3) ?: File(path).parentFile?.name.orEmpty()) { mutableListOf() }.add(file)
            }
        }
        val allName = getApplication<Application>().getString(R.string.text_all_pictures)
        // The all-pictures folder comes first, and the LinkedHashMap keeps first-seen order, so
        // with the newest-first sort the folder holding the newest picture follows it.
        return listOf(folder(allName, all)) + byFolder.map { (name, files) -> folder(name, files) }
    }

    private fun folder(name: String, files: List<LocalFile>) = LocalFolder().apply {
        this.name = name
        // The cover is the folder's newest picture, or null when the folder is empty.
        cover = files.firstOrNull()?.path
        localFiles = files
    }
}
