/*
 * Runs one Luban compression per call on a ThreadUtil worker and reports back through the listener
 * on the main thread.
 */
package unnamed

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object ImageCompressor {
    /**
     * Compresses the image at path with Luban into the app's cache folder, in the background;
     * the listener hears of the start and of the result on the main thread.
     */
    @JvmStatic
    fun compress(context: Context, path: String, listener: OnCompressListener) {
        // Using the application context keeps the background task from holding an Activity.
        val app = context.applicationContext ?: context
        // onStart runs at once on the caller's thread, before any work starts.
        listener.onStart()
        ThreadUtil.execute {
            try {
                // get() compresses synchronously and returns a list. first() takes the result for
                // the single loaded path; an empty list throws, which ends in onError.
                val file = Luban.with(app).load(path).setTargetDir(app.cacheDir.absolutePath).get().first()
                ThreadUtil.runOnMainThread { listener.onSuccess(file) }
            } catch (e: Exception) {
                ThreadUtil.runOnMainThread { listener.onError(e) }
            }
        }
    }
}
