/*
 * Binds the finished baby-prediction screen. It holds back, save and back-to-home buttons, a main
 * preview image, separate father and mother preview images, and boy and girl options, each made of
 * a FrameLayout around a TextView. inflate creates the layout and hands it to bind. bind walks ten
 * ids in declaration order and either builds the binding with all ten views or throws naming the
 * first id that is missing. The fields are final and public, so the object is fixed once built and
 * callers use the views directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for activity_baby_predict_completed: every view with an id is required. */
public final class ActivityBabyPredictCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivBackToHome;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivFatherPreview;

  @NonNull
  public final ImageView ivMotherPreview;

  /**
   * The boy option is held as two fields, the container and its label, because each has its own id
   * in the layout.
   */
  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final TextView tvGirl;

  /**
   * Six of the parameters are ImageView. Only position tells them apart, so the call in bind must
   * list them in exactly this order.
   */
  private ActivityBabyPredictCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivSave, @NonNull ImageView ivBackToHome,
      @NonNull ImageView ivPreview, @NonNull ImageView ivFatherPreview,
      @NonNull ImageView ivMotherPreview, @NonNull FrameLayout flBoy, @NonNull TextView tvBoy,
      @NonNull FrameLayout flGirl, @NonNull TextView tvGirl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.ivBackToHome = ivBackToHome;
    this.ivPreview = ivPreview;
    this.ivFatherPreview = ivFatherPreview;
    this.ivMotherPreview = ivMotherPreview;
    this.flBoy = flBoy;
    this.tvBoy = tvBoy;
    this.flGirl = flGirl;
    this.tvGirl = tvGirl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout_* attributes, and the
    // boolean below decides on attaching separately.
    View root = inflater.inflate(R.layout.activity_baby_predict_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records the id before searching, so a break leaves id pointing at the missing
      // view. For example, if iv_back, iv_save and iv_back_to_home are found but iv_preview is
      // not, the exception names iv_preview, and the later ids are never checked.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_back_to_home;
      ImageView ivBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToHome == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_father_preview;
      ImageView ivFatherPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFatherPreview == null) {
        break missingId;
      }

      id = R.id.iv_mother_preview;
      ImageView ivMotherPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMotherPreview == null) {
        break missingId;
      }

      id = R.id.fl_boy;
      FrameLayout flBoy = ViewBindings.findChildViewById(rootView, id);
      if (flBoy == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      TextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.fl_girl;
      FrameLayout flGirl = ViewBindings.findChildViewById(rootView, id);
      if (flGirl == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      TextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; swapping two ImageView arguments would still
      // compile but wire the wrong views. The cast needs a LinearLayout root.
      return new ActivityBabyPredictCompletedBinding((LinearLayout) rootView, ivBack, ivSave, ivBackToHome, ivPreview, ivFatherPreview, ivMotherPreview, flBoy, tvBoy, flGirl, tvGirl);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
