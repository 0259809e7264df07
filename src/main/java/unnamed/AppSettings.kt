/*
 * @JvmStatic lets Java code call currentMode as a static method.
 */
package unnamed

object AppSettings {
    /** The app has one mode of use: 0. */
    @JvmStatic
    fun currentMode(): Int = 0
}
