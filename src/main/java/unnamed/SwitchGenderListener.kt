/*
 * A single method, called after each flip with the side now chosen.
 */
package unnamed

/** Told when the user flips the new-user guide's gender switch; [currentIsA] is the side now chosen. */
interface SwitchGenderListener {
    fun onSwitchGender(currentIsA: Boolean)
}
