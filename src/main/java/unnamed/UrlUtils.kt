/*
 * Resolves relative resource paths against a host.
 */
package unnamed

/** Joins the server's relative resource paths to their host. */
object UrlUtils {
    /** [url] as it is when it is absolute, else joined to [base] with one slash; no url gives an empty one. */
    @JvmStatic
    fun resolve(url: String?, base: String): String = when {
        url.isNullOrEmpty() -> ""
        // The scheme match is case-sensitive; base h/ and url /a.png give h/a.png.
        url.startsWith("http://") || url.startsWith("https://") || base.isEmpty() -> url
        else -> base.trimEnd('/') + "/" + url.trimStart('/')
    }
}
