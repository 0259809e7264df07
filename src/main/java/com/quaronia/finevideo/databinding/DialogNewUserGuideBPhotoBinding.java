/*
 * Binds the dialog_new_user_guide_b_photo layout, a LinearLayout root with close and photo images
 * and camera and choose-photo text views. Both inflate overloads end in bind, which looks up the
 * four views in order. It returns a binding holding them only if none is missing; otherwise it
 * throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_new_user_guide_b_photo: every view with an id is required. */
public final class DialogNewUserGuideBPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvChoosePhoto;

  private DialogNewUserGuideBPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPhoto, @NonNull TextView tvCamera,
      @NonNull TextView tvChoosePhoto) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPhoto = ivPhoto;
    this.tvCamera = tvCamera;
    this.tvChoosePhoto = tvChoosePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static DialogNewUserGuideBPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideBPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the layout params. Attaching is left to the addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_new_user_guide_b_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideBPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_close, iv_photo, tv_camera, tv_choose_photo. For a layout missing both
    // tv_camera and tv_choose_photo, only tv_camera is reported, since the block exits at the
    // first null.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check and fails only when the layout's root is another
      // type.
      return new DialogNewUserGuideBPhotoBinding((LinearLayout) rootView, ivClose, ivPhoto, tvCamera, tvChoosePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
