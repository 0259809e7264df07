/*
 * Binds the activity_new_user_guide_b_camera layout to final fields. These cover the camera
 * preview, the shoot, flip and choose-photo images, a bottom bar, and a loading overlay with its
 * progress bar and text. inflate creates the view tree and passes it to bind. bind checks the
 * eight children in order, throws an error naming the first one that is absent, and otherwise
 * casts the root to ConstraintLayout and creates the binding. The binding holds references only
 * and keeps no other state.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityNewUserGuideBCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Typed as BLConstraintLayout, not the plain ConstraintLayout used for clBottom. This field, the
   * constructor parameter and the lookup in bind must change together if the layout changes its
   * widget class.
   */
  @NonNull
  public final BLConstraintLayout clLoading;

  @NonNull
  public final ImageView ivChoosePhoto;

  @NonNull
  public final ImageView ivOverturn;

  @NonNull
  public final ImageView ivShoot;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Holds the CameraView preview. The binding only stores this reference, and it never starts or
   * stops the camera itself.
   */
  @NonNull
  public final CameraView pvPreview;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Private, so only bind calls it, after every lookup has returned a view; no stored reference is
   * null.
   */
  private ActivityNewUserGuideBCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull BLConstraintLayout clLoading,
      @NonNull ImageView ivChoosePhoto, @NonNull ImageView ivOverturn, @NonNull ImageView ivShoot,
      @NonNull ProgressBar pbLoading, @NonNull CameraView pvPreview,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clLoading = clLoading;
    this.ivChoosePhoto = ivChoosePhoto;
    this.ivOverturn = ivOverturn;
    this.ivShoot = ivShoot;
    this.pbLoading = pbLoading;
    this.pvPreview = pvPreview;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideBCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens after inflation, so the value
    // passed to bind is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id here comes from com.quaronia.finevideo.R. Lookups run in a fixed order, and the first
   * absent view ends the search, so later missing views go unreported.
   */
  @NonNull
  public static ActivityNewUserGuideBCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in id.
    int id;
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // Each lookup casts to its variable's type. A view with id cl_loading that is not a
      // BLConstraintLayout throws ClassCastException here instead of being reported as missing.
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_choose_photo;
      ImageView ivChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePhoto == null) {
        break missingId;
      }

      id = R.id.iv_overturn;
      ImageView ivOverturn = ViewBindings.findChildViewById(rootView, id);
      if (ivOverturn == null) {
        break missingId;
      }

      id = R.id.iv_shoot;
      ImageView ivShoot = ViewBindings.findChildViewById(rootView, id);
      if (ivShoot == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pv_preview;
      // This is the same kind of cast, so pv_preview must be a CameraView in the layout.
      CameraView pvPreview = ViewBindings.findChildViewById(rootView, id);
      if (pvPreview == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityNewUserGuideBCameraBinding((ConstraintLayout) rootView, clBottom,
          clLoading, ivChoosePhoto, ivOverturn, ivShoot, pbLoading, pvPreview, tvLoadingProgress);
    }
    // Example: if pb_loading is absent, the five lookups before it pass, and id stays at
    // R.id.pb_loading. The message is then "Missing required view with ID: " followed by a name of
    // the form package:id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
