/*
 * Binds a plan card whose ConstraintLayout root holds a top tag and a plan name. It also holds a
 * price built from a prefix, amount and suffix, a bottom price line, an approval image and a
 * selection view. Either inflate overload builds the tree and passes it to bind. bind checks the
 * eight child ids in a fixed order and returns a binding only if all of them are present;
 * otherwise it throws naming the first missing one. Callers then reach the views through the
 * public fields and the root through getRoot.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for item_vip_subscribe_plan_dialog: every view with an id is required. */
public final class ItemVipSubscribePlanDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind casts the root itself into this field, so it is never looked up
   * by id.
   */
  @NonNull
  public final ConstraintLayout clItemVipSubscribePlan;

  @NonNull
  public final TextView tvTopTag;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanCustomPriceRmbUnitPrefix;

  @NonNull
  public final TextView tvPlanCustomPrice;

  @NonNull
  public final TextView tvPlanCustomPriceSuffix;

  @NonNull
  public final TextView tvBottomPriceStr;

  @NonNull
  public final ImageView ivImgApproval;

  @NonNull
  public final View viewSelected;

  private ItemVipSubscribePlanDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemVipSubscribePlan, @NonNull TextView tvTopTag,
      @NonNull TextView tvPlanName, @NonNull TextView tvPlanCustomPriceRmbUnitPrefix,
      @NonNull TextView tvPlanCustomPrice, @NonNull TextView tvPlanCustomPriceSuffix,
      @NonNull TextView tvBottomPriceStr, @NonNull ImageView ivImgApproval,
      @NonNull View viewSelected) {
    this.rootView = rootView;
    this.clItemVipSubscribePlan = clItemVipSubscribePlan;
    this.tvTopTag = tvTopTag;
    this.tvPlanName = tvPlanName;
    this.tvPlanCustomPriceRmbUnitPrefix = tvPlanCustomPriceRmbUnitPrefix;
    this.tvPlanCustomPrice = tvPlanCustomPrice;
    this.tvPlanCustomPriceSuffix = tvPlanCustomPriceSuffix;
    this.tvBottomPriceStr = tvBottomPriceStr;
    this.ivImgApproval = ivImgApproval;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribePlanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's own layout_* attributes from the layout file,
    // so sizing falls back to whatever container later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribePlanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params that fit the
    // parent's type; attaching is left to addView below so it happens only when asked.
    View root = inflater.inflate(R.layout.item_vip_subscribe_plan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribePlanDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it still identifies the view that was
    // not found.
    int id;
    missingId: {
      // Taken from the root before any lookup; a root that is not a ConstraintLayout fails here
      // with a ClassCastException instead of the missing-view message.
      ConstraintLayout clItemVipSubscribePlan = (ConstraintLayout) rootView;

      id = R.id.tv_top_tag;
      TextView tvTopTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTag == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price_rmb_unit_prefix;
      TextView tvPlanCustomPriceRmbUnitPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceRmbUnitPrefix == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price;
      TextView tvPlanCustomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price_suffix;
      TextView tvPlanCustomPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_str;
      TextView tvBottomPriceStr = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceStr == null) {
        break missingId;
      }

      id = R.id.iv_img_approval;
      ImageView ivImgApproval = ViewBindings.findChildViewById(rootView, id);
      if (ivImgApproval == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      return new ItemVipSubscribePlanDialogBinding((ConstraintLayout) rootView, clItemVipSubscribePlan, tvTopTag, tvPlanName, tvPlanCustomPriceRmbUnitPrefix, tvPlanCustomPrice, tvPlanCustomPriceSuffix, tvBottomPriceStr, ivImgApproval, viewSelected);
    }
    // getResourceName turns the numeric id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
