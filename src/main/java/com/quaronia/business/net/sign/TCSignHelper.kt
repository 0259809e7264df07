/*
 * Builds the Authorization value for Tencent Cloud's TC3-HMAC-SHA256 scheme from a
 * SignRequestInfo. It forms a canonical POST request over path /, hashes it into a string to sign
 * together with the timestamp and credential scope, and derives the signing key by chaining
 * HMAC-SHA256 over the date, the service and tc3_request.
 */
package com.quaronia.business.net.sign

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 腾讯云 TC3-HMAC-SHA256 签名
 */
object TCSignHelper {
    private const val ALGORITHM = "TC3-HMAC-SHA256"

    /**
     * @param timeStamp 毫秒时间戳，与请求头 X-TC-Timestamp（秒）一致
     * @return Authorization 请求头的值
     */
    fun buildAuthorization(
        timeStamp: Long,
        secretId: String,
        secretKey: String,
        requestInfo: SignRequestInfo,
        service: String
    ): String {
        val seconds = timeStamp / 1000
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The UTC date of the same second as the timestamp, so the date and the timestamp in the
        // string to sign always agree.
        val date = dateFormat.format(Date(seconds * 1000))
        // Headers are sorted by lowercased name, and that one order drives both the canonical
        // header block and SignedHeaders.
        val headers = requestInfo.signedHeadersList.sortedBy { it.first.lowercase(Locale.ROOT) }
        val signedHeaders = headers.joinToString(";") { it.first.lowercase(Locale.ROOT) }
        val canonicalRequest = listOf(
            "POST",
            "/",
            requestInfo.queryList.sortedBy { it.first }.joinToString("&") { it.first + "=" + it.second },
            headers.joinToString("") {
                // Values are trimmed and lowercased, and each line ends in a newline, so the
                // header block ends with one before the joining newline.
                it.first.lowercase(Locale.ROOT) + ":" + it.second.trim().lowercase(Locale.ROOT) + "\n"
            },
            signedHeaders,
            sha256Hex(requestInfo.requestBodyStr)
        ).joinToString("\n")
        val credentialScope = "$date/$service/tc3_request"
        val stringToSign = "$ALGORITHM\n$seconds\n$credentialScope\n${sha256Hex(canonicalRequest)}"
        val secretDate = hmac(("TC3$secretKey").toByteArray(), date)
        val secretService = hmac(secretDate, service)
        val secretSigning = hmac(secretService, "tc3_request")
        val signature = String(Hex.encodeHex(hmac(secretSigning, stringToSign)))
        return "$ALGORITHM Credential=$secretId/$credentialScope, SignedHeaders=$signedHeaders, Signature=$signature"
    }

    private fun hmac(key: ByteArray, data: String): ByteArray =
        HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmac(data)

    private fun sha256Hex(text: String): String =
        String(Hex.encodeHex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray())))
}
