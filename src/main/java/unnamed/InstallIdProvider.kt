/*
 * Stores a random UUID in PreferenceStore under installId on the first call and returns the stored
 * one afterwards.
 */
package unnamed

import java.util.UUID

/** A random id made on first use and kept for the life of the install. */
object InstallIdProvider {
    private const val KEY = "installId"

    @JvmStatic
    @Synchronized
    fun getId(): String {
        val stored = PreferenceStore.getString(KEY)
        if (stored.isNotEmpty()) return stored
        val id = UUID.randomUUID().toString()
        PreferenceStore.putString(KEY, id)
        return id
    }
}
