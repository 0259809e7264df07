/*
 * One Boolean per operation. As a plain Kotlin interface, Kotlin code implements it with an object
 * expression, not a lambda.
 */
package unnamed

/**
 * 一次操作（如设置壁纸）是否成功
 */
interface OnResultListener {
    fun onResult(success: Boolean)
}
