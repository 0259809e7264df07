/*
 * A plain Kotlin interface, not a fun interface, so Kotlin code implements it with an object
 * expression rather than a lambda.
 */
package unnamed

/**
 * 标题栏返回（Home）按钮的点击
 */
interface NavigationListener {
    fun onHomeClick()
}
