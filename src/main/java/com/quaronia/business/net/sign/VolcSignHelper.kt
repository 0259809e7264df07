/*
 * Builds the value of an HMAC-SHA256 authorization header for a POST to the root path, scoped to a
 * UTC day, region cn-north-1, service cv and type request. buildAuthorization is the only writer
 * of the shared currentRequestInfo; it stores the request, then assembles the credential and
 * signed-header parts and calls computeSignature. computeSignature derives a day-scoped key
 * through four chained HMACs and signs a string made of the timestamp, the scope and the SHA-256
 * of the canonical request. The canonical request reads currentRequestInfo rather than a
 * parameter, so it must be set first, and @Synchronized stops concurrent calls from replacing it
 * mid-signing.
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
 * @Description 火山引擎签名工具类
 */
object VolcSignHelper {

    // 分隔符
    const val SLASH = "/"
    /**
     * Last segment of the credential scope and the final input of the key derivation chain.
     */
    const val REQUEST_TYPE = "request"
    const val SPACE = " "
    const val COMMA = ","

    // 服务名
    const val SERVICE_NAME = "cv"

    // 算法
    const val HMAC_ALGORITHM = "HMAC-SHA256"

    // 时间格式
    const val SHORT_DATE_FORMAT = "yyyyMMdd"
    /**
     * The quoted T and Z are literal text, so the Z suffix is true only because every formatter
     * here is set to UTC_ZONE, e.g. 20220225T121314Z.
     */
    const val X_DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'"

    // UTC时区，用于格式化日期
    private val UTC_ZONE = TimeZone.getTimeZone("UTC")

    // 当前请求信息
    private var currentRequestInfo: SignRequestInfo = SignRequestInfo()

    // 区域
    const val REGION = "cn-north-1"

    // Header排序规则
    private val HEADER_ORDER = Comparator<Pair<String, Any>> { o1, o2 ->
        if (o1?.first != null) {
            // Orders pairs by their first value with String.compareTo, which compares UTF-16 code
            // units case-sensitively on the names as given, before any lowercasing, so X-Date
            // sorts before content-type; the same ordering serves headers, signed-header names and
            // query parameters.
            if (o2?.first != null) o1.first.compareTo(o2.first) else -1
        }
        else if (o2?.first == null) 0 else -1
    }

    /**
     * 构建请求的认证头部
     * @param date 当前日期
     * @param assessKeyId AK
     * @param secretAccessKey SK
     * @param requestInfo 请求信息
     * @return 认证字符串
     */
    @Synchronized
    fun buildAuthorization(
        date: Date,
        assessKeyId: String,
        secretAccessKey: String,
        requestInfo: SignRequestInfo
    ): String {
        // Stored before anything else, because computeSignature reaches buildCanonicalRequest,
        // which reads this field instead of taking the request as a parameter.
        currentRequestInfo = requestInfo

        // For a date of 2022-02-25 UTC this gives Credential=AK/20220225/cn-north-1/cv/request
        // with a trailing comma that separates it from the next part.
        val credential = "Credential=$assessKeyId/${credentialScope(date)},"
        val signedHeaders = "SignedHeaders=${getSignerHeaders(currentRequestInfo.signedHeadersList)},"
        val signature = "Signature=${computeSignature(date, secretAccessKey)}"

        // Joined with single spaces after the commas, e.g. HMAC-SHA256 Credential=...,
        // SignedHeaders=host;x-date, Signature= followed by 64 hex characters.
        return HMAC_ALGORITHM + SPACE + credential + SPACE + signedHeaders + SPACE + signature
    }

    /**
     * 构建请求的正规字符串
     */
    private fun buildCanonicalRequest(): String {
        // Six parts joined by newlines with none after the last. The header block already ends
        // with its own newline, so a blank line follows it. Method and path are fixed as POST and
        // / whatever the request info holds.
        val canonicalRequest = StringBuilder()

        // 1.请求方法
        canonicalRequest.append("POST").append("\n")

        // 2.创建规范URI:路径部分的URI，去掉域名和参数
        canonicalRequest.append(SLASH).append("\n")

        // 3.规范查询字符串:按字典序排序的查询参数
        canonicalRequest.append(generateCanonicalQueryString(currentRequestInfo.queryList)).append("\n")

        // 4.创建请求头部：按字典序排序的请求头的正规表示
        canonicalRequest.append(generateCanonicalHeaders(currentRequestInfo.signedHeadersList)).append("\n")

        // 5.需要签名的请求头部列表，分号分隔
        canonicalRequest.append(getSignerHeaders(currentRequestInfo.signedHeadersList)).append("\n")

        // 6.对请求体进行哈希处理
        canonicalRequest.append(hashRequestBody(currentRequestInfo.requestBodyStr))

        return canonicalRequest.toString()
    }

