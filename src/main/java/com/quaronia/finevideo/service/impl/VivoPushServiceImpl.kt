/*
 * Connects the vivo push client to the app's PushService abstraction under type code 6. initPush
 * initializes the client and turns push on. The asynchronous result goes to onTurnOnPush, which
 * saves the client's registration id in PushRegistry under the same code 6, but only when the
 * result code is 0 and the id is non-empty. Alias bind and unbind pass no callback, so they return
 * true whenever a context is given, whatever the outcome. Received messages go to the base
 * receiver; clicks are also logged.
 */
package com.quaronia.finevideo.service.impl

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.vivo.push.util.VivoPushException
import unnamed.AdLog
import unnamed.EventTracker
import unnamed.PushRegistry
import unnamed.PushService

class VivoPushServiceImpl : OpenClientPushMessageReceiver(), PushService {

    /**
     * Must match the key that onTurnOnPush passes to PushRegistry.save.
     */
    override fun getType(): Int = 6

    override fun bindAlias2(context: Context?, alias: String?): Boolean {
        if (context == null) {
            return false
        }
        val pushClient = PushClient.getInstance(context.applicationContext)
        pushClient.bindAlias(alias, null)
        return true
    }

    override fun unbindAlias(context: Context?, alias: String?): Boolean {
        if (context == null) {
            return false
        }
        val pushClient = PushClient.getInstance(context.applicationContext)
        pushClient.unBindAlias(alias, null)
        return true
    }

    override fun initPush(app: Application?) {
        try {
            PushClient.getInstance(app).initialize()
            PushClient.getInstance(app).turnOnPush {
                onTurnOnPush(app, it)
            }
        } catch (e: VivoPushException) {
            e.printStackTrace()
        }

    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
    }

    override fun onTransmissionMessage(context: Context?, msg: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, msg)
    }

    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        AdLog.log("PushMessageHandler", "VivoService - >onNotificationMessageClicked msg -> $msg")
    }

    companion object {
        fun onTurnOnPush(app: Application?, code: Int) {
            if (code == 0) {
                val regId = PushClient.getInstance(app).regId
                if (!TextUtils.isEmpty(regId)) {
                    PushRegistry.save(6, regId)
                }
            }
        }
    }

}
