/*
 * Two fixed config keys returned by static methods. Java can call them as plain statics, for
 * example ConfigKeys.feedbackKey().
 */
package unnamed

/**
 * The config groups that screens ask the server for and tell apart when a config arrives: the
 * feedback page's and the profile page's. Nothing in the app gives their names; these only differ.
 */
object ConfigKeys {
    @JvmStatic
    fun feedbackKey(): String = "feedback"

    @JvmStatic
    fun configKey(): String = "profile"
}
