/*
 * Every named variant funnels through print into log, the only place that filters and writes. The
 * aliases differ only in priority and in whether a tag is passed. The filter is one volatile flag,
 * so setDebug on any thread takes effect for the next call on every thread.
 */
package unnamed

import android.util.Log

/**
 * The app's logger: tag and message to logcat, while logging is enabled (setDebug, from the SDK's
 * debug config). Errors print always. A third argument that is a Throwable prints with its stack
 * trace; any other extra only marks the caller's state and is not printed.
 */
object AdLog {
    private const val DEFAULT_TAG = "FV_Log"

    /**
     * Off until setDebug(true). isEnabled, isDebug, isDebugEnabled and isLoggable all return this
     * one flag.
     */
    @Volatile
    private var enabled = false

    /** For callers that reach the logger through an instance. */
    @JvmStatic
    val instance: AdLog
        get() = this

    @JvmStatic
    fun setDebug(debug: Boolean) {
        enabled = debug
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isDebug(): Boolean = enabled

    @JvmStatic
    fun isDebugEnabled(): Boolean = enabled

    @JvmStatic
    fun isLoggable(): Boolean = enabled

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        // ERROR and ASSERT are at or above Log.ERROR, so they pass even while logging is disabled.
        // For example, with enabled false, WARN (5) is dropped and ERROR (6) is printed.
        if (!enabled && priority < Log.ERROR) return
        // A null msg prints as the text "null", which is what Kotlin's toString gives on a
        // nullable. With a Throwable, the stack trace follows on a new line.
        val text = if (tr == null) msg.toString() else msg.toString() + '\n' + Log.getStackTraceString(tr)
        // A null tag falls back to DEFAULT_TAG.
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    private fun print(priority: Int, tag: String?, msg: String?, extra: Any? = null) =
        log(priority, tag, msg, extra as? Throwable)

    @JvmStatic
    fun log(msg: String?) = print(Log.DEBUG, null, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?, extra: Any?) = print(Log.DEBUG, tag, msg, extra)

    @JvmStatic
    fun v(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun verbose(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun logVerbose(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun d(msg: String?) = print(Log.DEBUG, null, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?, extra: Any?) = print(Log.DEBUG, tag, msg, extra)

    @JvmStatic
    fun logd(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logD(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(msg: String?) = print(Log.DEBUG, null, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?, extra: Any?) = print(Log.DEBUG, tag, msg, extra)

    /** A format and its arguments, as String.format takes them. */
    @JvmStatic
    fun debug(format: String?, vararg args: Any?) = print(Log.DEBUG, null, String.format(format ?: "", *args))

    @JvmStatic
    fun i(msg: String?) = print(Log.INFO, null, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?, extra: Any?) = print(Log.INFO, tag, msg, extra)

    /**
     * Same binding as debug(format, args): a single String argument selects info(tag, msg)
     * instead.
     */
    @JvmStatic
    fun info(format: String?, vararg args: Any?) = print(Log.INFO, null, String.format(format ?: "", *args))

    @JvmStatic
    fun logI(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun logStatus(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun logEvent(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun report(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun addSvcPortraitTips(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?, extra: Any?) = print(Log.WARN, tag, msg, extra)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun logW(tag: String?, msg: String?, extra: Any?) = print(Log.WARN, tag, msg, extra)

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun alert(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(msg: String?) = print(Log.ERROR, null, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?, extra: Any?) = print(Log.ERROR, tag, msg, extra)

    @JvmStatic
    fun logE(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun loge(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)

    /**
     * The line starts with the Throwable's message, or "null" when it has none, and the stack
     * trace follows. A null tr prints just "null" at ERROR.
     */
    @JvmStatic
    fun logException(tag: String?, tr: Throwable?) = print(Log.ERROR, tag, tr?.message, tr)

    @JvmStatic
    fun logDebugWithTag(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logInfoWithTag(tag: String?, msg: String?) = print(Log.INFO, tag, msg)

    @JvmStatic
    fun logErrorWithTag(tag: String?, msg: String?) = print(Log.ERROR, tag, msg)
}
