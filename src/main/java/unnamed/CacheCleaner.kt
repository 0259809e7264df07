/*
 * Deletes the contents of a fixed list of folders. init runs the app's start-up initializer first
 * and then sets defaultCleaner to cover the internal cache folder and, when present, the external
 * one.
 */
package unnamed

import android.app.Application
import java.io.File

/** Empties the app's cache folders. */
class CacheCleaner(private val folders: List<File>) {

    /** Deletes what the folders hold, keeping the folders. */
    fun clean() {
        ThreadUtil.execute {
            // listFiles gives null for a missing or unreadable folder, and such a folder is
            // skipped; the deletion itself is handed to ThreadUtil.execute.
            for (folder in folders) folder.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    companion object {
        @JvmStatic
        lateinit var defaultCleaner: CacheCleaner
            private set

        /** Runs the start-up work and makes the cleaner of the app's own cache folders. */
        @JvmStatic
        fun init(application: Application, initializer: AppInitializer) {
            initializer.init(application)
            defaultCleaner = CacheCleaner(listOfNotNull(application.cacheDir, application.externalCacheDir))
        }
    }
}
