/*
 * Handles the result of the purchase-cancel dialog. Both outcomes set the view model's pageType to
 * a decoded value, and choosing to continue also clicks the buy view again to restart the
 * purchase.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import unnamed.StringDecoder

class BuyVipCancelListener(val dialog: VipSubscribePlanDialog) : BuyVipCancelDialog.PayCancelListener {
    override fun onResult(isContinue: Boolean) {
        if (isContinue) {
            dialog.viewModel.pageType = StringDecoder.decode("", "")
            dialog.binding.clBuyVip.performClick()
        } else {
            dialog.viewModel.pageType = StringDecoder.decode("", "")
        }
    }
}
