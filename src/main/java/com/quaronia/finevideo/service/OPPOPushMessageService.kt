/*
 * Receives data messages from the heytap push SDK, lets the base callback service handle each one,
 * then logs its content, which may be null.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.AdLog
class OPPOPushMessageService : DataMessageCallbackService() {
    override fun processMessage(context: Context?, msg: DataMessage?) {
        super.processMessage(context, msg)
        AdLog.i("-- Oppo  ${msg?.content}")
    }
}
