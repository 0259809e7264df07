/*
 * Both functions ignore their argument and always throw UnsupportedOperationException.
 */
package unnamed

fun privateUseOnlyFirst(any: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}


fun privateUseOnlySecond(any: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}
