/*
 * Integer mode codes 0, 2 and 4, exposed as compile-time constants.
 */
package unnamed

interface ModeConstants {

  companion object {
    const val MODE_ZERO = 0
    const val MODE_FOUR = 4
    const val MODE_TWO = 2

  }
}