    /**
     * 计算签名
     */
    private fun computeSignature(date: Date, secretAccessKey: String): String {
        // The key and the string to sign take the same Date, so the scope day and the timestamp
        // agree.
        val signingKey = deriveSigningKey(date, secretAccessKey)
        val hmac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey)
        // HMAC-SHA256 of the string to sign under the derived key, hex-encoded in lowercase to 64
        // characters.
        val signature = hmac.hmac(buildStringToSign(date))
        return String(Hex.encodeHex(signature))
    }

    /**
     * 签名算法:推导签名密钥
     */
    private fun deriveSigningKey(date: Date, secretAccessKey: String): ByteArray {
        // Four chained HMAC-SHA256 steps, each output keying the next: kDate = HMAC(secret,
        // 20220225), then kRegion over cn-north-1, kService over cv, and finally over request;
        // only the last 32-byte result is returned.
        val hmac = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretAccessKey)
        val kDate = hmac.hmac(formatShortDate(date))

        val hmac1 = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate)
        val kRegion = hmac1.hmac(REGION)

        val hmac2 = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kRegion)
        val kService = hmac2.hmac(SERVICE_NAME)

        val hmac3 = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kService)
        return hmac3.hmac(REQUEST_TYPE)
    }

    /**
     * 构建要签名的字符串
     */
    private fun buildStringToSign(date: Date): String {
        val stringToSign = StringBuilder()
        // Four lines: algorithm, full UTC timestamp, credential scope and the hex SHA-256 of the
        // canonical request, with no trailing newline.
        stringToSign.append(HMAC_ALGORITHM).append("\n")

        // 格式化时间
        stringToSign.append(formatXDate(date)).append("\n")

        // 作用域
        stringToSign.append(credentialScope(date)).append("\n")

        // 规范请求的哈希
        stringToSign.append(hashCanonicalRequest(buildCanonicalRequest()))
        return stringToSign.toString()
    }

    /**
     * 获取签名的Header部分
     */
    private fun getSignerHeaders(headerList: List<Pair<String, String>>): String {
        // Sorted names are lowercased and joined by semicolons, e.g. [(Host,a),(X-Date,b)] gives
        // host;x-date; the same function feeds both the header value and the canonical request, so
        // the two lists match.
        return headerList.sortedWith(HEADER_ORDER).joinToString(";") {
            it.first.lowercase(Locale.ROOT)
        }
    }

    /**
     * 生成规范的请求头
     */
    private fun generateCanonicalHeaders(headersList: List<Pair<String, String>>): String {
        val joiner = "\n"
        // Each header becomes lowercase-name:trimmed-value on its own line, and the postfix adds a
        // final newline, so an empty list still yields one newline.
        return headersList.sortedWith(HEADER_ORDER).joinToString(joiner, postfix = joiner) {
            it.first.lowercase(Locale.ROOT) + ":" + it.second.trim()
        }
    }

    /**
     * 计算请求体的哈希
     */
    private fun hashRequestBody(requestBodyJson: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        // Kotlin toByteArray encodes UTF-8, so the body is hashed byte for byte as that encoding;
        // an empty body still gives a 64-character digest.
        return String(Hex.encodeHex(requestBodyJson.toByteArray().let { messageDigest.digest(it) }))
    }

    /**
     * 哈希规范化的请求
     */
    private fun hashCanonicalRequest(canonicalRequest: String): String {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        return String(Hex.encodeHex(canonicalRequest.toByteArray().let { messageDigest.digest(it) }))
    }

    /**
     * 生成规范的查询字符串
     */
    private fun generateCanonicalQueryString(queryList: List<Pair<String, String>>): String {
        // 按规范查询参数名称按字典顺序排序，拼接为字符串
        val joiner = "&"
        // Names and values are joined raw, without URL encoding, as name=value pairs separated by
        // &; an empty list gives an empty string.
        return queryList.sortedWith(HEADER_ORDER).joinToString(joiner) {
            it.first + "=" + it.second
        }
    }

    /**
     * 格式化时间，如 20220225T121314Z
     */
    fun formatXDate(date: Date): String {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe; the zone must be set before format.
        val simpleDateFormat = SimpleDateFormat(X_DATE_FORMAT, Locale.CHINA)
        simpleDateFormat.timeZone = UTC_ZONE
        return simpleDateFormat.format(date)
    }

    /**
     * 格式化时间，如 20220225
     */
    private fun formatShortDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat(SHORT_DATE_FORMAT, Locale.CHINA)
        simpleDateFormat.timeZone = UTC_ZONE
        return simpleDateFormat.format(date)
    }

    /**
     * 构建Credential Scope
     */
    private fun credentialScope(date: Date): String {
        // E.g. 20220225/cn-north-1/cv/request; used in both the Credential part and the string to
        // sign.
        return (formatShortDate(date) + SLASH + REGION + SLASH
                + SERVICE_NAME + SLASH + REQUEST_TYPE)
    }

    /**
     * Hands out the same comparator so callers can sort their own header or query lists in the
     * order used for signing.
     */
    fun getHeaderComparator(): Comparator<Pair<String, Any>> {
        return HEADER_ORDER
    }

}
