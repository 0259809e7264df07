package unnamed

/** An app event on the bus: a code saying what happened and the data that goes with it. */
class BusEvent<out T> @JvmOverloads constructor(val code: Int, val data: T? = null)
