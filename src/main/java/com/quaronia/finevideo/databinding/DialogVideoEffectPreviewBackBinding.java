/*
 * Binds dialog_video_effect_preview_back: a LinearLayout root holding the TextViews tvSaveToDraft,
 * tvReselectPicture, tvQuit and tvCancel and the FrameLayout flDivideLine0. inflate and bind share
 * one path. bind requires all five views in field order, and the constructor keeps them with the
 * root in final fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_video_effect_preview_back: every view with an id is required. */
public final class DialogVideoEffectPreviewBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSaveToDraft;

  /**
   * flDivideLine0 is a FrameLayout bound like the rest; if it is absent, bind fails just as it
   * would for a missing TextView.
   */
  @NonNull
  public final FrameLayout flDivideLine0;

  @NonNull
  public final TextView tvReselectPicture;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvCancel;

  private DialogVideoEffectPreviewBackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSaveToDraft, @NonNull FrameLayout flDivideLine0,
      @NonNull TextView tvReselectPicture, @NonNull TextView tvQuit, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvSaveToDraft = tvSaveToDraft;
    this.flDivideLine0 = flDivideLine0;
    this.tvReselectPicture = tvReselectPicture;
    this.tvQuit = tvQuit;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_effect_preview_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_save_to_draft;
      TextView tvSaveToDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToDraft == null) {
        break missingId;
      }

      // Each lookup is typed by its local variable, so the view with id fl_divide_line0 must be a
      // FrameLayout. Any other View class under that id fails with ClassCastException.
      id = R.id.fl_divide_line0;
      FrameLayout flDivideLine0 = ViewBindings.findChildViewById(rootView, id);
      if (flDivideLine0 == null) {
        break missingId;
      }

      id = R.id.tv_reselect_picture;
      TextView tvReselectPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectPicture == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // tv_cancel is the last check; only when it also succeeds does the block reach the return
      // and skip the throw.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast after the children are found, so a missing child is reported before a
      // wrong root type.
      return new DialogVideoEffectPreviewBackBinding((LinearLayout) rootView, tvSaveToDraft, flDivideLine0, tvReselectPicture, tvQuit, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
