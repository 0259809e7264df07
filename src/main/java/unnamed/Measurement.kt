/*
 * A namespace object; Size, being a data class, compares by width and height.
 */
package unnamed

object Measurement {
    /**
     * A measured width and height in pixels.
     */
    data class Size(val width: Int, val height: Int)
}
