/*
 * Binds the show_dialog_image_matting_add_image layout, whose root must be a LinearLayout, to its
 * close image and its take-picture and choose-photo texts. Both inflate overloads end in bind,
 * which checks the three views in that order and throws naming the first one missing.
 */
package com.quaronia.substitute.databinding;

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
import com.quaronia.substitute.R;

/** Binding for show_dialog_image_matting_add_image: every view with an id is required. */
public final class ShowDialogImageMattingAddImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTakePicture;

  @NonNull
  public final TextView tvChoosePhoto;

  private ShowDialogImageMattingAddImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvTakePicture,
      @NonNull TextView tvChoosePhoto) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTakePicture = tvTakePicture;
    this.tvChoosePhoto = tvChoosePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params; the view is
    // added to the parent only on request.
    View root = inflater.inflate(R.layout.show_dialog_image_matting_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so the failure path knows which view was missing.
    int id;
    // A null lookup leaves this labelled block early, skipping the constructor and reaching the
    // throw.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_take_picture;
      TextView tvTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePicture == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the layout's root is not a LinearLayout.
      return new ShowDialogImageMattingAddImageBinding((LinearLayout) rootView, ivClose, tvTakePicture, tvChoosePhoto);
    }
    // The resource name gives a readable view name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
