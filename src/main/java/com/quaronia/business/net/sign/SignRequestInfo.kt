/*
 * Mutable holder read by TCSignHelper.buildAuthorization; VolcNetHelper also fills one for
 * VolcSignHelper.
 */
package com.quaronia.business.net.sign

/**
 * 待签名请求的内容：查询参数、参与签名的请求头与请求体
 */
class SignRequestInfo {
    var queryList: MutableList<Pair<String, String>> = ArrayList()
    val signedHeadersList: MutableList<Pair<String, String>> = ArrayList()
    var requestBodyStr: String = ""
}
