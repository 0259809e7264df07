/*
 * Shows the first coupon of an owned-coupons bean in a bottom sheet with a checkbox and reports
 * the checkbox state when the sheet closes. The caller passes the initial selection, the coupon
 * data and an optional listener. initView binds the views, fills the coupon fields and registers
 * the dismiss listener, and onDestroy drops that listener.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVipCouponSelectBinding
import com.quaronia.finevideo.module.user.vip.bean.CouponseDtos
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean

import unnamed.DensityUtils
class VIPCouponSelectDialog constructor(
    val isSelected: Boolean,
    val couponInfo: OwnedCouponsBean,
    private val layoutResId: Int = R.layout.dialog_vip_coupon_select,
    var onSelectedListener: ((isSelected: Boolean) -> Unit)? = null
) : BaseBottomSheetFragment() {

    /** For the system, which makes the sheet again from nothing after a rotation or a restore. */
    constructor() : this(false, OwnedCouponsBean(null, 0))

    private lateinit var binding: DialogVipCouponSelectBinding


    override fun getTitle(): String? {
        return null
    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getLayoutRes(): Int = layoutResId

    override fun initView() {
        // mRootView must already be inflated from getLayoutRes() when initView runs, or the !!
        // throws.
        binding = DialogVipCouponSelectBinding.bind(mRootView!!)
        binding.ivBtnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.cbSelect.isChecked = isSelected
        // With no coupons the method stops here, so the card click and the dismiss listener are
        // never set and onSelectedListener is not called.
        if (couponInfo.couponseListDtos == null || couponInfo.couponseListDtos.isEmpty()) return

        // Only the first coupon is shown; the cast throws if that element is not a CouponseDtos.
        val coupon = couponInfo.couponseListDtos[0] as CouponseDtos
        //优惠券明细
        binding.tvCouponDenomination.text =coupon.couponMoney.toString()
        //使用条件
        binding.tvCouponUseCondition.text =coupon.useCondition
        //优惠券介绍
        binding.tvCouponIntroduction.text = coupon.description
        //有效期
        binding.tvValidityPeriod.text = coupon.effectTime

        // Tapping anywhere on the coupon card toggles the checkbox as if it were tapped itself.
        binding.clCouponContainer.setOnClickListener {
            binding.cbSelect.performClick()
        }

        // Reports the final checked state once, on dismissal, rather than on each toggle.
        setDismissListener { onSelectedListener?.invoke(binding.cbSelect.isChecked) }
    }

    override fun getThemeRes(): Int {
        return DensityUtils.bottomSheetTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so the sheet holds no reference to the caller after it is destroyed.
        onSelectedListener = null
    }

}
