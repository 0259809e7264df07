/*
 * Mirrors analytics events and the login, logout, identify and anonymous-id calls into
 * AdLog.debug, one line each.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/** Writes each event the analytics SDK tracks, and its identity changes, to the app's log. */
class TrackerEventListener : SAEventListener {
    override fun trackEvent(jsonObject: JSONObject?) {
        // The event's JSON text is logged as is; a null event passes null on.
        AdLog.debug(jsonObject?.toString())
    }

    override fun login() {
        AdLog.debug("login")
    }

    override fun logout() {
        AdLog.debug("logout")
    }

    override fun identify() {
        AdLog.debug("identify")
    }

    override fun resetAnonymousId() {
        AdLog.debug("resetAnonymousId")
    }
}
