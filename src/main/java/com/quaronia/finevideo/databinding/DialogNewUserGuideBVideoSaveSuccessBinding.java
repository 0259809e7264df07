/*
 * Wraps the view tree of dialog_new_user_guide_b_video_save_success and holds its one required
 * ImageView, ivPreview. The inflate overloads inflate the layout and pass the root to bind. bind
 * can also be called on a tree that was already inflated. Only bind calls the private constructor,
 * so an instance exists only after ivPreview was found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Binding for dialog_new_user_guide_b_video_save_success: every view with an id is required. */
public final class DialogNewUserGuideBVideoSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  private DialogNewUserGuideBVideoSaveSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding the root to it. Attaching happens in the next step, so attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_new_user_guide_b_video_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block makes the message name
    // that view, here iv_preview.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      return new DialogNewUserGuideBVideoSaveSuccessBinding((LinearLayout) rootView, ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
