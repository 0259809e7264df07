package unnamed

import android.app.Application

/** Work that every process of the app does when it starts. */
object AppInitializer {
    fun init(application: Application) {
        AppContextProvider.context = application
    }
}
