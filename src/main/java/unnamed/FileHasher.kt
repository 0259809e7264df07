/*
 * Hashes a file with MD5, streaming it in 8 KB chunks so a large file is never held in memory
 * whole; every other method is an alias of md5.
 */
package unnamed

import java.io.File
import java.security.MessageDigest

/** MD5 of a file's bytes. */
object FileHasher {
    /** The digest as 32 lower-case hex digits, or "" when the file can't be read. */
    @JvmStatic
    fun md5(file: File?): String {
        // A null, missing or directory path gives "" before any read.
        if (file == null || !file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Sixteen digest bytes at two hex digits each make 32 characters; a negative byte
            // prints unsigned, so -1 becomes "ff".
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun computeMd5(file: File?): String = md5(file)

    @JvmStatic
    fun hashFile(file: File?): String = md5(file)

    @JvmStatic
    fun getMD5(file: File?): String = md5(file)

    @JvmStatic
    fun getFileMd5(file: File?): String = md5(file)
}
