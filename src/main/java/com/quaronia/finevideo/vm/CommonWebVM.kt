/*
 * Supports a web page screen by logging a close event for the customer-service page and adding
 * device parameters to URLs that ask for them.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.EventTracker
import unnamed.ApiUrls
import unnamed.DeviceInfo

class CommonWebVM : ViewModel() {
    var url: String? = ""

    fun checkServiceDialog() {
        // A null url logs nothing.
        if (url?.contains(ApiUrls.webImUrl) == true) {
            //增加打点
            EventTracker.trackEvent("客服弹窗", "关闭", null)
        }
    }

    fun appendPhoneParams(sourceUrl: String?): String? {
        return sourceUrl?.let {
            // For example "x?needPhead=true" becomes
            // "x?needPhead=true&phoneid=<id>&realPrdid=1410148"; URLs without the marker are
            // returned unchanged, and null stays null.
            if (it.contains("needPhead=true")) {
                "$it&phoneid=${DeviceInfo.getPhoneId()}&realPrdid=1410148"
            } else it
        }
    }
}
