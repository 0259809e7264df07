/*
 * Binds the fragment_face_detail layout, whose FrameLayout root holds a video view with a cover
 * image, navigation and collect icons, a user info row, two numbered sets of dual-face views, a
 * material picker area and a make button. inflate creates the tree, and bind then resolves
 * twenty-one child views by id, one after another, throwing on the first that is absent. Only a
 * full set reaches the private constructor. Callers then reach each view through its public final
 * field instead of making repeated lookups, and getRoot returns the root FrameLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

/** Binding for fragment_face_detail: every view with an id is required. */
public final class FragmentFaceDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * CommonVideoView is an app widget. bind assigns the lookup result to a local of this type, so
   * the view under cvv_video must be that class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * This container and the views after it are all looked up from the root, not from this
   * container, so they only need to sit somewhere below the root.
   */
  @NonNull
  public final ConstraintLayout clDualFaceContainer;

  /**
   * The fields with index 0 and index 1 form two parallel groups, each made of an example image, a
   * user image, a Lottie animation and a replace icon, and each view is resolved by its own id.
   */
  @NonNull
  public final ImageView ivDualFaceExample0;

  @NonNull
  public final ImageView ivDualFaceUser0;

  @NonNull
  public final LottieAnimationView lavDualFaceUser0;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon0;

  @NonNull
  public final ImageView ivDualFaceExample1;

  @NonNull
  public final ImageView ivDualFaceUser1;

  @NonNull
  public final LottieAnimationView lavDualFaceUser1;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon1;

  @NonNull
  public final LinearLayout llFaceListManage;

  /**
   * This is one of three LottieAnimationView fields. Like the others it is only found by this
   * class and never configured here.
   */
  @NonNull
  public final LottieAnimationView lavSelectMaterial;

  @NonNull
  public final ImageView ivSelectMaterialTips;

  /**
   * Only the RecyclerView itself is bound. Its adapter and layout manager are left for the caller
   * to set.
   */
  @NonNull
  public final RecyclerView rvSelectedMaterial;

  @NonNull
  public final ImageView ivBtnMake;

  /**
   * The constructor is private, so bind is the only way to create a binding, and bind passes only
   * non-null views. The argument order in the return at the end of bind must match this parameter
   * list.
   */
  private FragmentFaceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CommonVideoView cvvVideo, @NonNull ImageView ivCover, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull LinearLayout llUserInfo, @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname, @NonNull ConstraintLayout clDualFaceContainer,
      @NonNull ImageView ivDualFaceExample0, @NonNull ImageView ivDualFaceUser0,
      @NonNull LottieAnimationView lavDualFaceUser0, @NonNull ImageView ivDualFaceReplaceIcon0,
      @NonNull ImageView ivDualFaceExample1, @NonNull ImageView ivDualFaceUser1,
      @NonNull LottieAnimationView lavDualFaceUser1, @NonNull ImageView ivDualFaceReplaceIcon1,
      @NonNull LinearLayout llFaceListManage, @NonNull LottieAnimationView lavSelectMaterial,
      @NonNull ImageView ivSelectMaterialTips, @NonNull RecyclerView rvSelectedMaterial,
      @NonNull ImageView ivBtnMake) {
    this.rootView = rootView;
    this.cvvVideo = cvvVideo;
    this.ivCover = ivCover;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.llUserInfo = llUserInfo;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.clDualFaceContainer = clDualFaceContainer;
    this.ivDualFaceExample0 = ivDualFaceExample0;
    this.ivDualFaceUser0 = ivDualFaceUser0;
    this.lavDualFaceUser0 = lavDualFaceUser0;
    this.ivDualFaceReplaceIcon0 = ivDualFaceReplaceIcon0;
    this.ivDualFaceExample1 = ivDualFaceExample1;
    this.ivDualFaceUser1 = ivDualFaceUser1;
    this.lavDualFaceUser1 = lavDualFaceUser1;
    this.ivDualFaceReplaceIcon1 = ivDualFaceReplaceIcon1;
    this.llFaceListManage = llFaceListManage;
    this.lavSelectMaterial = lavSelectMaterial;
    this.ivSelectMaterialTips = ivSelectMaterialTips;
    this.rvSelectedMaterial = rvSelectedMaterial;
    this.ivBtnMake = ivBtnMake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the returned value is the inflated root itself
    // rather than parent. Attaching happens afterward only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can read whichever id
    // was assigned last before the break.
    int id;
    missingId: {
      // Lookups run in field order. If several views are missing, only the first in this sequence
      // is reported: with both iv_back and iv_avatar absent, the error names iv_back.
      id = R.id.cvv_video;
      CommonVideoView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.cl_dual_face_container;
      ConstraintLayout clDualFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDualFaceContainer == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_example0;
      ImageView ivDualFaceExample0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_user0;
      ImageView ivDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser0 == null) {
        break missingId;
      }

      id = R.id.lav_dual_face_user0;
      LottieAnimationView lavDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_replace_icon0;
      ImageView ivDualFaceReplaceIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_example1;
      ImageView ivDualFaceExample1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample1 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_user1;
      ImageView ivDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser1 == null) {
        break missingId;
      }

      id = R.id.lav_dual_face_user1;
      LottieAnimationView lavDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser1 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_replace_icon1;
      ImageView ivDualFaceReplaceIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon1 == null) {
        break missingId;
      }

      id = R.id.ll_face_list_manage;
      LinearLayout llFaceListManage = ViewBindings.findChildViewById(rootView, id);
      if (llFaceListManage == null) {
        break missingId;
      }

      id = R.id.lav_select_material;
      LottieAnimationView lavSelectMaterial = ViewBindings.findChildViewById(rootView, id);
      if (lavSelectMaterial == null) {
        break missingId;
      }

      id = R.id.iv_select_material_tips;
      ImageView ivSelectMaterialTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMaterialTips == null) {
        break missingId;
      }

      id = R.id.rv_selected_material;
      RecyclerView rvSelectedMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMaterial == null) {
        break missingId;
      }

      id = R.id.iv_btn_make;
      ImageView ivBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMake == null) {
        break missingId;
      }

      // This line is reached only when all twenty-one lookups returned a view. The cast to
      // FrameLayout throws ClassCastException if the layout root is another type.
      return new FragmentFaceDetailBinding((FrameLayout) rootView, cvvVideo, ivCover, ivBack, ivCollect, llUserInfo, ivAvatar, tvNickname, clDualFaceContainer, ivDualFaceExample0, ivDualFaceUser0, lavDualFaceUser0, ivDualFaceReplaceIcon0, ivDualFaceExample1, ivDualFaceUser1, lavDualFaceUser1, ivDualFaceReplaceIcon1, llFaceListManage, lavSelectMaterial, ivSelectMaterialTips, rvSelectedMaterial, ivBtnMake);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
