/*
 * Binds the activity_new_user_guide_b layout's children to final fields. These are a tips image, a
 * skip button drawn with BLTextView, a confirm text, a ViewPager2 and a
 * NewUserGuideSwitchGenderView. inflate creates the tree and passes it to bind. bind looks up each
 * child in order and stops at the first absent one, throwing an exception that names it. Otherwise
 * bind casts the root to ConstraintLayout and builds the binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.splash.switchgenderview.NewUserGuideSwitchGenderView;
import com.noober.background.view.BLTextView;

public final class ActivityNewUserGuideBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGuideTips;

  @NonNull
  public final BLTextView tvBtnSkip;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ViewPager2 videoViewpager;

  @NonNull
  public final NewUserGuideSwitchGenderView viewSwitchGender;

  private ActivityNewUserGuideBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGuideTips, @NonNull BLTextView tvBtnSkip, @NonNull TextView tvConfirm,
      @NonNull ViewPager2 videoViewpager, @NonNull NewUserGuideSwitchGenderView viewSwitchGender) {
    this.rootView = rootView;
    this.ivGuideTips = ivGuideTips;
    this.tvBtnSkip = tvBtnSkip;
    this.tvConfirm = tvConfirm;
    this.videoViewpager = videoViewpager;
    this.viewSwitchGender = viewSwitchGender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached manually only when asked, so bind always receives
    // this layout's own root.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideBBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in id.
    int id;
    missingId: {
      id = R.id.iv_guide_tips;
      ImageView ivGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTips == null) {
        break missingId;
      }

      id = R.id.tv_btn_skip;
      // The declared type decides the cast. A view with id tv_btn_skip must be a BLTextView, or
      // this assignment throws ClassCastException before the null check can run.
      BLTextView tvBtnSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSkip == null) {
        break missingId;
      }

      // tv_confirm is taken from com.mlx.show.R, as in the login binding; the other ids here use
      // com.quaronia.finevideo.R.
      id = com.mlx.show.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.video_viewpager;
      ViewPager2 videoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewpager == null) {
        break missingId;
      }

      id = R.id.view_switch_gender;
      // The lookup is cast to the custom gender-switch view, so the layout must declare that exact
      // class (or a subclass) under view_switch_gender.
      NewUserGuideSwitchGenderView viewSwitchGender = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchGender == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. This can
      // happen if bind is called on a tree inflated from another layout.
      return new ActivityNewUserGuideBBinding((ConstraintLayout) rootView, ivGuideTips, tvBtnSkip,
          tvConfirm, videoViewpager, viewSwitchGender);
    }
    // Example: if video_viewpager is absent, the three earlier lookups pass, id stays at
    // R.id.video_viewpager, and view_switch_gender is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
