/*
 * Declares a lookup from an exception class to a function that converts thrown exceptions.
 */
package unnamed

abstract class ExceptionMapper {
    abstract fun mapException(exceptionClass: Class<out Throwable>): (Throwable) -> Throwable
}
