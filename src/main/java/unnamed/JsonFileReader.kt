/*
 * Reads a whole file into one string; read errors surface as IOException.
 */
package unnamed

import java.io.File
import java.io.IOException

/** Reads a template's JSON file as text. */
object JsonFileReader {
    /** The file's text; empty when there is no such file. */
    @JvmStatic
    @Throws(IOException::class)
    fun read(path: String): String {
        val file = File(path)
        // A directory also yields an empty string. readText decodes as UTF-8 by default.
        return if (file.isFile) file.readText() else ""
    }
}
