/*
 * Binds the dialog_vip_coupon_select tree. It holds a LinearLayout root with the ImageView
 * ivBtnClose, the ConstraintLayout clCouponContainer, four TextViews for denomination, use
 * condition, introduction and validity period, and the CheckBox cbSelect. inflate yields the tree,
 * and bind finds all seven views under the root in field order. bind throws at the first one that
 * is absent, so an instance always holds every view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_vip_coupon_select: every view with an id is required. */
public final class DialogVipCouponSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * bind searches from the root for every id, so this container and the views after it are each
   * found on their own, however they nest.
   */
  @NonNull
  public final ConstraintLayout clCouponContainer;

  @NonNull
  public final TextView tvCouponDenomination;

  @NonNull
  public final TextView tvCouponUseCondition;

  @NonNull
  public final TextView tvCouponIntroduction;

  @NonNull
  public final TextView tvValidityPeriod;

  /**
   * This is the CheckBox object itself; its checked state is read and set on this view and is not
   * stored by the binding.
   */
  @NonNull
  public final CheckBox cbSelect;

  private DialogVipCouponSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull ConstraintLayout clCouponContainer,
      @NonNull TextView tvCouponDenomination, @NonNull TextView tvCouponUseCondition,
      @NonNull TextView tvCouponIntroduction, @NonNull TextView tvValidityPeriod,
      @NonNull CheckBox cbSelect) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.clCouponContainer = clCouponContainer;
    this.tvCouponDenomination = tvCouponDenomination;
    this.tvCouponUseCondition = tvCouponUseCondition;
    this.tvCouponIntroduction = tvCouponIntroduction;
    this.tvValidityPeriod = tvValidityPeriod;
    this.cbSelect = cbSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipCouponSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipCouponSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_coupon_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipCouponSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: each null check breaks to the code after the block,
    // and id tells that code which lookup failed. For example, id is R.id.cb_select when the first
    // six lookups succeed and the CheckBox is missing.
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.cl_coupon_container;
      ConstraintLayout clCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCouponContainer == null) {
        break missingId;
      }

      id = R.id.tv_coupon_denomination;
      TextView tvCouponDenomination = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDenomination == null) {
        break missingId;
      }

      id = R.id.tv_coupon_use_condition;
      TextView tvCouponUseCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponUseCondition == null) {
        break missingId;
      }

      id = R.id.tv_coupon_introduction;
      TextView tvCouponIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_validity_period;
      TextView tvValidityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityPeriod == null) {
        break missingId;
      }

      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // Arguments are passed by position and several share the TextView type, so their order must
      // match the constructor's parameter order.
      return new DialogVipCouponSelectBinding((LinearLayout) rootView, ivBtnClose, clCouponContainer, tvCouponDenomination, tvCouponUseCondition, tvCouponIntroduction, tvValidityPeriod, cbSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
