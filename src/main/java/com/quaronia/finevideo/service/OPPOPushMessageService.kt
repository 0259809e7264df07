package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.AppLogger

class OPPOPushMessageService : DataMessageCallbackService() {
    override fun processMessage(context: Context?, msg: DataMessage?) {
        super.processMessage(context, msg)
        AppLogger.i("-- Oppo  ${msg?.content}")
    }
}
