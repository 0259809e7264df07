/*
 * Wraps a KeyboardHeightProvider for the activity: attachView starts listening, setHostActivity
 * installs the host as observer, and destroy stops listening and drops the observer.
 */
package unnamed

import android.app.Activity

/**
 * The keyboard watcher of screens that hear of the keyboard as a [SizeChangeListener]: its
 * height first, then the orientation. The host listens while it is in front.
 */
class LifecycleHelper(activity: Activity) {
    private val provider = KeyboardHeightProvider(activity)

    fun attachView() = provider.start()

    fun setHostActivity(host: SizeChangeListener?) =
        provider.setKeyboardHeightObserver(host?.let { KeyboardHeightObserver { height, orientation -> it.onSizeChanged(height, orientation) } })

    fun destroy() = provider.close()
}
