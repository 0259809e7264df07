/*
 * Implementers receive slot taps with the view and its selection state, plus change and removal
 * events by id.
 */
package unnamed

import android.view.View

/** Hears what happens to the picture slots of an image template. */
interface ImageSelectorListener {
    /** A slot was tapped; [selected] tells whether it already holds a picked picture. */
    fun onImageClick(view: View?, selected: Boolean)

    fun onImageChanged(id: Long, changed: Boolean)

    fun onImageRemoved(id: Long)
}
