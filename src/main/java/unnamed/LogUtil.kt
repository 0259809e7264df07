/*
 * Thin wrappers over android.util.Log that drop null or empty messages. Each logs under the
 * caller's tag, the fixed TAG, or the "all" tag. The TextUtils.isEmpty check is what keeps the
 * later !! assertion from throwing. logErrorShort calls logError, which calls logErrorDefault, so
 * both end up logging under TAG.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

object LogUtil {
    const val TAG = "LogUtil"
    private const val All = "all"
    fun logErrorAll(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(All, msg!!)
        }
    }
    fun logError(msg: String?) {
        logErrorDefault(msg)
    }

    fun logErrorShort(msg: String?) {
        logError(msg)
    }

    fun logErrorDefault(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg!!)
        }
    }

    /**
     * The tag is passed to Log as given, even when it is null.
     */
    fun logErrorWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg!!)
        }
    }

    fun logWarnWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(tag, msg!!)
        }
    }

    fun logWarnDefault(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(TAG, msg!!)
        }
    }

    fun logInfoWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg!!)
        }
    }

    fun logInfoDefault(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg!!)
        }
    }

    fun logDebugWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg!!)
        }
    }

    fun logVerboseWithTag(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.v(tag, msg!!)
        }
    }
}
