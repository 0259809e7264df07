/*
 * Gives the activity_template_preview screen typed handles to its twelve id-bearing views under a
 * FrameLayout root. These include a CommonVideoView with a cover image, a back icon, a countdown
 * text, a LottieAnimationView, an entrance image, and a bottom ConstraintLayout with its
 * background, shadow and three action texts. inflate creates the tree from the layout resource and
 * always ends in bind. bind resolves every id against the root and builds the object only when all
 * are present. The fields are public and final, assigned once in the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

/** Binding for activity_template_preview: every view with an id is required. */
public final class ActivityTemplatePreviewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final LottieAnimationView lavRedpackage;

  @NonNull
  public final ImageView ivEntranceWheel;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * These two are typed as plain View, so any view class carrying these ids is accepted, unlike
   * the typed fields around them.
   */
  @NonNull
  public final View viewBgBottom;

  @NonNull
  public final View viewShadowBottomReplace;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSetWallpaper;

  /**
   * Arguments are positional and several share a type (ImageView, TextView, View). The order here
   * must match the call in bind, or fields end up pointing at the wrong views without a compile
   * error.
   */
  private ActivityTemplatePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonVideoView cvvVideo, @NonNull ImageView ivCover, @NonNull ImageView ivBack,
      @NonNull TextView tvCountdown, @NonNull LottieAnimationView lavRedpackage,
      @NonNull ImageView ivEntranceWheel, @NonNull ConstraintLayout clBottom,
      @NonNull View viewBgBottom, @NonNull View viewShadowBottomReplace, @NonNull TextView tvSave,
      @NonNull TextView tvShare, @NonNull TextView tvSetWallpaper) {
    this.rootView = rootView;
    this.cvvVideo = cvvVideo;
    this.ivCover = ivCover;
    this.ivBack = ivBack;
    this.tvCountdown = tvCountdown;
    this.lavRedpackage = lavRedpackage;
    this.ivEntranceWheel = ivEntranceWheel;
    this.clBottom = clBottom;
    this.viewBgBottom = viewBgBottom;
    this.viewShadowBottomReplace = viewShadowBottomReplace;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvSetWallpaper = tvSetWallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the optional addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in declaration order. The first null breaks out of this block with id
    // still holding that view's id, and later views are never looked up.
    missingId: {
      id = R.id.cvv_video;
      // Each lookup searches the descendants of rootView for the id. The variable's type fixes the
      // expected class, so a view of another class with this id throws ClassCastException instead
      // of returning null.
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

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.lav_redpackage;
      LottieAnimationView lavRedpackage = ViewBindings.findChildViewById(rootView, id);
      if (lavRedpackage == null) {
        break missingId;
      }

      id = R.id.iv_entrance_wheel;
      ImageView ivEntranceWheel = ViewBindings.findChildViewById(rootView, id);
      if (ivEntranceWheel == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      // cl_bottom is looked up from the root, not the other way round. The three bottom texts and
      // two plain views after it are also searched from rootView, so each only has to sit
      // somewhere beneath the root.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.view_bg_bottom;
      View viewBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBottom == null) {
        break missingId;
      }

      id = R.id.view_shadow_bottom_replace;
      View viewShadowBottomReplace = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowBottomReplace == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout's root to be
      // a FrameLayout.
      return new ActivityTemplatePreviewBinding((FrameLayout) rootView, cvvVideo, ivCover, ivBack, tvCountdown, lavRedpackage, ivEntranceWheel, clBottom, viewBgBottom, viewShadowBottomReplace, tvSave, tvShare, tvSetWallpaper);
    }
    // For example, with tv_share absent, the loop stops at tv_share and the message reads "Missing
    // required view with ID: " followed by the package:id/tv_share resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
