/*
 * Declares the level-setting, init and release calls that a managed resource implements.
 */
package unnamed

interface ManagedResource {
    fun setLevel(cause: Int)
    fun init()
    fun release()
}
