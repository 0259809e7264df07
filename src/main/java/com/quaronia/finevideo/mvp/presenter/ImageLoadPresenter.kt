/*
 * Loading runs the MediaStore queries on an IO thread with the application context and hands the
 * folders to deliver on the main thread. Failures go to the base onFailure with the path
 * "folders". VideoLoadPresenter also uses queryFolders, so any change to its grouping or sorting
 * reaches both pickers.
 */
package com.quaronia.finevideo.mvp.presenter

import android.content.Context
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.ImageLoadContract
import unnamed.MediaLoader
import java.io.File

/**
 * The device's pictures by folder, the folder of all of them first; with withCamera the all-folder
 * starts with the take-a-photo entry (a file of type 2). The folders go to the screen as result
 * type [FOLDERS].
 */
class ImageLoadPresenter : BasePresenter() {

    fun loadFolders(withCamera: Boolean) {
        load { context ->
            val folders = queryFolders(context, includeVideos = false, minVideoMs = 0)
            // Index 0 always exists because queryFolders always puts the all-pictures folder
            // first, even when no file was found. The camera entry is added to that folder only.
            if (withCamera) folders[0].localFiles = listOf(LocalFile().apply { type = CAMERA }) + folders[0].localFiles
            folders
        }
    }

    private fun load(query: (Context) -> ArrayList<LocalFolder>) {
        keep(Observable.fromCallable { query(Utils.getApp()) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliver(it) }, { onFailure("folders", it) }))
    }

    private fun deliver(folders: ArrayList<LocalFolder>) {
        when (val screen = view) {
            is ImageLoadContract.ImagerLoadView -> screen.onResult(FOLDERS, folders)
            is MediaLoader.Callback -> screen.onResult(FOLDERS, folders)
        }
    }

    companion object {
        const val FOLDERS = 1
        const val IMAGE = 0
        const val VIDEO = 1
        const val CAMERA = 2

        /** Pictures (and videos at least [minVideoMs] long, if asked), newest first, by folder. */
        fun queryFolders(context: Context, includeVideos: Boolean, minVideoMs: Long): ArrayList<LocalFolder> {
            val files = query(context, IMAGE)
            // Videos are filtered by their duration in milliseconds, so with minVideoMs 0 every
            // video is kept.
            if (includeVideos) files += query(context, VIDEO).filter { it.duration >= minVideoMs }
            // Sorting before grouping keeps each folder newest first. Because LinkedHashMap keeps
            // insertion order, the folders are listed by their newest file.
            files.sortByDescending { it.time }
            val byFolder = LinkedHashMap<String, MutableList<LocalFile>>()
            // Files are grouped by the name of their parent directory, not its full path, so two
            // directories with the same name end up in one folder. A file with no parent goes
            // under an empty name.
            files.forEach { byFolder.getOrPut(File(it.path).parentFile?.name.orEmpty()) { mutableListOf() }.add(it) }
            // The all-pictures folder holds the same list object as files, so it contains the
            // images and any videos that were kept.
            val folders = arrayListOf(folder(context.getString(R.string.text_all_pictures), files))
            byFolder.forEach { (name, folderFiles) -> folders += folder(name, folderFiles) }
            return folders
        }

        private fun query(context: Context, type: Int): MutableList<LocalFile> {
            val uri = if (type == VIDEO) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION
            )
            val files = mutableListOf<LocalFile>()
            // Images ask for only the first three columns because DURATION is read for videos
            // alone, and the indices 0 to 3 below follow the projection's order. A null cursor
            // leaves the list empty.
            context.contentResolver.query(uri, if (type == VIDEO) projection else projection.copyOf(3), null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    // DATE_ADDED is in seconds and is multiplied into milliseconds, so 90 becomes
                    // 90000. Rows without a DATA path are skipped.
                    files += LocalFile(path, cursor.getLong(1), cursor.getLong(2) * 1000).also {
                        it.type = type
                        if (type == VIDEO) it.duration = cursor.getLong(3)
                    }
                }
            }
            return files
        }

        private fun folder(name: String, files: List<LocalFile>) = LocalFolder().apply {
            this.name = name
            // The cover is the folder's first file, which is its newest, or null for an empty
            // folder.
            cover = files.firstOrNull()?.path
            localFiles = files
        }
    }
}
