package unnamed

/**
 * Base of the app's math constant holders.
 */
open class MathUtils2
