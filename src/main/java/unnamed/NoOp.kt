/*
 * Declares an inline function with an empty body, so calling it does nothing.
 */
package unnamed

inline fun doNothing() {
}
