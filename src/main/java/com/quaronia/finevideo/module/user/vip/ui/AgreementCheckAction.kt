/*
 * Marks the payment agreement checkbox as checked on the dialog, then starts the purchase right
 * away.
 */
package com.quaronia.finevideo.module.user.vip.ui

internal class AgreementCheckAction(val dialog: VipSubscribePlanDialog) : () -> Unit{
    override fun invoke() {
        dialog.binding.cbPaymentAgreement.isChecked = true
        dialog.startPurchase()
    }
}
