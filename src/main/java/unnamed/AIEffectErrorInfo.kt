/*
 * Holds a toast message and a server message as one immutable value.
 */
package unnamed

data class AIEffectErrorInfo(
    val toastMsg: String,
    val serverMsg: String,
)
