/*
 * Binds dialog_vip_subscribe_plan, whose root is a ConstraintLayout rather than a LinearLayout. It
 * holds eighteen required views: a Space, ImageViews, TextViews, a RecyclerView, a FrameLayout,
 * nested ConstraintLayouts, CheckBoxes and a ConstraintLayout Group. inflate produces the tree and
 * calls bind, which searches for each id under the root in field order and throws at the first
 * absent one. Otherwise the private constructor stores all eighteen with the root, so every public
 * field is non-null for the life of the instance.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_vip_subscribe_plan: every view with an id is required. */
public final class DialogVipSubscribePlanBinding implements ViewBinding {
  /**
   * The root type here is ConstraintLayout, so getRoot returns a ConstraintLayout and bind casts
   * the given root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * spaceHeaderStyleNew is an android.widget.Space, a view that draws nothing. It is still as
   * required as any other field, and its absence fails bind at the very first lookup.
   */
  @NonNull
  public final Space spaceHeaderStyleNew;

  @NonNull
  public final ImageView ivRightsAndInterests;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvVipCenterEntrance;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final ConstraintLayout clBuyVip;

  @NonNull
  public final TextView tvJoinVipImmediately;

  @NonNull
  public final FrameLayout flFreeMake;

  @NonNull
  public final TextView tvFreeMake;

  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final ImageView ivAutoRenewalTips;

  @NonNull
  public final TextView tvAutoRenewalTips;

  @NonNull
  public final CheckBox cbPaymentAgreement;

  @NonNull
  public final ConstraintLayout clPaymentWechat;

  @NonNull
  public final CheckBox cbPaymentWechat;

  @NonNull
  public final ConstraintLayout clPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  /**
   * groupHeaderStyleOld is a ConstraintLayout Group, a helper view whose visibility and elevation
   * are applied to the views it references. It is found by id like the others and is the last
   * lookup in bind.
   */
  @NonNull
  public final Group groupHeaderStyleOld;

  /**
   * There are nineteen parameters in a fixed order, and bind passes them by position. Many share a
   * type, so swapping two of the same type would still compile but bind the wrong views.
   */
  private DialogVipSubscribePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space spaceHeaderStyleNew, @NonNull ImageView ivRightsAndInterests,
      @NonNull ImageView ivBtnClose, @NonNull TextView tvVipCenterEntrance,
      @NonNull RecyclerView rvSubscribePlan, @NonNull ConstraintLayout clBuyVip,
      @NonNull TextView tvJoinVipImmediately, @NonNull FrameLayout flFreeMake,
      @NonNull TextView tvFreeMake, @NonNull ConstraintLayout clAutoRenewalTips,
      @NonNull ImageView ivAutoRenewalTips, @NonNull TextView tvAutoRenewalTips,
      @NonNull CheckBox cbPaymentAgreement, @NonNull ConstraintLayout clPaymentWechat,
      @NonNull CheckBox cbPaymentWechat, @NonNull ConstraintLayout clPaymentAlipay,
      @NonNull CheckBox cbPaymentAlipay, @NonNull Group groupHeaderStyleOld) {
    this.rootView = rootView;
    this.spaceHeaderStyleNew = spaceHeaderStyleNew;
    this.ivRightsAndInterests = ivRightsAndInterests;
    this.ivBtnClose = ivBtnClose;
    this.tvVipCenterEntrance = tvVipCenterEntrance;
    this.rvSubscribePlan = rvSubscribePlan;
    this.clBuyVip = clBuyVip;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.flFreeMake = flFreeMake;
    this.tvFreeMake = tvFreeMake;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.ivAutoRenewalTips = ivAutoRenewalTips;
    this.tvAutoRenewalTips = tvAutoRenewalTips;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.clPaymentWechat = clPaymentWechat;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clPaymentAlipay = clPaymentAlipay;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.groupHeaderStyleOld = groupHeaderStyleOld;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, because with attach true LayoutInflater returns
    // the parent, and bind would then cast the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.dialog_vip_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding bind(@NonNull View rootView) {
    int id;
    // With eighteen lookups, the label keeps the failure path in one place. If the first thirteen
    // views exist but cl_payment_wechat does not, id equals R.id.cl_payment_wechat at the break,
    // and the five lookups after it never run.
    missingId: {
      id = R.id.space_header_style_new;
      Space spaceHeaderStyleNew = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderStyleNew == null) {
        break missingId;
      }

      id = R.id.iv_rights_and_interests;
      ImageView ivRightsAndInterests = ViewBindings.findChildViewById(rootView, id);
      if (ivRightsAndInterests == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_vip_center_entrance;
      TextView tvVipCenterEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenterEntrance == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      // cl_buy_vip and the other ConstraintLayout ids are found under the root, so they are always
      // views distinct from the root ConstraintLayout that getRoot returns.
      id = R.id.cl_buy_vip;
      ConstraintLayout clBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (clBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_join_vip_immediately;
      TextView tvJoinVipImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinVipImmediately == null) {
        break missingId;
      }

      id = R.id.fl_free_make;
      FrameLayout flFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (flFreeMake == null) {
        break missingId;
      }

      id = R.id.tv_free_make;
      TextView tvFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMake == null) {
        break missingId;
      }

      id = R.id.cl_auto_renewal_tips;
      ConstraintLayout clAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (clAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.iv_auto_renewal_tips;
      ImageView ivAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.tv_auto_renewal_tips;
      TextView tvAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.cb_payment_agreement;
      CheckBox cbPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAgreement == null) {
        break missingId;
      }

      // Each payment container and each payment CheckBox has its own id and lookup, so every one
      // of them must be present on its own.
      id = R.id.cl_payment_wechat;
      ConstraintLayout clPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cb_payment_wechat;
      CheckBox cbPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cl_payment_alipay;
      ConstraintLayout clPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.cb_payment_alipay;
      CheckBox cbPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAlipay == null) {
        break missingId;
      }

      // A Group is a View, so findChildViewById returns it by id like any other widget.
      id = R.id.group_header_style_old;
      Group groupHeaderStyleOld = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderStyleOld == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eighteen children were found; a root
      // of another type throws ClassCastException here.
      return new DialogVipSubscribePlanBinding((ConstraintLayout) rootView, spaceHeaderStyleNew, ivRightsAndInterests, ivBtnClose, tvVipCenterEntrance, rvSubscribePlan, clBuyVip, tvJoinVipImmediately, flFreeMake, tvFreeMake, clAutoRenewalTips, ivAutoRenewalTips, tvAutoRenewalTips, cbPaymentAgreement, clPaymentWechat, cbPaymentWechat, clPaymentAlipay, cbPaymentAlipay, groupHeaderStyleOld);
    }
    // Reached only after a break; the resource name of the failed id forms the exception message,
    // and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
