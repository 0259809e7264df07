package com.quaronia.substitute.product.meili.tab3

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DownloadListener
import java.io.File
import java.io.FileOutputStream

/**
 * The expression pages' data: the picture lists of the bundled data file ([DATA_FILE]), the
 * pictures the user collected (kept on the device), and saving pictures and drawn views into the
 * app's pictures folder.
 */
class DataParseModel : ViewModel() {

    /** The lists of the data file, by the page that shows them. */
    class ListData(
        val hot: List<String> = emptyList(),
        val like: List<String> = emptyList(),
        val staticExpressionPack: List<String> = emptyList(),
        val dynamicExpressionPack: List<String> = emptyList(),
        val make: List<String> = emptyList()
    )

    var listDate = ListData()
        private set

    val dataLoaded = MutableLiveData<Boolean>()

    val collectList: List<String>
        get() = collected(Utils.getApp()).toList()

    fun loadStatus(): LiveData<Boolean> = dataLoaded

    /** Reads the data file on a worker thread; [dataLoaded] says whether it could be read. */
    fun loadData(context: Context) {
        val app = context.applicationContext
        Thread {
            val data = try {
                app.assets.open(DATA_FILE).bufferedReader().use { Gson().fromJson(it, ListData::class.java) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (data != null) listDate = data
            dataLoaded.postValue(data != null)
        }.start()
    }

    companion object {
        const val DATA_FILE = "substitute_emoji.json"
        private const val PREFS = "substitute_collect"
        private const val KEY_COLLECT = "collected"
        private val client by lazy { OkHttpClient() }

        private fun collected(context: Context): Set<String> =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_COLLECT, null).orEmpty()

        private fun storeCollected(context: Context, urls: Set<String>) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_COLLECT, urls).apply()
        }

        fun addCollect(context: Context, url: String) = storeCollected(context, collected(context) + url)

        fun deleteCollect(context: Context, url: String) = storeCollected(context, collected(context) - url)

        private fun picturesDir(context: Context): File =
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "emoji").apply { mkdirs() }

        private fun downloadedFile(context: Context, url: String): File =
            File(picturesDir(context), url.substringAfterLast('/').substringBefore('?').ifEmpty { url.hashCode().toString() })

        fun isDownloaded(url: String): Boolean = downloadedFile(Utils.getApp(), url).isFile

        /** Fetches url into the pictures folder on the calling thread; the listener hears whether it worked. */
        fun downloadImage(context: Context, url: String, listener: DownloadListener) {
            val saved = try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        downloadedFile(context, url).outputStream().use { body.byteStream().copyTo(it) }
                        true
                    } else false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            listener.downloadSuccess(saved)
        }

        /** The view as it is drawn now, at its size. */
        fun captureBitmap(activity: Activity, view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }

        /** Saves the bitmap as name.png in the pictures folder, then calls onSaved or onFailed. */
        fun saveBitmap(context: Context, bitmap: Bitmap, name: String, onSaved: () -> Unit, onFailed: () -> Unit) {
            val saved = try {
                FileOutputStream(File(picturesDir(context), "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (saved) onSaved() else onFailed()
        }
    }
}
