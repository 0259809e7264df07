/*
 * Binds item_ai_face_preview: a FrameLayout root with an ImageView and a plain View. bind checks
 * for both children, the ImageView first, and returns a binding only when both are present. The
 * inflate overloads just create the root and call bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for item_ai_face_preview: every view with an id is required. */
public final class ItemAiFacePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Typed as View, so the layout can use any view class for this id.
   */
  @NonNull
  public final View viewSelectBorder;

  private ItemAiFacePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
      @NonNull View viewSelectBorder) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.viewSelectBorder = viewSelectBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only shapes layout params; when attachToParent is true,
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_ai_face_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFacePreviewBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, the message names iv_img because that lookup breaks out first.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.view_select_border;
      View viewSelectBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBorder == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a FrameLayout throws ClassCastException
      // only after both lookups succeed.
      return new ItemAiFacePreviewBinding((FrameLayout) rootView, ivImg, viewSelectBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
