/*
 * Turns vararg permission names into a mutable list, keeping their order.
 */
package unnamed

object Permissions {
    /** The permission names, as the list PermissionHelper takes. */
    @JvmStatic
    fun of(vararg names: String): MutableList<String> = names.toMutableList()
}
