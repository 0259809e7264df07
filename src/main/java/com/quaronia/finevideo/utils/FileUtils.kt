/*
 * Gets every folder through the application context and creates it with mkdirs on each call. Most
 * names are aliases that lead into a few getters. File checks treat a null or empty path as
 * missing, deletes and sizes work recursively, and sizes are shown in steps of 1024. Writes create
 * the parent folder first.
 */
package com.quaronia.finevideo.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.text.DecimalFormat

/**
 * The app's folders and file helpers. Private data lives under the app's external files folder
 * (internal files folder when there is no external storage), caches under its cache folder, and
 * what the user saves under the public DCIM folder. Every folder getter creates its folder.
 */
object FileUtils {

    /**
     * Read from the application on each use, so no context is held or passed in.
     */
    private val context: Context get() = Utils.getApp()

    /**
     * The result of mkdirs is ignored; the path is returned even if the folder couldn't be made.
     */
    private fun dir(parent: String, name: String): String =
        File(parent, name).apply { mkdirs() }.absolutePath

    /** Root of the app's private files. */
    fun getRootDir(): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).apply { mkdirs() }.absolutePath

    /**
     * These three all give the root folder.
     */
    fun getAppDir(): String = getRootDir()
    fun getStorageDir(): String = getRootDir()
    fun getFilePath(): String = getRootDir()

    /** The internal files folder, never readable by other apps. */
    fun privateDirPath(): String = context.filesDir.apply { mkdirs() }.absolutePath

    /** The cache folder whose size the settings show and clear. */
    fun getCacheDir(): String =
        (context.externalCacheDir ?: context.cacheDir).apply { mkdirs() }.absolutePath

    /**
     * All of these give the cache folder, so clearing it also clears every subfolder below, such
     * as temp and video.
     */
    fun cacheDir(): String = getCacheDir()
    fun cacheDirPath(): String = getCacheDir()
    fun getCacheDirPath(): String = getCacheDir()

    /** Cache folder of AI effect results, ending with a separator. */
    fun getSubDirName(): String = dir(getCacheDir(), "aieffect") + File.separator

    /**
     * EasyPhoto's camera shots are written here.
     */
    fun getTempDirPath(): String = dir(getCacheDir(), "temp")
    fun tempDir(): String = getTempDirPath()
    fun getCompressDir(): String = dir(getCacheDir(), "compress")
    fun getShareDir(): String = dir(getCacheDir(), "share")

    /** Cache of played and downloaded preview videos. */
    fun getVideoCacheDir(): String = dir(getCacheDir(), "video")
    /**
     * All of these give the same cache/video folder.
     */
    fun getPlayCacheDir(): String = getVideoCacheDir()
    fun videoCacheDirPath(): String = getVideoCacheDir()
    fun getVideoTryCachePath(): String = getVideoCacheDir()

    /**
     * The download folder under the root, named by downloadDirectory.
     */
    fun getDownloadDir(): String = dir(getRootDir(), downloadDirectory())

    /** Name of the download folder under the app's files, as DownloadManager takes it. */
    fun downloadDirectory(): String = "download"

    /**
     * Video downloads go under the root, apart from the played previews in cache/video, so
     * clearing the cache leaves them.
     */
    fun getVideoDownloadDir(): String = dir(getRootDir(), "video")
    fun getMaterialDownloadDir(): String = dir(getRootDir(), "material")
    /**
     * Material archives unzip into the same folder they download into.
     */
    fun getMaterialUnzipDir(): String = getMaterialDownloadDir()
    /**
     * One folder for each material name inside the material folder, created on call.
     */
    fun getMaterialDir(dirName: String): String = dir(getMaterialDownloadDir(), dirName)
    /**
     * Only the font folder is created; the file itself is neither made nor checked.
     */
    fun getFontFilePath(fileName: String): String = dir(getRootDir(), "font") + File.separator + fileName

    /** A downloaded file of the given name. */
    fun getFileName(fileName: String): String = getDownloadDir() + File.separator + fileName
    /**
     * Only the last path segment, extension included.
     */
    fun getFileName(file: File): String = file.name

    /**
     * Text after the last dot, or empty when there is none. Dots in folder names count too:
     * dir.v2/file gives v2/file.
     */
    fun getFileExtension(filePath: String): String = filePath.substringAfterLast('.', "")

    /** Where a downloaded update of the given version is kept. */
    fun apkFilePath(versionName: String): String = getDownloadDir() + File.separator + versionName + ".apk"
    /**
     * These all give the same path as apkFilePath.
     */
    fun getApkFilePath(versionName: String): String = apkFilePath(versionName)
    fun getApkPath(versionName: String): String = apkFilePath(versionName)
    fun resolveFilePath(versionName: String): String = apkFilePath(versionName)

    /** Public folder of the user's saved pictures and videos. */
    fun getSaveDir(): String =
        dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath, "Camera")

    /**
     * These all give the DCIM Camera folder.
     */
    fun getSaveDirPath(): String = getSaveDir()
    fun getSaveDirectory(): String = getSaveDir()
    fun getImageSaveDir(): String = getSaveDir()
    /**
     * Only the folder is created, not the file.
     */
    fun getDcimFilePath(fileName: String): String = getSaveDir() + File.separator + fileName

    /** A new public file path: the prefix, then the time, e.g. `VID_1700000000000.mp4`. */
    fun createPublicFileName(prefix: String): String = getDcimFilePath(prefix + System.currentTimeMillis())
    /**
     * The millisecond time is appended after the prefix and no extension follows it, so a caller
     * that needs .mp4 must add it.
     */
    fun generateFileName(prefix: String): String = createPublicFileName(prefix)

    /**
     * True when the folder exists or was just made; false when a plain file sits at the path.
     */
    fun ensureDir(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }
    fun createOrExistsDir(path: String): Boolean = ensureDir(path)

    /**
     * A null or empty path counts as missing before any File is made.
     */
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
    fun fileExists(path: String?): Boolean = isFileExists(path)
    fun exists(path: String?): Boolean = isFileExists(path)

    /** A file that exists and holds something. */
    fun isValidFile(path: String?): Boolean = isFileExists(path) && File(path!!).isFile && File(path).length() > 0
    /**
     * A folder or an empty file is not valid.
     */
    fun isValid(path: String?): Boolean = isValidFile(path)

    fun getFileByPath(path: String): File = File(path)

    /**
     * Gives 0 for a missing file, as File.length does.
     */
    fun getFileLength(path: String): Long = File(path).length()

    /**
     * readFully throws EOFException when fewer than length bytes follow the offset; use closes the
     * file either way.
     */
    fun readBytes(path: String, offset: Long, length: Int): ByteArray =
        RandomAccessFile(path, "r").use { file ->
            ByteArray(length).also { file.seek(offset); file.readFully(it) }
        }

    /** Copies [src] to [destPath], creating its folder; false when [src] is no file. */
    fun copyFile(src: File, destPath: String): Boolean {
        // A folder or a missing source gives false without copying.
        if (!src.isFile) return false
        File(destPath).parentFile?.mkdirs()
        // Replaces an existing destination; copy errors are thrown from here rather than turned
        // into false.
        src.copyTo(File(destPath), overwrite = true)
        return true
    }

    fun copyTo(src: File, destPath: String): Boolean = copyFile(src, destPath)

    /** Deletes a file, or a folder with all it holds. */
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).deleteRecursively()
    /**
     * Like deleteFile, this also returns true for a path that doesn't exist.
     */
    fun deleteRecursively(path: String?): Boolean = deleteFile(path)

    /** Deletes what [dirPath] holds and keeps the folder itself. */
    fun deleteFiles(dirPath: String): Boolean =
        File(dirPath).listFiles()?.all { it.deleteRecursively() } ?: true

    /** Size in bytes of a file, or of everything in a folder. */
    fun getFolderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L else file.length()

    /**
     * A folder whose listing fails counts as 0, because listFiles gives null.
     */
    fun dirSize(file: File): Long = getFolderSize(file)

    /** A byte count as text: `0B`, `512B`, `1.5KB`, `2MB`, `1.25GB`. */
    fun formatSize(size: Long): String {
        // The #.## pattern shows up to two decimals and drops trailing zeros: 1536 gives 1.5KB and
        // 2097152 gives 2MB.
        val format = DecimalFormat("#.##")
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> format.format(size / 1024.0) + "KB"
            // 1024*1024*1024 still fits in an Int, so comparing it with the Long is exact.
            size < 1024 * 1024 * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
            else -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }

    /** Writes [bitmap] as PNG to [path]; false when it can't be written. */
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean = try {
        // Returns the result of compress, which is false when encoding fails; an error opening the
        // file is caught as well.
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Opens the system installer on the APK at [path]. */
    fun installApk(context: Context, path: String) {
        val file = File(path)
        // Does nothing when the path is not a file.
        if (!file.isFile) return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(UriUtils.file2Uri(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK allows starting from a context that isn't an activity; the read grant lets the
        // installer open the uri from file2Uri.
        context.startActivity(intent)
    }
}
