/*
 * Binds the fragment_mine layout, a LinearLayout root that holds a header of avatar, nickname, VIP
 * tag, service and setting icons, an upgrade-VIP block with its own detail panel, an app
 * MineTabLayout and a ViewPager. inflate builds the tree, bind resolves the thirteen children by
 * id in a fixed order, and only a complete set reaches the private constructor. Any absent view
 * stops bind at that point with a NullPointerException naming the id, so a returned binding never
 * holds a null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout;

/** Binding for fragment_mine: every view with an id is required. */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * This field is private. getRoot returns it typed as LinearLayout, narrowing the View return
   * type declared by the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMineHead;

  @NonNull
  public final TextView tvMineNickname;

  @NonNull
  public final ImageView ivMineVipTag;

  @NonNull
  public final ImageView ivMineCustomService;

  @NonNull
  public final ImageView ivMineSetting;

  /**
   * clUpgradeVip, llUpgradeVip and clUpgradeVipDetail are containers, yet their children are still
   * looked up from the root, so the depth of nesting does not change how bind finds them.
   */
  @NonNull
  public final ConstraintLayout clUpgradeVip;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVipTips;

  @NonNull
  public final TextView tvUpgradeVip;

  @NonNull
  public final ConstraintLayout clUpgradeVipDetail;

  @NonNull
  public final TextView tvUpgradeVipDetail3;

  /**
   * MineTabLayout is an app widget. The view under tl_mine must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MineTabLayout tlMine;

  @NonNull
  public final ViewPager vpCreation;

  /**
   * The constructor is private, so every instance comes from bind with all thirteen views checked
   * as non-null.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMineHead,
      @NonNull TextView tvMineNickname, @NonNull ImageView ivMineVipTag,
      @NonNull ImageView ivMineCustomService, @NonNull ImageView ivMineSetting,
      @NonNull ConstraintLayout clUpgradeVip, @NonNull LinearLayout llUpgradeVip,
      @NonNull TextView tvUpgradeVipTips, @NonNull TextView tvUpgradeVip,
      @NonNull ConstraintLayout clUpgradeVipDetail, @NonNull TextView tvUpgradeVipDetail3,
      @NonNull MineTabLayout tlMine, @NonNull ViewPager vpCreation) {
    this.rootView = rootView;
    this.ivMineHead = ivMineHead;
    this.tvMineNickname = tvMineNickname;
    this.ivMineVipTag = ivMineVipTag;
    this.ivMineCustomService = ivMineCustomService;
    this.ivMineSetting = ivMineSetting;
    this.clUpgradeVip = clUpgradeVip;
    this.llUpgradeVip = llUpgradeVip;
    this.tvUpgradeVipTips = tvUpgradeVipTips;
    this.tvUpgradeVip = tvUpgradeVip;
    this.clUpgradeVipDetail = clUpgradeVipDetail;
    this.tvUpgradeVipDetail3 = tvUpgradeVipDetail3;
    this.tlMine = tlMine;
    this.vpCreation = vpCreation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new LinearLayout itself, which is what bind
    // needs. If parent were returned instead, the root cast in bind would not get the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the break leaves id naming the view that
      // was just found missing. For example, if only tv_upgrade_vip is absent, the eight earlier
      // lookups succeed and the message ends with the resource name for tv_upgrade_vip.
      id = R.id.iv_mine_head;
      ImageView ivMineHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHead == null) {
        break missingId;
      }

      id = R.id.tv_mine_nickname;
      TextView tvMineNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMineNickname == null) {
        break missingId;
      }

      id = R.id.iv_mine_vip_tag;
      ImageView ivMineVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMineVipTag == null) {
        break missingId;
      }

      id = R.id.iv_mine_custom_service;
      ImageView ivMineCustomService = ViewBindings.findChildViewById(rootView, id);
      if (ivMineCustomService == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting;
      ImageView ivMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSetting == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip;
      ConstraintLayout clUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVip == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_vip;
      LinearLayout llUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip_tips;
      TextView tvUpgradeVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVipTips == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip;
      TextView tvUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVip == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip_detail;
      ConstraintLayout clUpgradeVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVipDetail == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip_detail3;
      TextView tvUpgradeVipDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVipDetail3 == null) {
        break missingId;
      }

      id = R.id.tl_mine;
      MineTabLayout tlMine = ViewBindings.findChildViewById(rootView, id);
      if (tlMine == null) {
        break missingId;
      }

      id = R.id.vp_creation;
      ViewPager vpCreation = ViewBindings.findChildViewById(rootView, id);
      if (vpCreation == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list. Several neighbouring
      // parameters share a type, so a swap would still type-check.
      return new FragmentMineBinding((LinearLayout) rootView, ivMineHead, tvMineNickname, ivMineVipTag, ivMineCustomService, ivMineSetting, clUpgradeVip, llUpgradeVip, tvUpgradeVipTips, tvUpgradeVip, clUpgradeVipDetail, tvUpgradeVipDetail3, tlMine, vpCreation);
    }
    // The message carries the resource name in package:type/entry form, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
