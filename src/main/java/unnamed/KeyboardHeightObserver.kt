/*
 * A fun interface, so Kotlin callers can pass a lambda, as LifecycleHelper does.
 */
package unnamed

/** Told the soft keyboard's height (0 once it is closed) and the screen's orientation. */
fun interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
