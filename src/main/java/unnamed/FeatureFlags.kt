/*
 * Holds one switch, fixed to false, which public inline functions can read through @PublishedApi.
 */
package unnamed

@PublishedApi
internal object FeatureFlags {
    @PublishedApi
    @JvmField
    internal val enabled: Boolean = false
}
