package com.quaronia.finevideo.ui.activity

/**
 * 勾选支付协议后继续购买
 */
internal val PaymentAgreementCheckAction: VipActivity.() -> Unit = {
    binding.cbPaymentAgreement.isChecked = true
    attemptPurchase()
}
