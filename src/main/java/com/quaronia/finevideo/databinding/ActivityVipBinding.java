/*
 * Wraps the activity_vip layout in an object with one final field per id-bearing view, 28 in all
 * plus the FrameLayout root. The views cover a background VideoView, a NestedScrollView, a
 * ConstraintLayout, close and purchase images, plan and feature texts, two RecyclerViews and an
 * AutoPollRecyclerView, three CheckBoxes in their row containers, and a recent-record row. inflate
 * creates the tree from the layout resource and always finishes in bind. bind checks every id in
 * declaration order and throws on the first miss, so a built instance never holds a null view.
 * Nothing in the class keeps state beyond these references.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_vip: every view with an id is required. */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView vvBg;

  @NonNull
  public final NestedScrollView nsView;

  /**
   * The fields are public and final. Code using the binding reads them directly, and they cannot
   * be reassigned after bind builds the object.
   */
  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final TextView tvFeatureIntroSubtitle;

  @NonNull
  public final FrameLayout flRightsAndInterests;

  /**
   * Declared as AutoPollRecyclerView rather than RecyclerView. The layout must use that exact
   * class for this id, or bind fails at the lookup with ClassCastException.
   */
  @NonNull
  public final AutoPollRecyclerView rvRightsAndInterestsGallery;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  /**
   * Although named as a group, these views are found independently from rootView, not from this
   * container. Each only has to be somewhere under the root.
   */
  @NonNull
  public final ConstraintLayout clSelectedPlanInfo;

  @NonNull
  public final TextView tvSelectedPlanTag;

  @NonNull
  public final TextView tvSelectedPlanSymbolRmb;

  @NonNull
  public final TextView tvSelectedPlanPrice;

  @NonNull
  public final TextView tvSelectedPlanSuffix;

  @NonNull
  public final ImageView ivPurchaseNow;

  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final ImageView ivAutoRenewalTips;

  @NonNull
  public final TextView tvAutoRenewalTips;

  /**
   * The three CheckBoxes are separate fields with no link between them here. Any coordination
   * between their checked states has to be done by the code that uses the binding.
   */
  @NonNull
  public final CheckBox cbPaymentAgreement;

  /**
   * Each payment row container is looked up before its CheckBox. If both are missing, the
   * container's id is the one reported.
   */
  @NonNull
  public final ConstraintLayout clPaymentWechat;

  @NonNull
  public final CheckBox cbPaymentWechat;

  @NonNull
  public final ConstraintLayout clPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  @NonNull
  public final RecyclerView rvEvaluation;

  @NonNull
  public final ConstraintLayout clRecentVipRecord;

  @NonNull
  public final ImageView ivRecentVipRecordHead;

  @NonNull
  public final TextView tvRecentVipRecordContent;

  @NonNull
  public final TextView tvRecentVipRecordRight;

  @NonNull
  public final ImageView ivToastContainer;

  /**
   * All 29 parameters are positional, and many share a type, such as nine TextViews and six
   * ConstraintLayouts. Their order must match the argument list in bind exactly. Swapping two of
   * the same type would still compile but wire fields to the wrong views.
   */
  private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull VideoView vvBg,
      @NonNull NestedScrollView nsView, @NonNull ConstraintLayout clVip,
      @NonNull ImageView ivCloseBtn, @NonNull TextView tvFeatureIntroSubtitle,
      @NonNull FrameLayout flRightsAndInterests, @NonNull AutoPollRecyclerView rvRightsAndInterestsGallery,
      @NonNull RecyclerView rvSubscribePlan, @NonNull ConstraintLayout clSelectedPlanInfo,
      @NonNull TextView tvSelectedPlanTag, @NonNull TextView tvSelectedPlanSymbolRmb,
      @NonNull TextView tvSelectedPlanPrice, @NonNull TextView tvSelectedPlanSuffix,
      @NonNull ImageView ivPurchaseNow, @NonNull ConstraintLayout clAutoRenewalTips,
      @NonNull ImageView ivAutoRenewalTips, @NonNull TextView tvAutoRenewalTips,
      @NonNull CheckBox cbPaymentAgreement, @NonNull ConstraintLayout clPaymentWechat,
      @NonNull CheckBox cbPaymentWechat, @NonNull ConstraintLayout clPaymentAlipay,
      @NonNull CheckBox cbPaymentAlipay, @NonNull RecyclerView rvEvaluation,
      @NonNull ConstraintLayout clRecentVipRecord, @NonNull ImageView ivRecentVipRecordHead,
      @NonNull TextView tvRecentVipRecordContent, @NonNull TextView tvRecentVipRecordRight,
      @NonNull ImageView ivToastContainer) {
    this.rootView = rootView;
    this.vvBg = vvBg;
    this.nsView = nsView;
    this.clVip = clVip;
    this.ivCloseBtn = ivCloseBtn;
    this.tvFeatureIntroSubtitle = tvFeatureIntroSubtitle;
    this.flRightsAndInterests = flRightsAndInterests;
    this.rvRightsAndInterestsGallery = rvRightsAndInterestsGallery;
    this.rvSubscribePlan = rvSubscribePlan;
    this.clSelectedPlanInfo = clSelectedPlanInfo;
    this.tvSelectedPlanTag = tvSelectedPlanTag;
    this.tvSelectedPlanSymbolRmb = tvSelectedPlanSymbolRmb;
    this.tvSelectedPlanPrice = tvSelectedPlanPrice;
    this.tvSelectedPlanSuffix = tvSelectedPlanSuffix;
    this.ivPurchaseNow = ivPurchaseNow;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.ivAutoRenewalTips = ivAutoRenewalTips;
    this.tvAutoRenewalTips = tvAutoRenewalTips;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.clPaymentWechat = clPaymentWechat;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clPaymentAlipay = clPaymentAlipay;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.rvEvaluation = rvEvaluation;
    this.clRecentVipRecord = clRecentVipRecord;
    this.ivRecentVipRecordHead = ivRecentVipRecordHead;
    this.tvRecentVipRecordContent = tvRecentVipRecordContent;
    this.tvRecentVipRecordRight = tvRecentVipRecordRight;
    this.ivToastContainer = ivToastContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches because false is passed. The addView branch below is the only
    // attachment step, taken when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // All 28 lookups sit inside this labeled block. The first null breaks out with id still
    // holding that view's id, and lookups after it are skipped.
    missingId: {
      id = R.id.vv_bg;
      // findChildViewById searches the descendants of rootView. The expected class is inferred
      // from the variable, so a mismatched view type throws ClassCastException here instead of
      // returning null.
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      id = R.id.ns_view;
      NestedScrollView nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.tv_feature_intro_subtitle;
      TextView tvFeatureIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.fl_rights_and_interests;
      FrameLayout flRightsAndInterests = ViewBindings.findChildViewById(rootView, id);
      if (flRightsAndInterests == null) {
        break missingId;
      }

      id = R.id.rv_rights_and_interests_gallery;
      // The lookup must yield an AutoPollRecyclerView instance, matching the field type. A plain
      // RecyclerView under this id would fail the implicit cast.
      AutoPollRecyclerView rvRightsAndInterestsGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvRightsAndInterestsGallery == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.cl_selected_plan_info;
      ConstraintLayout clSelectedPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedPlanInfo == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_tag;
      TextView tvSelectedPlanTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanTag == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_symbol_rmb;
      TextView tvSelectedPlanSymbolRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanSymbolRmb == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_price;
      TextView tvSelectedPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_suffix;
      TextView tvSelectedPlanSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanSuffix == null) {
        break missingId;
      }

      id = R.id.iv_purchase_now;
      ImageView ivPurchaseNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseNow == null) {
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

      // Lookup order decides which id gets reported. For example, if both cb_payment_agreement and
      // rv_evaluation are absent, only cb_payment_agreement appears in the message.
      id = R.id.cb_payment_agreement;
      CheckBox cbPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAgreement == null) {
        break missingId;
      }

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

      id = R.id.rv_evaluation;
      RecyclerView rvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluation == null) {
        break missingId;
      }

      id = R.id.cl_recent_vip_record;
      ConstraintLayout clRecentVipRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecentVipRecord == null) {
        break missingId;
      }

      id = R.id.iv_recent_vip_record_head;
      ImageView ivRecentVipRecordHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentVipRecordHead == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_content;
      TextView tvRecentVipRecordContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordContent == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_right;
      TextView tvRecentVipRecordRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordRight == null) {
        break missingId;
      }

      id = R.id.iv_toast_container;
      ImageView ivToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivToastContainer == null) {
        break missingId;
      }

      // Reached only after every lookup has returned a view. The root must be a FrameLayout for
      // the cast, and the argument order has to line up with the constructor's parameter list.
      return new ActivityVipBinding((FrameLayout) rootView, vvBg, nsView, clVip, ivCloseBtn, tvFeatureIntroSubtitle, flRightsAndInterests, rvRightsAndInterestsGallery, rvSubscribePlan, clSelectedPlanInfo, tvSelectedPlanTag, tvSelectedPlanSymbolRmb, tvSelectedPlanPrice, tvSelectedPlanSuffix, ivPurchaseNow, clAutoRenewalTips, ivAutoRenewalTips, tvAutoRenewalTips, cbPaymentAgreement, clPaymentWechat, cbPaymentWechat, clPaymentAlipay, cbPaymentAlipay, rvEvaluation, clRecentVipRecord, ivRecentVipRecordHead, tvRecentVipRecordContent, tvRecentVipRecordRight, ivToastContainer);
    }
    // getResourceName converts the numeric id into package:id/entry form. For example, a missing
    // iv_toast_container, the last check, yields a message ending in id/iv_toast_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
