package unnamed

import android.app.Application
import android.content.Context

/** One maker's push service as its receiver offers it: it registers the app, and ties the user's alias to this phone. */
interface PushService {
    /** Which push service it is, as the registration ids are kept by. */
    fun getType(): Int

    fun bindAlias2(context: Context?, alias: String?): Boolean

    fun unbindAlias(context: Context?, alias: String?): Boolean

    fun initPush(app: Application?)
}
