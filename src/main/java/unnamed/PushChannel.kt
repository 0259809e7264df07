package unnamed

import android.app.Application
import android.content.Context

/** One maker's push service: it registers the app, and ties the user's alias to this phone. */
interface PushChannel {
    fun init(context: Application)

    /** Which push service it is, as the registration ids are kept by. */
    fun getType(): Int

    fun setAlias(context: Context, alias: String): Boolean

    fun unsetAlias(context: Context, alias: String): Boolean
}
