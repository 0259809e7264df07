/*
 * Holds one mutable, process-wide string that starts empty and any code can replace.
 */
package unnamed

object AppStringHolder {
    var currentValue: String = ""
}
