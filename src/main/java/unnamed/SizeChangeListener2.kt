/*
 * Callback that receives a new width and height as integers.
 */
package unnamed

interface SizeChangeListener2 {
  fun onSizeChanged(finalWidth: Int, finalHeight: Int)
}
