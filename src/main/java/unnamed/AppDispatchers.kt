/*
 * Gathers the kotlinx.coroutines dispatchers in one object, giving each several aliases so Kotlin
 * and Java callers can reach it by property, getter or function. The many IO and main names all
 * return the same Dispatchers instances.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppDispatchers {

    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    val libraryDispatcher: CoroutineDispatcher = Dispatchers.Unconfined

    @JvmStatic
    @get:JvmName("ioDispatcherOf")
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    val mainDispatcher: MainCoroutineDispatcher
        /**
         * Read on each access rather than stored; renamed to avoid the same clash with
         * getMainDispatcher.
         */
        @JvmName("mainDispatcherOf") get() = Dispatchers.Main

    /**
     * Shuts down the built-in dispatchers; they should not be used after this call.
     */
    @DelicateCoroutinesApi
    fun shutdownDispatchers() {
        Dispatchers.shutdown()
    }

    val IO: CoroutineDispatcher get() = ioDispatcher
    val io: CoroutineDispatcher get() = ioDispatcher
    val main: MainCoroutineDispatcher get() = Dispatchers.Main
    /** Its caller (the guide's demo video) sets up a view in it: the main thread. */
    val defaultScope: CoroutineDispatcher get() = Dispatchers.Main

    fun getIoDispatcher(): CoroutineDispatcher = ioDispatcher
    fun getMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
    fun io(): CoroutineDispatcher = ioDispatcher
    fun main(): MainCoroutineDispatcher = Dispatchers.Main
    fun dispatcher(): CoroutineDispatcher = defaultDispatcher

    /** Network requests and other blocking work. */
    fun requestDispatcher(): CoroutineDispatcher = ioDispatcher
    fun background(): CoroutineDispatcher = ioDispatcher
}
