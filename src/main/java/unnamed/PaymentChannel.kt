/*
 * Holds the integer channel codes, and the functions give Java callers the same constants: WECHAT,
 * wechat() and wechatCode() all give 1, alipay() and alipayCode() give 2, and defaultCode() gives
 * 0.
 */
package unnamed

/**
 * The payment channels of a VIP purchase. The codes are the pay types the purchase screens hand to
 * the billing SDK (1 in the WeChat branch, 2 in the Alipay one); the plans' channel codes are read
 * as the same numbers.
 */
object PaymentChannel {
    const val WECHAT_PAY = 1
    const val ALIPAY = 2
    /**
     * Same value as WECHAT_PAY, not a separate channel.
     */
    const val WECHAT = WECHAT_PAY

    /** No channel chosen yet: once the plans arrive, a screen switches to its first channel, which then shows its plans. */
    const val DEFAULT = 0

    @JvmStatic
    fun wechat(): Int = WECHAT_PAY

    @JvmStatic
    fun alipay(): Int = ALIPAY

    @JvmStatic
    fun wechatCode(): Int = WECHAT_PAY

    @JvmStatic
    fun alipayCode(): Int = ALIPAY

    @JvmStatic
    fun defaultCode(): Int = DEFAULT
}
