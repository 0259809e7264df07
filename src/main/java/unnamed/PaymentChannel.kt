package unnamed

/** The payment channels of a VIP purchase, by the codes the server uses. */
object PaymentChannel {
    const val WECHAT_PAY = 1
    const val ALIPAY = 2
    const val WECHAT = WECHAT_PAY

    /** WeChat Pay is offered first. */
    const val DEFAULT = WECHAT_PAY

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
